package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class TintApplier {

    /**
     * Colours the drawable with the tint list's colour for state, blended with the tint mode
     * (SRC_IN when none is set). Without a tint list the colour filter is cleared.
     */
    public static void tintDrawable(Drawable drawable, TintState tint, int[] state) {
        ColorStateList list = tint.hasTintList ? tint.tintList : null;
        PorterDuff.Mode mode = tint.hasTintMode && tint.tintMode != null ? tint.tintMode : PorterDuff.Mode.SRC_IN;
        if (list == null) {
            drawable.clearColorFilter();
        } else {
            // mutate so drawables sharing the same resource state are not tinted too
            drawable.mutate().setColorFilter(new PorterDuffColorFilter(list.getColorForState(state, list.getDefaultColor()), mode));
        }
    }
}

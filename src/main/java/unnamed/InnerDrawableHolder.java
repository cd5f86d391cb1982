package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A drawable that wraps another one and lets it be read and replaced.
 */
public interface InnerDrawableHolder {

    Drawable getInnerDrawable();

    void setInnerDrawable(Drawable drawable);
}

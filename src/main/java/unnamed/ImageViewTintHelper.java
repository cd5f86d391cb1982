/*
 * Applies image tint to a wrapped ImageView. It reads the src and tint attributes at inflation and
 * keeps a support tint that the setters can change later. The resource setter and both
 * support-tint setters end in applySupportImageTint. That method uses the tint the view reports
 * where isDrawableTintRequired holds, and otherwise falls back to supportTint and then imageTint,
 * through TintApplier. pendingTint is a reusable scratch TintState, so repeated compat tinting
 * allocates it only once.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

public class ImageViewTintHelper {
    /**
     * supportTint holds the values from the two setters, imageTint is the fallback used when
     * supportTint is null, and pendingTint is rebuilt by applyCompatTint on each call.
     */
    public TintState supportTint;
    public TintState imageTint;
    public TintState pendingTint;
    public final ImageView imageView;

    public ImageViewTintHelper(ImageView imageView){
        this.imageView = imageView;
    }

    public void setImageResourceCompat(int imageResourceId) {
        Drawable imageDrawable;
        // A resource id of 0 clears the image. Either way, the tint is reapplied afterwards so a
        // new drawable does not stay untinted.
        if (imageResourceId != 0) {
            imageDrawable = AppCompatResources.getDrawable(this.imageView.getContext(), imageResourceId);
            if (imageDrawable != null) {
                DrawableHelper.fixDrawable(imageDrawable);
            }

            this.imageView.setImageDrawable(imageDrawable);
        } else {
            this.imageView.setImageDrawable(null);
        }

        this.applySupportImageTint();
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = this.imageView.getContext();
        int[] attrsArray = R.styleable.AppCompatImageView;
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, attrsArray, defStyleAttr, 0);
        // Records the resolved attributes on the view for layout inspection tools before any value
        // is read.
        ViewCompat.saveAttributeDataForStyleable(this.imageView, this.imageView.getContext(), attrsArray, attrs, typedArray.getWrappedTypeArray(), defStyleAttr, 0);

        try {
            Drawable drawable = this.imageView.getDrawable();
            // srcCompat is used only when the view has no drawable yet, and the -1 default marks
            // the attribute as absent.
            if (drawable == null) {
                int id = typedArray.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1);
                if (id != -1) {
                    drawable = AppCompatResources.getDrawable(this.imageView.getContext(), id);
                    if (drawable != null) {
                       this.imageView.setImageDrawable(drawable);
                    }
                }
            }

            if (drawable != null) {
                DrawableHelper.fixDrawable(drawable);
            }

            int idx = R.styleable.AppCompatImageView_tint;
            if (typedArray.hasValue(idx)) {
                ImageViewCompat.setImageTintList(this.imageView, typedArray.getColorStateList(idx));
            }

            idx = R.styleable.AppCompatImageView_tintMode;
            if (typedArray.hasValue(idx)) {
                // parseTintMode receives -1 when the value is missing and null as the fallback
                // mode.
                ImageViewCompat.setImageTintMode(this.imageView, DrawableHelper.parseTintMode(typedArray.getInt(idx, -1), null));
            }
        } finally {
            // Calling recycle in finally releases the typed array even if a lookup throws.
            typedArray.recycle();
        }
    }

    public void applySupportImageTint() {
        Drawable d = this.imageView.getDrawable();
        if (d != null) {
            DrawableHelper.fixDrawable(d);
        }

        if (d != null) {
            // When compat tinting is required and the view reports a tint list or mode, that tint
            // is applied and the support tint is skipped. Otherwise supportTint is used before
            // imageTint.
            if (this.isDrawableTintRequired() && this.applyCompatTint(d)) {
                return;
            }

            if (this.supportTint != null) {
                TintApplier.tintDrawable(d, this.supportTint, this.imageView.getDrawableState());
            } else if (this.imageTint != null) {
                TintApplier.tintDrawable(d, this.imageTint, this.imageView.getDrawableState());
            }
        }

    }

    public final boolean isDrawableTintRequired() {
        int sdk = Build.VERSION.SDK_INT;
        // Above API 21 this holds only when imageTint is set; on API 21 it always holds; below 21
        // it never does.
        if (sdk > 21) {
            return this.imageTint != null;
        } else {
            return sdk == 21;
        }
    }

    public final boolean applyCompatTint(Drawable d) {
        if (this.pendingTint == null) {
            this.pendingTint = new TintState();
        }

        TintState info = this.pendingTint;
        // The scratch state is cleared first so flags from an earlier call cannot carry into this
        // one. The method returns false when the view reports neither a list nor a mode, which
        // leaves the caller to its fallbacks.
        info.clear();
        ColorStateList tintList = ImageViewCompat.getImageTintList(this.imageView);
        if (tintList != null) {
            info.hasTintList = true;
            info.tintList = tintList;
        }

        PorterDuff.Mode tintMode = ImageViewCompat.getImageTintMode(this.imageView);
        if (tintMode != null) {
            info.hasTintMode = true;
            info.tintMode = tintMode;
        }

        if (!info.hasTintList && !info.hasTintMode) {
            return false;
        } else {
            TintApplier.tintDrawable(d, info, this.imageView.getDrawableState());
            return true;
        }
    }

    public ColorStateList getSupportImageTintList() {
        return this.supportTint != null ? this.supportTint.tintList : null;
    }

    public void setSupportImageTintList(ColorStateList tint) {
        if (this.supportTint == null) {
            this.supportTint = new TintState();
        }

        // Even a null list sets hasTintList, so a null list counts as an explicit value; the
        // drawable is retinted at once.
        this.supportTint.tintList = tint;
        this.supportTint.hasTintList = true;
        this.applySupportImageTint();
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        return this.supportTint != null ? this.supportTint.tintMode : null;
    }

    public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        if (this.supportTint == null) {
            this.supportTint = new TintState();
        }

        // As with the list, a null mode still sets hasTintMode and triggers an immediate retint.
        this.supportTint.tintMode = tintMode;
        this.supportTint.hasTintMode = true;
        this.applySupportImageTint();
    }
    public boolean isBackgroundNotRipple() {
        Drawable background = this.imageView.getBackground();
        // Returns false only on Lollipop or later when the background is a RippleDrawable. Every
        // other case, including a null background, returns true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && background instanceof RippleDrawable ? false : true;
    }
}

/*
 * Rebuilds the drawables a ProgressBar reads from its style so that bitmap images are drawn as
 * tiled, round-cornered shapes. applyStyledAttributes reads both drawables and hands the
 * indeterminate one to applyAnimationLevel and the progress one to tileDrawable. tileDrawable
 * recurses through layers and wrapped drawables, and clips the progress layers. The first bitmap
 * tiled is remembered in sampleBitmap and is kept across later calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;

public class ProgressDrawableHelper {
    /**
     * Order matters: applyStyledAttributes reads index 0 as the indeterminate drawable and index 1
     * as the progress drawable.
     */
    public static final int[] PROGRESS_ATTRS = {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };
    public final ProgressBar progressBar;
    /**
     * Null until tileDrawable meets its first BitmapDrawable, and then never replaced by later
     * bitmaps.
     */
    public Bitmap sampleBitmap;

    public ProgressDrawableHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final Shape createRoundRectShape() {
        // Four x/y radius pairs, one pair per corner, giving 5-pixel corners; the null inset and
        // inner radii make the shape solid.
        float[] radius = new float[]{5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F};
        return new RoundRectShape(radius, null, null);
    }

    public Bitmap getSampleBitmap() {
        return sampleBitmap;
    }

    /**
     * @param attrs           要处理的pregressBar的下属标签的Attribute值
     * @param defStyleAttr    要处理的ProgressBar的样式的资源id
     */
    public void applyStyledAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(
                progressBar.getContext(), attrs,
                PROGRESS_ATTRS, defStyleAttr, 0);

        Drawable indeterminateDrawable = typedArray.getDrawable(0);
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(applyAnimationLevel(indeterminateDrawable));
        }
        Drawable progressDrawable = typedArray.getDrawable(1);
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(tileDrawable(progressDrawable, false));
        }
        // Recycled only after both drawables have been read, since the array must not be used
        // afterwards.
        typedArray.recycle();
    }

    /**
     * 将传入的Drawable剪裁成圆角矩形放到新得到的ShapeDrawable中
     *
     * @param drawable    传入的Drawable
     * @param setClipping 是否需要将获取及成的ShapeDrawable放入ClipDrawable中
     */
    public final Drawable tileDrawable(Drawable drawable, boolean setClipping) {
        // A holder is changed in place: its inner drawable is replaced with the tiled one, and the
        // same holder is returned at the end.
        if (drawable instanceof InnerDrawableHolder) {
            InnerDrawableHolder wrapper = (InnerDrawableHolder) drawable;
            Drawable inner = wrapper.getInnerDrawable();
            if (inner != null) {
                wrapper.setInnerDrawable(tileDrawable(inner, setClipping));
            }
        } else {
            if (drawable instanceof LayerDrawable) {
                LayerDrawable background = (LayerDrawable) drawable;
                final int N = background.getNumberOfLayers();
                Drawable[] outDrawables = new Drawable[N];

                for (int i = 0; i < N; i++) {
                    int id = background.getId(i);
                    // Each child's clipping comes from its layer id, not from setClipping; for
                    // example, a background layer stays unclipped while progress layers get a
                    // ClipDrawable.
                    outDrawables[i] = tileDrawable(background.getDrawable(i),
                            (id == android.R.id.progress || id == android.R.id.secondaryProgress));
                }
                LayerDrawable newBg = new LayerDrawable(outDrawables);

                // Ids are copied onto the new layers so the progress bar can still find its
                // progress and secondaryProgress layers by id.
                for (int i = 0; i < N; i++) {
                    newBg.setId(i, background.getId(i));
                }
                return newBg;

            } else if (drawable instanceof BitmapDrawable) {
                final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                final Bitmap tileBitmap = bitmapDrawable.getBitmap();
                if (sampleBitmap == null) {
                    sampleBitmap = tileBitmap;
                }
                final ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());
                // The bitmap repeats along the width, while CLAMP stretches its edge row below the
                // bitmap's height instead of repeating it.
                BitmapShader bitmapShader = new BitmapShader(tileBitmap,
                        Shader.TileMode.REPEAT,
                        Shader.TileMode.CLAMP);

                Paint paint = shapeDrawable.getPaint();
                paint.setShader(bitmapShader);
                // Copies the source drawable's color filter so that any tint it carried is kept.
                paint.setColorFilter(bitmapDrawable.getPaint().getColorFilter());
                // The clip grows from the left with the level: level 5000 of 10000 shows the left
                // half.
                return setClipping ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
            }
        }

        // Other drawable types, and holders with no inner drawable, are returned unchanged.
        return drawable;
    }

    public final Drawable applyAnimationLevel(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            int N = animationDrawable.getNumberOfFrames();
            AnimationDrawable newAnim = new AnimationDrawable();
            // The one-shot flag and each frame's duration are copied, so the rebuilt animation
            // plays with the same timing.
            newAnim.setOneShot(animationDrawable.isOneShot());

            for (int i = 0; i < N; i++) {
                Drawable frame = tileDrawable(animationDrawable.getFrame(i), true);
                // Frames are clipped, and a ClipDrawable at level 0 shows nothing, so level 10000
                // makes each frame fully visible.
                frame.setLevel(10000);
                newAnim.addFrame(frame, animationDrawable.getDuration(i));
            }

            newAnim.setLevel(10000);
            drawable = newAnim;
        }

        return drawable;
    }
}

/*
 * Holds transform values (zoom, angle, scale and offset) sampled from value sources at a given
 * progress. mapPoint adds their combined displacement to a point. Each setter overwrites only the
 * fields whose source is non-null, so fields without a source keep earlier values.
 */
package unnamed;

public class MotionState {

    public float zoom;

    public float angle; // angle

    public float scaleX;

    public float scaleY;

    public float offsetX;

    public float offsetY;

    /**
     * srcX and srcY in 0 to 1 are mapped to -1 to 1, so 0.5 gives 0 and 1 gives 1. dstPos is both
     * input and output, and the shifts are added to what it holds. Example: srcX 1, srcY 0.5,
     * scaleX 2, offsetX 3 and zoom 0 give nsX 1 and nsY 0, so dstPos[0] grows by 5 and the
     * rotation term adds nothing.
     */
    public void mapPoint(float srcX, float srcY, int w, int h, float[] dstPos) {
        final float nsX = (srcX - 0.5f) * 2.0f;
        final float nsY = (srcY - 0.5f) * 2.0f;

        float dx = dstPos[0] + offsetX + nsX * scaleX;
        float dy = dstPos[1] + offsetY + nsY * scaleY;

        final float rad = (float) Math.toRadians(angle);
        // Zoom is converted to radians and used as a factor on the rotation term, so a zoom of 0
        // cancels the w and h terms entirely.
        final float ra = (float) Math.toRadians(zoom);
        final double dw = -w * nsX * Math.sin(rad);
        final double dh = h * nsY;
        dx = dx + (float) (dw - Math.cos(rad) * dh) * ra;
        dy = dy + ra * (float) (w * nsX * Math.cos(rad) - dh * Math.sin(rad));

        dstPos[0] = dx;
        dstPos[1] = dy;
    }


    /**
     * angle is left untouched by reset.
     */
    public void reset() {
        zoom = 0;
        scaleY = 0;
        scaleX = 0;
        offsetY = 0;
        offsetX = 0;
    }

    public void setZoom(ValueSource src, float progress) {
        if (src != null) {
            zoom = src.valueAt(progress);
        }
    }

    /**
     * Both zoom and angle come from the same source at the same progress.
     */
    public void setZoomAndAngle(PairedValueSource src, float progress) {
        if (src != null) {
            zoom = src.valueAt(progress);
            angle = src.angleAt(progress);
        }
    }

    public void setScale(ValueSource xSource, ValueSource ySource, float progress) {
        if (xSource == null && ySource == null) return;
        if (xSource != null) {
            scaleX = xSource.valueAt(progress);
        }
        if (ySource != null) {
            scaleY = ySource.valueAt(progress);
        }
    }

    /**
     * The paired-source overload reads only valueAt; any angle the source has is ignored for
     * scale.
     */
    public void setScale(PairedValueSource xSource, PairedValueSource ySource, float progress) {
        if (xSource != null) {
            scaleX = xSource.valueAt(progress);
        }
        if (ySource != null) {
            scaleY = ySource.valueAt(progress);
        }
    }

    public void setOffset(ValueSource xSource, ValueSource ySource, float progress) {
        if (xSource != null) {
            offsetX = xSource.valueAt(progress);
        }
        if (ySource != null) {
            offsetY = ySource.valueAt(progress);
        }
    }

    public void setOffset(PairedValueSource xSource, PairedValueSource ySource, float progress) {
        if (xSource != null) {
            offsetX = xSource.valueAt(progress);
        }
        if (ySource != null) {
            offsetY = ySource.valueAt(progress);
        }
    }
}

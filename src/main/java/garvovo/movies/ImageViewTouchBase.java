/*
 * The image is drawn through displayMatrix, which is baseMatrix followed by suppMatrix. baseMatrix
 * fits and centres the drawable in the view, and suppMatrix holds the user's zoom and pan.
 * fitImage rebuilds the base on every layout and every new drawable, and a new drawable also
 * clears suppMatrix. zoomTo and panImageBy change only suppMatrix and then reapply the product.
 * getCenterOffset measures the mapped image against the view, so that a zoom ends centred or flush
 * with the edges.
 */
package garvovo.movies;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fits its image into the view and keeps the user's zoom and pan in a matrix
 * of its own on top of that fit.
 */
public class ImageViewTouchBase extends ImageView {

    /** Runs the zoom and glide animations on the main thread. */
    final Handler animationHandler = new Handler();

    /**
     * Maps the drawable's intrinsic size to a fitted, centred size in the view. Only fitImage
     * writes it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after the fit, so scale 1 here means the fitted size.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * A reused scratch buffer for Matrix.getValues.
     */
    private final float[] values = new float[9];

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, ImageView would ignore setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts at zoom 1 with no pan.
        suppMatrix.reset();
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitImage();
    }

    /** Scales the image to fit the view, centred. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before the first layout the view measures 0. onLayout calls this again once there is a
        // size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 540x1200 image in a 1080x1920 view gives min(2.0, 1.6) = 1.6. The scaled
        // image is 864x1920, so it is moved (1080 - 864) / 2 = 108 px right and 0 px down.
        float fit = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
        baseMatrix.setScale(fit, fit);
        baseMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2,
                (getHeight() - drawable.getIntrinsicHeight() * fit) / 2);
        applyMatrix();
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies the user's matrix after the fit, so zoom and pan work in view pixels.
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    /** The user's zoom: 1 shows the fitted image. */
    public float getScale() {
        suppMatrix.getValues(values);
        // Only MSCALE_X is read. Every postScale here uses the same factor on both axes, so X and
        // Y stay equal.
        return values[Matrix.MSCALE_X];
    }

    /** Four times the zoom that shows the image at its own size, and at least 4. */
    public float getMaxZoom() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return 4f;
        }
        // Example: a 2000x1000 image in a 1000x1000 view gives max(1, max(2, 1)) * 4 = 8. A
        // 500x500 image gives max(1, 0.5) * 4 = 4.
        return Math.max(1f, Math.max(drawable.getIntrinsicWidth() / (float) getWidth(),
                drawable.getIntrinsicHeight() / (float) getHeight())) * 4f;
    }

    /**
     * Zooms to scale, at most getMaxZoom(), keeping the point (centerX, centerY) in place, then
     * applies the move that getCenterOffset() gives.
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        // The change is relative to the current zoom: going from 2 to 3 posts a factor of 1.5. A
        // target above getMaxZoom() is clamped to it.
        float delta = Math.min(scale, getMaxZoom()) / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        applyMatrix();
        RectF offset = getCenterOffset();
        // The offset is measured after the zoom, so any gap the zoom opened is closed at once.
        panImageBy(offset.left, offset.top);
    }

    public void panImageBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    public void scrollImageBy(float dx, float dy) {
        panImageBy(dx, dy);
    }

    /**
     * The move (left, top) that centres the image on each axis where it is smaller than the view,
     * and closes any gap at an edge where it is larger.
     */
    public RectF getCenterOffset() {
        RectF offset = new RectF();
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return offset;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        displayMatrix.mapRect(image);
        offset.left = centerDelta(image.left, image.right, getWidth());
        offset.top = centerDelta(image.top, image.bottom, getHeight());
        return offset;
    }

    /**
     * Example with size 1000: an image from 100 to 700 (600 wide) gives (1000 - 600) / 2 - 100 =
     * 100, so it moves to 200..800. An image from 50 to 1500 gives -50, which closes the top or
     * left gap. An image from -600 to 900 gives 100, which closes the bottom or right gap.
     */
    private static float centerDelta(float start, float end, int size) {
        if (end - start < size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }
}

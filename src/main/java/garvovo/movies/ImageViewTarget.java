/*
 * Sets a loaded drawable on an ImageView. It does so only while the view is still softly reachable
 * and its tag still equals the position the target was created for.
 */
package garvovo.movies;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTarget implements DrawableCallback {

    private final SoftReference viewRef;
    private final int expectedTag;

    public ImageViewTarget(android.widget.ImageView view, int thumbTag) {
        viewRef = new SoftReference(view);
        expectedTag = thumbTag;
    }

    @Override public final void onDrawableLoaded(Drawable drawable) {
        ImageView imgView = (ImageView)viewRef.get();
        if (imgView != null) {
            Object possibleTag = imgView.getTag();
            if (possibleTag != null && possibleTag instanceof Integer) {
                Integer tag = (Integer)possibleTag;
                // After a match, the tag is cleared, so a second delivery for the same position
                // finds no Integer tag and is ignored.
                if (tag != null && tag.intValue() == expectedTag) {
                    imgView.setTag(null);
                    imgView.setImageDrawable(drawable);
                }
            }
        }
    }

}

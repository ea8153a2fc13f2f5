/*
 * Implements DrawableCache over Picasso's LruCache of Bitmaps, keyed by the position as a decimal
 * string such as "12". putDrawable keeps a BitmapDrawable's bitmap as is and draws other drawables
 * into an ARGB_8888 bitmap at intrinsic size. getDrawable wraps the cached bitmap in a new
 * BitmapDrawable on each call, using the context's current resources.
 */
package garvovo.movies;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

public final class LruDrawableCache implements DrawableCache {

    private final LruCache memoryCache;
    private WeakReference contextRef;

    public LruDrawableCache(Context context) {
        this.memoryCache = new LruCache(context);
        this.contextRef = new WeakReference(context);
    }

    @Override
    public final Drawable getDrawable(int pos) {
        Bitmap cached = this.memoryCache.get(Integer.toString(pos));
        Resources res = null;
        if (this.contextRef != null) {
            Context context = (Context)this.contextRef.get();
            if (context != null) {
                res = context.getResources();
            }
        }
        // When the context is gone, this returns null even though hasDrawable may report true.
        // That is why IconLoadTask checks both.
        return ((cached == null || res == null) ? null : new BitmapDrawable(res, cached));
    }

    @Override
    public final void putDrawable(int pos, Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            // Non-positive intrinsic sizes, such as -1 for drawables with no intrinsic size, are
            // raised to 1, because createBitmap rejects zero or negative dimensions.
            int width = drawable.getIntrinsicWidth();
            if (width <= 0) {
                width = 1;
            }
            int height = drawable.getIntrinsicHeight();
            if (height <= 0) {
                height = 1;
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Setting bounds to the bitmap size makes the drawable fill the whole bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        if (bitmap != null) {
            this.memoryCache.set(Integer.toString(pos), bitmap);
        }
    }

    @Override
    public final boolean hasDrawable(int pos) {
        // This check performs a real lookup, so it also counts as a recent use in the LRU order.
        return this.memoryCache.get(Integer.toString(pos)) != null;
    }

}

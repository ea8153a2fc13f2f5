/*
 * Stores drawables by int position, with lookup, store and presence check.
 */
package garvovo.movies;

import android.graphics.drawable.Drawable;

public interface DrawableCache {

    public abstract Drawable getDrawable(int pos);
    public abstract void putDrawable(int pos, Drawable drawable);
    public abstract boolean hasDrawable(int pos);

}

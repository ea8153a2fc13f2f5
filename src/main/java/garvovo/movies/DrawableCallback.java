package garvovo.movies;

import android.graphics.drawable.Drawable;

/**
 * Receives a drawable once its load has finished.
 */
public interface DrawableCallback {

    public abstract void onDrawableLoaded(Drawable drawable);

}

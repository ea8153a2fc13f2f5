/*
 * Posted to the main handler by the loader thread. It hands an already loaded drawable to the
 * request's callback on that handler's thread, and does nothing when there is no callback.
 */
package garvovo.movies;

import android.graphics.drawable.Drawable;

final class DeliverDrawableTask implements Runnable {

    final Drawable drawable;
    final IconLoadTask task;
    final IconRequest request;

    DeliverDrawableTask(IconLoadTask task, IconRequest request, Drawable drawable) {
        this.task = task;
        this.request = request;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        if (this.request.callback != null) {
            this.request.callback.onDrawableLoaded(this.drawable);
        }
    }
}

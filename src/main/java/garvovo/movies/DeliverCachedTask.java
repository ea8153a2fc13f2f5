/*
 * Runs on the main handler and re-reads the request's position from the loader's cache. It passes
 * the drawable to the callback only when both the callback and a cached drawable exist.
 */
package garvovo.movies;

import android.graphics.drawable.Drawable;

final class DeliverCachedTask implements Runnable {

    final IconLoadTask task;
    final IconRequest request;

    DeliverCachedTask(IconLoadTask task, IconRequest request) {
        this.task = task;
        this.request = request;
    }

    @Override
    public final void run() {
        if (this.request.callback != null) {
            // Between posting and running, the cache may drop the entry or lose its context, and
            // then nothing is delivered.
            Drawable cached = this.task.loader.cache.getDrawable(this.request.position);
            if (cached != null) {
                this.request.callback.onDrawableLoaded(cached);
            }
        }
    }
}

/*
 * Drains the loader's request queue in order on a worker thread and returns when the queue is
 * empty. For a cached, non-null drawable it posts DeliverCachedTask. Otherwise it gets the context
 * and icons TypedArray from weak references, obtaining the array again if it was collected. It
 * then reads the drawable at the position, caches it and posts DeliverDrawableTask. A request is
 * dropped silently when the context is gone, the position is out of range, the resource is missing
 * or the drawable is null.
 */
package garvovo.movies;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

final class IconLoadTask implements Runnable {

    final IconLoader loader;

    private IconLoadTask(IconLoader loader) {
        this.loader = loader;
    }

    IconLoadTask(IconLoader loader, byte b) {
        this(loader);
    }

    @Override
    public final void run() {
        // Locking on the task means two threads sharing it cannot run the loop at the same time.
        synchronized (this) {
            while (this.loader.queue.size() > 0) {
                // Removing index 0 serves requests oldest first.
                IconRequest req = (IconRequest)this.loader.queue.remove(0);
                if (req != null) {
                    if (this.loader.cache.hasDrawable(req.position) && this.loader.cache.getDrawable(req.position) != null) {
                        this.loader.mainHandler.post(new DeliverCachedTask(this, req));
                    } else {
                        Context ctx = null;
                        if (this.loader.contextRef != null) {
                            ctx = (Context)this.loader.contextRef.get();
                        }
                        TypedArray ta = null;
                        if (this.loader.iconsRef != null) {
                            ta = (TypedArray)this.loader.iconsRef.get();
                        }
                        if (ta == null && ctx != null) {
                            this.loader.reloadIcons(ctx.getResources());
                            if (this.loader.iconsRef != null) {
                                ta = (TypedArray)this.loader.iconsRef.get();
                            }
                        }
                        if (!(ctx == null || ta == null || req == null)) {
                            // The position must fall in every bound. For example, position 5 with
                            // a 4-entry icon array is skipped and its callback is never called.
                            if (req.position >= 0 && req.position < 16777215 && req.position < ta.length()) {
                                try {
                                    Drawable icon = ta.getDrawable(req.position);
                                    if (icon != null) {
                                        // The icon is cached before delivery is posted, so a later
                                        // getView for the same position finds it without queuing.
                                        this.loader.cache.putDrawable(req.position, icon);
                                        this.loader.mainHandler.post(new DeliverDrawableTask(this, req, icon));
                                    }
                                } catch (Resources.NotFoundException e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

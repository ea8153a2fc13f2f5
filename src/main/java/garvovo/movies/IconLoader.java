/*
 * Holds the shared state for background icon loading. This is the request queue, the drawable
 * cache, a Handler for posting results back, weak references to the context and icons TypedArray,
 * and the worker thread that runs loaderTask. The constructor must run on a thread with a Looper,
 * because new Handler() binds to it. The thread is created here but not started.
 */
package garvovo.movies;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class IconLoader {

    final Handler mainHandler;
    final IconLoadTask loaderTask;
    final ArrayList queue;
    final DrawableCache cache;
    /**
     * Weak references keep the loader from holding the context or array alive. IconLoadTask
     * obtains the array again after it is collected.
     */
    WeakReference contextRef;
    WeakReference iconsRef;

    private int iconsResId;

    Thread loaderThread;

    IconLoader(DrawableCache cache_obj, Context context) {
        mainHandler = new Handler();
        loaderTask = new IconLoadTask(this, (byte) 0);
        contextRef = null;
        iconsRef = null;
        iconsResId = 0;
        loaderThread = new Thread(loaderTask);
        cache = cache_obj;
        queue = new ArrayList();
        {
            // Kept so that reloadIcons can obtain the same array again from different Resources.
            this.iconsResId = R.array.activity_000_icons;

            this.contextRef = new WeakReference(context);
            Resources res = context.getResources();
            if (res != null) {
                this.iconsRef = new WeakReference(res.obtainTypedArray(R.array.activity_000_icons));
            }
        }
    }

    public final void recycleIcons() {
        if (this.iconsRef != null) {
            TypedArray ta = (TypedArray)this.iconsRef.get();
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    public final void reloadIcons(Resources res) {
        // The old array is recycled before the reference is replaced, so it must not be read
        // afterwards.
        recycleIcons();
        if (res != null) {
            this.iconsRef = new WeakReference(res.obtainTypedArray(this.iconsResId));
        }
    }
}

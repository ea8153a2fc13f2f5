/*
 * When run, shows a short toast of the stored message, using the RSS service as its context.
 */
package garvovo.movies;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    /**
     * Not final, so the message can be replaced before run is called.
     */
    String message;
    final RssService service;

    public ToastRunnable(RssService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.service, this.message, Toast.LENGTH_SHORT).show();
    }
}

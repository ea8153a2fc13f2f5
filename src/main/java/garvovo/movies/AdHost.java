/*
 * Declares two calls: rewind the fallback position, and show the next fallback network's ad in a
 * view.
 */
package garvovo.movies;

import android.app.Activity;
import android.view.View;

/**
 * Hosts an ad network: moves on to the next fallback network when one fails.
 */
public interface AdHost {

    void resetFallbackIndex();

    void showNextFallback(Activity activity, View view);
}

/*
 * Sends a URL to whichever app handles browsable VIEW intents.
 */
package garvovo.movies;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class BrowserLauncher {

    /** Opens the URL in a browser app. */
    static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK lets the call work from a context that is not an activity, such as a service or
        // the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

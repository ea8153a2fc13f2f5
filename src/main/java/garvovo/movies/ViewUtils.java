/*
 * Thin wrapper over View.findViewById that looks up a view by id under a root.
 */
package garvovo.movies;

import android.view.View;

final class ViewUtils {

    /**
     * The view with the given id at or under root; an overlay's layout carries its layout id as
     * its view id.
     */
    static View findView(View root, int id) {
        return root.findViewById(id);
    }
}

/*
 * Holds a grid row's title, subtitle and thumbnail views. It is stored as the row's tag, so reused
 * rows skip findViewById.
 */
package garvovo.movies;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {

    TextView titleView;
    TextView subtitleView;
    ImageView thumbnailView;
    int cachedPosition;

    GridViewHolder() {
        this.titleView = null;
        this.subtitleView = null;
        this.thumbnailView = null;
        this.cachedPosition = 0;
    }
}

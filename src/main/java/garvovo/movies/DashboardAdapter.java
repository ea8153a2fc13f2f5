/*
 * Feeds a grid of titles and subtitles from string arrays, with icons loaded off the main thread.
 * getView inflates rows once and keeps their subviews in a GridViewHolder tag. A thumbnail already
 * in the IconLoader cache is shown at once. Otherwise an IconRequest is queued, the loader thread
 * is started or replaced, and an ImageViewTarget later sets the icon if the view still shows that
 * position. release recycles the icon arrays, and refreshResources reloads them from new
 * Resources.
 */
package garvovo.movies;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class DashboardAdapter extends BaseAdapter {

    private final Context context;
    private final boolean showSubtitles;
    /**
     * Read from R.color.secondary_color. The fixed value below is used when that color is missing
     * or resources are null.
     */
    private int accentColor;

    private TypedArray iconsArray;

    private IconLoader iconLoader;

    private Bitmap placeholder;

    protected final LayoutInflater inflater;
    protected int rowLayout;
    protected int thumbnailId;
    protected int titleId;
    protected int subtitleId;

    private String[] titles;
    private String[] subtitles;

    public DashboardAdapter(Context context) {
        this.iconLoader = null;
        this.placeholder = null;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rowLayout = R.layout.andromo_dashboard_buttongrid_row;
        this.thumbnailId = R.id.dashboard_thumbnail;
        this.titleId = R.id.dashboard_title;
        this.subtitleId = R.id.dashboard_subtitle;
        this.showSubtitles = true;
        Resources res = context.getResources();
        if (res != null) {
            // Both arrays are indexed by position while getCount uses titles.length, so subtitles
            // must have at least as many entries as titles.
            this.titles = res.getStringArray(R.array.activity_000_titles);
            this.subtitles = res.getStringArray(R.array.activity_000_subtitles);
            this.iconLoader = new IconLoader(new LruDrawableCache(context), context);
            try {
                this.accentColor = res.getColor(R.color.secondary_color);
                // Returning here skips the fallback color. That fallback is reached only on
                // NotFoundException or null resources.
                return;
            } catch (Resources.NotFoundException e) {
            }
        }
        this.accentColor = -16743231;
    }

    /**
     * Recycles the icon TypedArrays. Recycled arrays must not be read again afterwards.
     */
    public final void release() {
        if (this.iconsArray != null) {
            this.iconsArray.recycle();
        }
        if (this.iconLoader != null) {
            this.iconLoader.recycleIcons();
        }
    }

    /**
     * Does nothing when ctx or the loader is null. Otherwise the loader swaps its icons TypedArray
     * for one obtained from ctx's resources.
     */
    public final void refreshResources(Context ctx) {
        if (ctx != null && this.iconLoader != null) {
            Resources newRes = ctx.getResources();
            if (newRes != null) {
                this.iconLoader.reloadIcons(newRes);
            }
        }
    }

    @Override
    public final int getCount() {
        return this.titles.length;
    }

    @Override
    public final Object getItem(int position) {
        // Rows are identified only by position, so no item object is returned.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids equal positions and the arrays are fixed after construction, so each position keeps
        // its id.
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // row. The adapter view attaches it.
            view = this.inflater.inflate(this.rowLayout, parent, false);
            if (view != null) {
                GridViewHolder holder = new GridViewHolder();
                holder.titleView = (TextView) view.findViewById(this.titleId);
                holder.subtitleView = (TextView) view.findViewById(this.subtitleId);
                holder.thumbnailView = (ImageView) view.findViewById(this.thumbnailId);
                view.setTag(holder);
            }
        } else {
            view = convertView;
        }
        if (view != null) {
            GridViewHolder holder = (GridViewHolder)view.getTag();
            if (holder != null) {
                if (holder.thumbnailView != null) {
                    ImageViewTarget callback = new ImageViewTarget(holder.thumbnailView, position);
                    // The position tag must be set before any load is queued, because
                    // ImageViewTarget compares against it. A row reused for position 7 therefore
                    // ignores a late icon meant for 3.
                    holder.thumbnailView.setTag(Integer.valueOf(position));
                    IconLoader iconLoader = this.iconLoader;
                    Drawable thumbnail = null;
                    // getDrawable can still return null here, for example when the cache's context
                    // is gone. That case falls through to queuing a request.
                    if (iconLoader.cache.hasDrawable(position)) {
                        thumbnail = iconLoader.cache.getDrawable(position);
                    }
                    if (thumbnail == null) {
                        IconRequest req = new IconRequest(iconLoader, (byte)0);
                        req.position = position;
                        req.callback = callback;
                        iconLoader.queue.add(req);
                        // A thread cannot be restarted. So a NEW thread is started, a TERMINATED
                        // one is replaced by a fresh thread on the same loaderTask, and a running
                        // thread is left to drain the queue.
                        if (iconLoader.loaderThread.getState() == Thread.State.NEW) {
                            iconLoader.loaderThread.start();
                        } else if (iconLoader.loaderThread.getState() == Thread.State.TERMINATED) {
                            iconLoader.loaderThread = new Thread(iconLoader.loaderTask);
                            iconLoader.loaderThread.start();
                        }
                    }
                    if (thumbnail != null) {
                        holder.thumbnailView.setImageDrawable(thumbnail);
                        // Clearing the tag makes any still-pending callback for this view miss its
                        // tag check, so it cannot overwrite the icon just set.
                        holder.thumbnailView.setTag(null);
                    } else {
                        // Blanks the image left over from a recycled row until the queued load
                        // arrives.
                        holder.thumbnailView.setImageBitmap(null);
                    }
                }
                if (holder.subtitleView != null) {
                    String subtitle = this.subtitles[position];
                    holder.subtitleView.setText(subtitle);
                    // Empty subtitles are hidden with GONE, so they take no space in the row.
                    if (!this.showSubtitles || subtitle.equals("")) {
                        holder.subtitleView.setVisibility(View.GONE);
                    } else {
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    }
                }
                if (holder.titleView != null) {
                    holder.titleView.setText(this.titles[position]);
                }
            }
        }
        return view;
    }

}

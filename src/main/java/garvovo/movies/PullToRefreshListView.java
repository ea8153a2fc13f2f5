/*
 * Supplies a PullToRefreshInnerListView with the standard list id as the refreshable view, and
 * tells the base when the list is scrolled to its very top.
 */
package garvovo.movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A pull-to-refresh list: a PullToRefreshBase around a PullToRefreshInnerListView.
 */
public class PullToRefreshListView extends PullToRefreshBase {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new PullToRefreshInnerListView(this, context, attrs);
        // The standard id lets code find the list with findViewById(android.R.id.list).
        listView.setId(android.R.id.list);
        return listView;
    }

    public final ListView getListView() {
        return (ListView) refreshableView;
    }

    @Override
    protected final boolean isReadyForPull() {
        ListView listView = getListView();
        // An empty list is always ready. Otherwise the first item must be showing with its top at
        // or below the list's top padding, so a partly scrolled first row blocks the pull.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    /** Shows emptyView while the list's adapter is empty. */
    public final void setEmptyView(View emptyView) {
        ((EmptyViewSetter) refreshableView).applyEmptyView(emptyView);
    }
}

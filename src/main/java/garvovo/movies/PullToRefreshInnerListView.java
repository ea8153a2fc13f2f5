/*
 * ListView held by a PullToRefreshListView that sends setEmptyView calls to its owner.
 * applyEmptyView reaches ListView's own setEmptyView, so the empty view can be set on this list
 * without looping back through the forwarding override.
 */
package garvovo.movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

/**
 * The implementation of the Listview
 */
final class PullToRefreshInnerListView extends ListView implements EmptyViewSetter 
{
	/**
	 * The owning PullToRefreshListView
	 */
	final PullToRefreshListView owner;
	/**
	 * Constructor
	 */
	public PullToRefreshInnerListView(PullToRefreshListView pullToRefreshListView, Context context,
			AttributeSet attrs)
	{
		super(context, attrs);
		this.owner = pullToRefreshListView;
	}

	 /**
     * Delegates the empty view to the owning view
     */
	@Override
	public final void setEmptyView(View emptyView) 
	{
		owner.setEmptyView(emptyView);
	}
	/**
	 * Parent's ContextMenuInfo
	 */
	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() 
	{
		// Overriding as public widens the protected View method so outside code can read the menu
		// info.
		return super.getContextMenuInfo();
	}

	@Override
    public final void applyEmptyView(final View emptyView)
    {
	    // super bypasses this class's setEmptyView, which would forward to the owner again.
	    super.setEmptyView(emptyView);
    }
}

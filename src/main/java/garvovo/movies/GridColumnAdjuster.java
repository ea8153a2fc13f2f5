/*
 * Sets the dashboard grid's column count once the grid is first laid out: three columns when the
 * grid is wider than 1000 pixels, otherwise two.
 */
package garvovo.movies;

import android.view.ViewTreeObserver;
import android.widget.GridView;

final class GridColumnAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final Dashboard_000 dashboard;
    
	GridColumnAdjuster(Dashboard_000 dashboard) {
		super();
        this.dashboard = dashboard;
	}
    @Override
	public final void onGlobalLayout() {
        GridView gridView = (GridView) dashboard.findViewById(R.id.gridview);
        if (gridView != null) {
            // Unregistering before setting the columns makes this run once; it stays registered
            // only while the grid view cannot be found.
            gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            if (gridView.getWidth() > 1000)
                gridView.setNumColumns(3);
            else
                gridView.setNumColumns(2);
        }
	}
}

/*
 * Builds the launcher screen. It inflates the layout, fills the grid from a DashboardAdapter, lets
 * GridColumnAdjuster react to every global layout, and shows the overlay that AdNetworkManager
 * picks in the ad container, sliding UP. Each lifecycle callback forwards to the matching static
 * AdNetworkManager call. Start and resume forward after super, while pause and stop forward before
 * it. A configuration change refreshes the adapter's resources in place, and onDestroy releases
 * the adapter before destroying the networks.
 */
package garvovo.movies;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * The launcher screen: a grid of the dashboard's entries.
 */
public class Dashboard_000 extends Activity {

    private DashboardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_000);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new DashboardAdapter(this);
        gridView.setAdapter(adapter);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnAdjuster(this));
        // chooseAdNetwork may return null, and then the screen shows no ad.
        AnimatedOverlay adNetwork = new AdNetworkManager().chooseAdNetwork();
        if (adNetwork != null) {
            adNetwork.show(this, (ViewGroup) findViewById(R.id.ad_container), Direction.UP);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdNetworkManager.startNetworks(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdNetworkManager.resumeNetworks(this);
    }

    @Override
    protected void onPause() {
        AdNetworkManager.pauseNetworks(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        AdNetworkManager.stopNetworks();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // adapter is assigned in onCreate, which always runs before any configuration change
        // reaches the activity.
        adapter.refreshResources(this);
    }

    @Override
    protected void onDestroy() {
        adapter.release();
        AdNetworkManager.destroyNetworks();
        super.onDestroy();
    }
}

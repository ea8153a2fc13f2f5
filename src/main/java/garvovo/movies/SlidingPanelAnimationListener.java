/*
 * Hides its sliding panel once an animation ends and ignores start and repeat events.
 */
package garvovo.movies;

import android.view.View;
import android.view.animation.Animation;

final class SlidingPanelAnimationListener implements Animation.AnimationListener {
    /**
     * Strong reference, so the panel stays reachable for as long as this listener is reachable.
     */
    final SlidingPanel panel;

    SlidingPanelAnimationListener(SlidingPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE, so the hidden panel takes no layout space.
        this.panel.setVisibility(View.GONE);
    }
}

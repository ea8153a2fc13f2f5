/*
 * Inflates a layout supplied by a subclass into a host ViewGroup. For UP or DOWN it can also
 * schedule a slide that moves the view off by its own height after a delay. show asks canShow,
 * inflates getLayoutId, passes the view to bindView and adds it to hostLayout. It then posts a 500
 * ms TranslateAnimation, which an AnimationStarter runs 20 seconds later, with a
 * HideViewAnimationListener attached. start only forwards to onPrepare, and resume and pause do
 * nothing here.
 */
package garvovo.movies;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AnimatedOverlay {

    AdHost host;
    boolean visible;

    private boolean pending;

    protected abstract boolean canShow();

    protected abstract boolean bindView(Activity parent, View view);

    protected abstract int getLayoutId();

    protected void onPrepare(Activity parent) {

    }

    protected void onCleanup(Activity parent) {

    }

    protected void onDismiss(Activity parent) {

    }

    public void start(Activity parent) {
        onPrepare(parent);
    }

    public void resume(Activity parent) {
    }

    public void pause(Activity parent) {
    }

    public AnimatedOverlay() {
        this.visible = false;
        this.pending = false;

    }

    public boolean show(Activity parent, ViewGroup hostLayout, Direction direction) {
        boolean success = false;
        // With a null parent or hostLayout nothing is inflated and false is returned.
        if (parent != null && hostLayout != null) {
            LayoutInflater inflater = parent.getLayoutInflater();
            int layoutId = getLayoutId();
            View overlayView = null;
            // Inflating with a null root means the root layout params in the XML are not applied.
            // addView then gives the view the host's default params.
            if (canShow() && inflater != null) {
                overlayView = inflater.inflate(layoutId, null);
                if (overlayView != null) {
                    bindView(parent, overlayView);
                }
            }
            if (overlayView != null) {
                hostLayout.addView(overlayView);
                success = true;
                // For any direction other than UP or DOWN, the view is added and left in place
                // with no animation scheduled.
                switch (direction) {
                    case UP:
                        // When canShowOver is false, the view stays added and nothing is scheduled
                        // to move it.
                        if (ActivityChecks.canShowOver(parent)) {
                            // new Handler() binds to the calling thread's Looper, so show must run
                            // on a thread that has one.
                            Handler handler = new Handler();
                            // The Y delta goes from 0 to -1 relative to the view itself. A 200 px
                            // tall view therefore slides 200 px upward.
                            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                            anim.setDuration(500);
                            anim.setInterpolator(new AccelerateInterpolator(1));
                            anim.setAnimationListener(new HideViewAnimationListener(overlayView));
                            handler.postDelayed(new AnimationStarter(overlayView, anim), 20000L);
                            break;
                        }
                        break;
                    case DOWN:
                        if (ActivityChecks.canShowOver(parent)) {
                            Handler handler = new Handler();
                            // The same setup with a Y delta of +1 slides the view down by its own
                            // height.
                            TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                            anim2.setDuration(500);
                            anim2.setInterpolator(new AccelerateInterpolator(1));
                            anim2.setAnimationListener(new HideViewAnimationListener(overlayView));
                            handler.postDelayed(new AnimationStarter(overlayView, anim2), 20000L);
                            break;
                        }
                        break;
                }
            } else {
                success = false;
            }
        }
        return success;
    }
}

/*
 * A Runnable that starts a given animation on a given view, so the start can be posted to a
 * handler or a view's queue and run later.
 */
package garvovo.movies;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts an animation on a view when run.
 */
final class AnimationStarter implements Runnable {

    final View view;
    final Animation animation;

    AnimationStarter(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void run() {
        view.startAnimation(animation);
    }
}

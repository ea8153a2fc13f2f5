package garvovo.movies;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

// Hides the associated view when the animation completes.
final class HideViewAnimationListener implements Animation.AnimationListener {
    final int visibility;
    final WeakReference viewRef;

    public HideViewAnimationListener(View view) {
        this.viewRef = new WeakReference(view);
        // GONE: the view stops taking layout space as well as vanishing.
        this.visibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Null once the view has been collected, and then nothing is done.
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.setVisibility(this.visibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

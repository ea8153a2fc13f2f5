/*
 * A FrameLayout that appears at once on show but hides with a 300 ms downward slide, after which
 * SlidingPanelAnimationListener takes over. It keeps its shown flag through the view-state
 * mechanism in a SavedState parcelable. hide changes the flag immediately, so state saved in
 * mid-slide already records the panel as hidden.
 */
package garvovo.movies;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A panel that slides down out of view when hidden and keeps whether it is shown over a restart.
 */
public class SlidingPanel extends FrameLayout {

    private boolean shown = true;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void show() {
        shown = true;
        setVisibility(VISIBLE);
    }

    /** Slides the panel down by its own height; it is GONE when the slide ends. */
    public final void hide() {
        shown = false;
        // Y runs from 0 to 1 times the panel's own height, so a 120 px panel ends 120 px below
        // where it started.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        slide.setDuration(300);
        slide.setAnimationListener(new SlidingPanelAnimationListener(this));
        startAnimation(slide);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.shown = shown;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState; restoring sets visibility
        // directly, with no animation.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        shown = saved.shown;
        setVisibility(shown ? VISIBLE : GONE);
    }

    static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        boolean shown;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The byte only tells this constructor apart from the single-argument one; reads must
         * mirror writeToParcel's order, super state first and then the int.
         */
        SavedState(Parcel source, byte marker) {
            super(source);
            shown = source.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Stored as an int, 1 or 0, and read back with nonzero meaning true.
            out.writeInt(shown ? 1 : 0);
        }
    }
}

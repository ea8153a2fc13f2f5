package garvovo.movies;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SlidingPanel.SavedState objects from parcels.
 */
final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // A typed array, so callers can cast it to SlidingPanel.SavedState[].
        return new SlidingPanel.SavedState[i];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new SlidingPanel.SavedState(source, (byte) 0);
    }

}

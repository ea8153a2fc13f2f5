/*
 * A Parcelable with no state: writeToParcel writes nothing and describeContents reports no special
 * objects, so every AudioItem crosses a parcel as an empty record.
 */
package garvovo.movies;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item. It holds no fields, so it writes nothing, as AudioItemCreator reads nothing.
 */
public final class AudioItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new AudioItemCreator();

    /**
     * The byte argument is not stored.
     */
    AudioItem(byte marker) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}

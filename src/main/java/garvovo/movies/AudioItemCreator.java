/*
 * A Parcelable creator that returns a new AudioItem without reading the parcel and allocates
 * AudioItem arrays of the requested size.
 */
package garvovo.movies;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new AudioItem((byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AudioItem[size];
    }
}

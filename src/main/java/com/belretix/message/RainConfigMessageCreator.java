/*
 * Rebuilds RainConfigMessage objects from a Parcel: createFromParcel hands the Parcel to the
 * RainConfigMessage Parcel constructor, and newArray returns a RainConfigMessage array of the
 * requested length.
 */
package com.belretix.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates RainConfigMessage objects from a Parcel.
 */
class RainConfigMessageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        return this.createMessage(p);
    }

    public RainConfigMessage createMessage(Parcel p) {
        return new RainConfigMessage(p);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createMessageArray(size);
    }


    public RainConfigMessage[] createMessageArray(int size) {
        return new RainConfigMessage[size];
    }

}

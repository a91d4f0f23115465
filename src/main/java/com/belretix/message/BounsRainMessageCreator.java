/*
 * Rebuilds BounsRainMessage objects from a Parcel on behalf of BounsRainMessage.CREATOR.
 */
package com.belretix.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates BounsRainMessage objects from a Parcel.
 */
class BounsRainMessageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        // The untyped creator methods forward to typed helpers that call the Parcel constructor or
        // allocate a typed array of the requested length.
        return this.createMessage(p);
    }

    public BounsRainMessage createMessage(Parcel p) {
        return new BounsRainMessage(p);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createMessageArray(size);
    }


    public BounsRainMessage[] createMessageArray(int size) {
        return new BounsRainMessage[size];
    }

}

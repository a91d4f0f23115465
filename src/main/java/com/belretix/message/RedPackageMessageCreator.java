/*
 * Rebuilds RedPackageMessage objects from a Parcel: createFromParcel hands the Parcel to the
 * RedPackageMessage Parcel constructor, and newArray returns a RedPackageMessage array of the
 * requested length.
 */
package com.belretix.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates RedPackageMessage objects from a Parcel.
 */
class RedPackageMessageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        return this.createMessage(p);
    }

    public RedPackageMessage createMessage(Parcel p) {
        return new RedPackageMessage(p);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createMessageArray(size);
    }


    public RedPackageMessage[] createMessageArray(int size) {
        return new RedPackageMessage[size];
    }

}

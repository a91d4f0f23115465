/*
 * Rebuilds PackageMessage objects from a Parcel: createFromParcel hands the Parcel to the
 * PackageMessage Parcel constructor, and newArray returns a PackageMessage array of the requested
 * length.
 */
package com.belretix.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates PackageMessage objects from a Parcel.
 */
class PackageMessageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        return this.createMessage(p);
    }

    public PackageMessage createMessage(Parcel p) {
        return new PackageMessage(p);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createMessageArray(size);
    }


    public PackageMessage[] createMessageArray(int size) {
        return new PackageMessage[size];
    }

}

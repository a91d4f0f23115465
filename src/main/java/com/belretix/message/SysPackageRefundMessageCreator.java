/*
 * Rebuilds SysPackageRefundMessage objects from a Parcel: createFromParcel hands the Parcel to the
 * SysPackageRefundMessage Parcel constructor, and newArray returns a SysPackageRefundMessage array
 * of the requested length, typed to the message class.
 */
package com.belretix.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates SysPackageRefundMessage objects from a Parcel.
 */
class SysPackageRefundMessageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        return this.createMessage(p);
    }

    public SysPackageRefundMessage createMessage(Parcel p) {
        return new SysPackageRefundMessage(p);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createMessageArray(size);
    }


    public SysPackageRefundMessage[] createMessageArray(int size) {
        return new SysPackageRefundMessage[size];
    }

}

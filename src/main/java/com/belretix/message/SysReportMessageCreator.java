/*
 * Rebuilds SysReportMessage objects from a Parcel: createFromParcel hands the Parcel to the
 * SysReportMessage Parcel constructor, and newArray returns a SysReportMessage array of the
 * requested length.
 */
package com.belretix.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates SysReportMessage objects from a Parcel.
 */
class SysReportMessageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        return this.createMessage(p);
    }

    public SysReportMessage createMessage(Parcel p) {
        return new SysReportMessage(p);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createMessageArray(size);
    }


    public SysReportMessage[] createMessageArray(int size) {
        return new SysReportMessage[size];
    }

}

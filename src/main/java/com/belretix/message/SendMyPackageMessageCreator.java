/*
 * Rebuilds SendMyPackageMessage objects from a Parcel for SendMyPackageMessage.CREATOR, passing
 * each Parcel to the message's Parcel constructor and returning typed arrays of the requested
 * length from newArray.
 */
package com.belretix.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates SendMyPackageMessage objects from a Parcel.
 */
class SendMyPackageMessageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        return this.createMessage(p);
    }

    public SendMyPackageMessage createMessage(Parcel p) {
        return new SendMyPackageMessage(p);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createMessageArray(size);
    }


    public SendMyPackageMessage[] createMessageArray(int size) {
        return new SendMyPackageMessage[size];
    }

}

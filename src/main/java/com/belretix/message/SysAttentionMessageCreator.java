/*
 * Rebuilds SysAttentionMessage objects from a Parcel: createFromParcel hands the Parcel to the
 * SysAttentionMessage Parcel constructor, and newArray returns a SysAttentionMessage array of the
 * requested length.
 */
package com.belretix.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates SysAttentionMessage objects from a Parcel.
 */
class SysAttentionMessageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        return this.createMessage(p);
    }

    public SysAttentionMessage createMessage(Parcel p) {
        return new SysAttentionMessage(p);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createMessageArray(size);
    }


    public SysAttentionMessage[] createMessageArray(int size) {
        return new SysAttentionMessage[size];
    }

}

// Stand-in for RongCloud's SDK (IMLib 2.x): the body of a message; encode() gives its JSON bytes and
// a constructor taking those bytes rebuilds it.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}

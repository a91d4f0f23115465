// Stand-in for RongCloud's SDK (IMLib 2.x): voice message "RC:VcMsg", JSON {"uri","duration","extra"}.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = 3)
public class VoiceMessage extends MessageContent {
    private String uri;
    private int duration;
    private String extra;

    public VoiceMessage(byte[] data) {
        JSONObject o = Json.parse(data);
        uri = Json.str(o, "uri");
        duration = o.optInt("duration");
        extra = Json.str(o, "extra");
    }

    @Override
    public byte[] encode() {
        return Json.bytes("uri", uri, "duration", duration, "extra", extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Parcelable.Creator<VoiceMessage> CREATOR = new Parcelable.Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel in) {
            return new VoiceMessage(in.createByteArray());
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}

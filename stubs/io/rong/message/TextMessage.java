// Stand-in for RongCloud's SDK (IMLib 2.x): text message "RC:TxtMsg", JSON {"content","extra"}.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:TxtMsg", flag = 3)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    /**
     * The SDK builds text messages with the static TextMessage.obtain(String), which this stub
     * lacks; only these constructors exist here.
     */
    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        JSONObject o = Json.parse(data);
        content = Json.str(o, "content");
        extra = Json.str(o, "extra");
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        return Json.bytes("content", content, "extra", extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            return new TextMessage(in.createByteArray());
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}

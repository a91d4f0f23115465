/*
 * Holds a report notice as four strings for the io.rong message library and converts it two ways:
 * to and from UTF-8 JSON bytes (encode and the byte[] constructor), and to and from a Parcel
 * (writeToParcel, the Parcel constructor and CREATOR). Each pair must list the same fields; the
 * MessageTag value names the type on the wire.
 */
package com.belretix.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imkit.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息: the receiver was reported.
 * Encoded as JSON with the field names as keys; extra (the sender's user info, see
 * RongImHelper.buildUserInfoJson) is optional.
 */
@MessageTag(value = "dgo:SysReport", flag = 3)
public class SysReportMessage extends MessageContent {

    String content;
    String name;
    String date;

    String extra = null;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SysReportMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        date = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * 读取接收到的消息的数据，并把它转成对象的形式
     */
    public SysReportMessage(byte[] data) {
        String jsonStr = null;

        try {
            // The JVM always supports UTF-8, so this catch is not expected to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Only keys present are applied; a missing key leaves its field at null or 0.
        try {
            // Only this constructor can throw here; has and optString do not. So on malformed text
            // no field is set, and all stay null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                // optString turns a non-string value into its text, e.g. the number 3 becomes "3".
                content = jsonObj.optString("content");
            }
            if (jsonObj.has("name")) {
                name = jsonObj.optString("name");
            }
            if (jsonObj.has("date")) {
                date = jsonObj.optString("date");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }
        } catch (JSONException e) {
            RLog.e(this, "JSONException", e.getMessage());
        }
    }

    /**
     * Android's Parcelable contract looks up this static field by name to rebuild instances.
     */
    public static final Parcelable.Creator<SysReportMessage> CREATOR = new SysReportMessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no keys, so this order must match the Parcel constructor. A new field goes
        // at the same place in both.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, date);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * 将对象转换为 byte 数组的形式
     *
     * @return json对象转成的byte数组
     */
    @Override
    public byte[] encode() {
        byte[] result = null;
        JSONObject jsonObj = new JSONObject();

        // org.json leaves out a key whose value is null.
        try {
            // These keys must match the names the byte[] constructor checks, or a field sent here
            // is lost on decoding.
            jsonObj.put("content", content);
            jsonObj.put("name", name);
            jsonObj.put("date", date);
            jsonObj.put("extra", extra);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            result = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Only extra has a setter in this class; the other fields are set only by the two
     * constructors.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }
}

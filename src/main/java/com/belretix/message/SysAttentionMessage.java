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
 * 系统消息: the user named name (user_id) followed the receiver.
 * Encoded as JSON with the field names as keys; extra (the sender's user info, see
 * RongImHelper.buildUserInfoJson) is optional.
 */
@MessageTag(value = "dgo:SysAttention", flag = 3)
public class SysAttentionMessage extends MessageContent {

    String name;
    String user_id;
    String date;

    String extra = null;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SysAttentionMessage(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        user_id = ParcelUtils.readFromParcel(in);
        date = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * 读取接收到的消息的数据，并把它转成对象的形式
     */
    public SysAttentionMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Only keys present are applied; a missing key leaves its field at null or 0.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("name")) {
                name = jsonObj.optString("name");
            }
            if (jsonObj.has("user_id")) {
                user_id = jsonObj.optString("user_id");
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

    public static final Parcelable.Creator<SysAttentionMessage> CREATOR = new SysAttentionMessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, user_id);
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
            jsonObj.put("name", name);
            jsonObj.put("user_id", user_id);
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

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getDate() {
        return date;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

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
 * 系统卡包消息: a card arrived in the card package. type 1 is a card to pick up, type 2 one
 * already in the package.
 * Encoded as JSON with the field names as keys; extra (the sender's user info, see
 * RongImHelper.buildUserInfoJson) is optional.
 */
@MessageTag(value = "dgo:Package", flag = 3)
public class PackageMessage extends MessageContent {

    int type;
    String title;
    String describe;
    String icon;

    String extra = null;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public PackageMessage(Parcel in) {
        type = ParcelUtils.readIntFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        describe = ParcelUtils.readFromParcel(in);
        icon = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * 读取接收到的消息的数据，并把它转成对象的形式
     */
    public PackageMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Only keys present are applied; a missing key leaves its field at null or 0.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("type")) {
                type = jsonObj.optInt("type");
            }
            if (jsonObj.has("title")) {
                title = jsonObj.optString("title");
            }
            if (jsonObj.has("describe")) {
                describe = jsonObj.optString("describe");
            }
            if (jsonObj.has("icon")) {
                icon = jsonObj.optString("icon");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }
        } catch (JSONException e) {
            RLog.e(this, "JSONException", e.getMessage());
        }
    }

    public static final Parcelable.Creator<PackageMessage> CREATOR = new PackageMessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, describe);
        ParcelUtils.writeToParcel(dest, icon);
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
            jsonObj.put("type", type);
            jsonObj.put("title", title);
            jsonObj.put("describe", describe);
            jsonObj.put("icon", icon);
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

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIcon() {
        return icon;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

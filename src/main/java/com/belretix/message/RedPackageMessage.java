/*
 * Moves a red packet between two encodings over the same seven fields. encode writes them as JSON
 * bytes and the byte[] constructor reads those bytes back. writeToParcel writes them to a Parcel
 * for passing between Android components, and the Parcel constructor reads them back. The
 * six-argument constructor fills every field except extra when a message is built for sending.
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
 * 红包消息: a red packet sent to a chat room or a private chat. id is the packet's bonus id.
 * Encoded as JSON with the field names as keys; extra (the sender's user info, see
 * RongImHelper.buildUserInfoJson) is optional.
 */
@MessageTag(value = "dgo:RedPackage", flag = 3)
public class RedPackageMessage extends MessageContent {

    String id;
    String describe;
    String dync_id;
    String shop_id;
    int bonus_type;
    int type;

    /**
     * Stays null for a message from the six-argument constructor until setExtra sets it, so encode
     * leaves the key out.
     */
    String extra = null;

    public RedPackageMessage(String id, String describe, String dync_id, String shop_id, int bonus_type, int type) {
        this.id = id;
        this.describe = describe;
        this.dync_id = dync_id;
        this.shop_id = shop_id;
        this.bonus_type = bonus_type;
        this.type = type;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public RedPackageMessage(Parcel in) {
        // Reordering these reads without the same change in writeToParcel shifts every later
        // field; swapping the two int reads would silently exchange bonus_type and type.
        id = ParcelUtils.readFromParcel(in);
        describe = ParcelUtils.readFromParcel(in);
        dync_id = ParcelUtils.readFromParcel(in);
        shop_id = ParcelUtils.readFromParcel(in);
        bonus_type = ParcelUtils.readIntFromParcel(in);
        type = ParcelUtils.readIntFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * 读取接收到的消息的数据，并把它转成对象的形式
     */
    public RedPackageMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Only keys present are applied; a missing key leaves its field at null or 0.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("id")) {
                // optString turns a non-string value into text, so an id sent as the number 88 is
                // read as "88".
                id = jsonObj.optString("id");
            }
            if (jsonObj.has("describe")) {
                describe = jsonObj.optString("describe");
            }
            if (jsonObj.has("dync_id")) {
                dync_id = jsonObj.optString("dync_id");
            }
            if (jsonObj.has("shop_id")) {
                shop_id = jsonObj.optString("shop_id");
            }
            if (jsonObj.has("bonus_type")) {
                // optInt reads a numeric string such as "2" as 2 and gives 0 for a value it cannot
                // read as a number.
                bonus_type = jsonObj.optInt("bonus_type");
            }
            if (jsonObj.has("type")) {
                type = jsonObj.optInt("type");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }
        } catch (JSONException e) {
            // Only the parse can throw here, so on malformed JSON every field stays null or 0 and
            // the object is still built.
            RLog.e(this, "JSONException", e.getMessage());
        }
    }

    public static final Parcelable.Creator<RedPackageMessage> CREATOR = new RedPackageMessageCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no content flags are set.
        return 0;
    }

    /**
     * The order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, describe);
        ParcelUtils.writeToParcel(dest, dync_id);
        ParcelUtils.writeToParcel(dest, shop_id);
        ParcelUtils.writeToParcel(dest, bonus_type);
        ParcelUtils.writeToParcel(dest, type);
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
            jsonObj.put("id", id);
            jsonObj.put("describe", describe);
            jsonObj.put("dync_id", dync_id);
            jsonObj.put("shop_id", shop_id);
            // The ints are always written, so a message received without these keys is sent on
            // with them as 0; for example id "88" with nothing else set encodes as id, bonus_type
            // 0 and type 0.
            jsonObj.put("bonus_type", bonus_type);
            jsonObj.put("type", type);
            jsonObj.put("extra", extra);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Every Java platform must support UTF-8, so result is not expected to stay null.
            result = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getRepackageId() {
        return id;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDync_id() {
        return dync_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public int getBonus_type() {
        return bonus_type;
    }

    public int getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

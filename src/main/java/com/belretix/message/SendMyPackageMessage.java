/*
 * Carries a custom chat-SDK message, tagged dgo:sendmypackage, with an id, shop name, shop logo,
 * money string, end time and an optional extra string. It has two serialized forms. One is UTF-8
 * JSON bytes produced by encode() and parsed by the byte[] constructor. The other is a Parcel
 * written by writeToParcel() and read by the Parcel constructor via CREATOR. The field constructor
 * takes every field except extra, which therefore starts null.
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
 * 自定义消息类型
 * 自定义消息类型需要继承自 MessageContent
 * 使用@MessageTag 注解自定义消息
 */
@MessageTag(value = "dgo:sendmypackage", flag = 3)
public class SendMyPackageMessage extends MessageContent {

    /**
     * 消息编号
     */
    String _id;

    String shopName;

    String shopLogo;

    String money;

    long endtime;

    /**
     * Set only through setExtra() or the two decoders; both serialized forms carry it, so it
     * survives JSON and Parcel round trips.
     */
    String extra = null;


    public SendMyPackageMessage(String _id, String shopName, String shopLogo, String money, long endtime) {
        this._id = _id;
        this.shopName = shopName;
        this.shopLogo = shopLogo;
        this.money = money;
        this.endtime = endtime;
    }

    /**
     * Reads six values in the order writeToParcel() writes them, with extra last; a change to one
     * side must be mirrored on the other.
     */
    public SendMyPackageMessage(Parcel in) {
        _id = ParcelUtils.readFromParcel(in);
        shopName = ParcelUtils.readFromParcel(in);
        shopLogo = ParcelUtils.readFromParcel(in);
        money = ParcelUtils.readFromParcel(in);
        endtime = ParcelUtils.readLongFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }


    /**
     * 读取接收到的消息的数据，并把它转成对象的形式
     */
    public SendMyPackageMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Only keys present in the payload are copied, so a payload without extra keeps it null; a
        // parse failure is logged and leaves every field at its default.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("_id")) {
                setId(jsonObj.optString("_id"));
            }
            if (jsonObj.has("shopName")) {
                setShopName(jsonObj.optString("shopName"));
            }
            if (jsonObj.has("shopLogo")) {
                setShopLogo(jsonObj.optString("shopLogo"));
            }
            if (jsonObj.has("money")) {
                setMoney(jsonObj.optString("money"));
            }
            if (jsonObj.has("endtime")) {
                // optLong returns 0 for a value that cannot be read as a number, rather than
                // throwing.
                setEndtime(jsonObj.optLong("endtime"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
        } catch (JSONException e) {
            RLog.e(this, "JSONException", e.getMessage());
        }

    }


    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, _id);
        ParcelUtils.writeToParcel(dest, shopName);
        ParcelUtils.writeToParcel(dest, shopLogo);
        ParcelUtils.writeToParcel(dest, money);
        ParcelUtils.writeToParcel(dest, endtime);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * Android rebuilds instances from a Parcel through this, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<SendMyPackageMessage> CREATOR = new SendMyPackageMessageCreator();

    /**
     * 将对象转换为 byte 数组的形式
     *
     * @return json对象转成的byte数组
     */
    @Override
    public byte[] encode() {
        // Returns null only if UTF-8 encoding fails. Null string fields, including a never-set
        // extra, are left out of the JSON because put with a null value drops the key.
        byte[] result = null;
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("_id", _id);
            jsonObj.put("shopName", shopName);
            jsonObj.put("shopLogo", shopLogo);
            jsonObj.put("money", money);
            jsonObj.put("endtime", endtime);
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

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    /**
     * Exposes the field stored under the JSON key _id.
     */
    public String getId() {
        return _id;
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

/*
 * Carries a custom chat-SDK message, tagged dgo:BonusRain, holding a bonus rain id, a duration, a
 * list string, a code and a send time. The same five fields travel in two serialized forms. One is
 * UTF-8 JSON bytes built by encode() and read back by the byte[] constructor. The other is a
 * Parcel written by writeToParcel() and read by the Parcel constructor through CREATOR. getType()
 * turns the numeric code into a TriggerType, and getDuration() returns the stored duration scaled
 * by 1000; the Context field is carried by neither form.
 */
package com.belretix.message;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.zenbenix.dgo.utils.TriggerType;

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
@MessageTag(value = "dgo:BonusRain", flag = 0)
public class BounsRainMessage extends MessageContent {

    /**
     * 消息编号
     */
    String bonus_rain_id;

    /**
     * 下红包雨时长
     */
    long duration;

    //红包雨列表
    String bonus_rain_list;

    /**
     * Numeric trigger code; getType() maps the values 10000 through 10004 to TriggerType
     * constants.
     */
    int code;
    long send_time;
    /**
     * Set only by the field constructor; the Parcel and byte[] constructors leave it null because
     * neither encode() nor writeToParcel() stores it.
     */
    Context context;

    public BounsRainMessage(String bonus_rain_id, long duration, long send_time, String bonus_rain_list, Context context, int code) {
        this.bonus_rain_id = bonus_rain_id;
        this.duration = duration;
        this.bonus_rain_list = bonus_rain_list;
        this.context = context;
        this.code = code;
        this.send_time = send_time;
    }

    /**
     * Reads fields in exactly the order writeToParcel() writes them (id, duration, list, code,
     * send time); reordering either side shifts every later value into the wrong field.
     */
    public BounsRainMessage(Parcel in) {
        bonus_rain_id = ParcelUtils.readFromParcel(in);
        duration = ParcelUtils.readLongFromParcel(in);
        bonus_rain_list = ParcelUtils.readFromParcel(in);
        code = ParcelUtils.readIntFromParcel(in);
        send_time = ParcelUtils.readLongFromParcel(in);
    }

    /**
     * 读取接收到的消息的数据，并把它转成对象的形式
     */
    public BounsRainMessage(byte[] data) {
        String jsonStr = null;

        try {
            // UTF-8 is a charset every Java platform must support, so the empty catch is not
            // reached in practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Each key is copied only when present, so a missing key leaves its field at the default
        // (null, 0 or 0L); malformed JSON fails at parsing, is logged, and leaves all five fields
        // at their defaults.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("bonus_rain_id")) {
                setBonus_rain_id(jsonObj.optString("bonus_rain_id"));
            }
            if (jsonObj.has("duration")) {
                // Stored unscaled; the factor of 1000 is applied only when getDuration() reads it.
                setDuration(jsonObj.optLong("duration"));
            }
            if (jsonObj.has("bonus_rain_list")) {
                setBonus_rain_list(jsonObj.optString("bonus_rain_list"));
            }
            if (jsonObj.has("code")) {
                setCode(jsonObj.optInt("code"));
            }
            if (jsonObj.has("send_time")) {
                setSend_time(jsonObj.optLong("send_time"));
            }

        } catch (JSONException e) {
            RLog.e(this, "JSONException", e.getMessage());
        }

    }

    /**
     * Any code outside 10000 to 10004, including the 0 left by a payload without a code key,
     * yields NONE.
     */
    public TriggerType getType() {
        TriggerType type = TriggerType.NONE;
        switch (code) {
            case 10000:
                type = TriggerType.CHATROOM;
                break;
            case 10001:
                type = TriggerType.CHAT;
                break;
            case 10002:
                type = TriggerType.DYNC;
                break;
            case 10003:
                type = TriggerType.REFARSH;
                break;
            case 10004:
                type = TriggerType.LOCATION;
                break;

        }
        return type;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, which it does by calling the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BounsRainMessage> CREATOR = new BounsRainMessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor, so both must change
        // together.
        ParcelUtils.writeToParcel(dest, bonus_rain_id);
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, bonus_rain_list);
        ParcelUtils.writeToParcel(dest, code);
        ParcelUtils.writeToParcel(dest, send_time);
    }


    /**
     * 将对象转换为 byte 数组的形式
     *
     * @return json对象转成的byte数组
     */
    @Override
    public byte[] encode() {
        // Returns null only if UTF-8 encoding fails; a JSONException from put is logged and the
        // object built so far is still serialized.
        byte[] result = null;
        JSONObject jsonObj = new JSONObject();

        try {
            // JSONObject.put with a null value drops the key, so a null id or list is omitted and
            // the decoder then leaves that field null.
            jsonObj.put("bonus_rain_id", bonus_rain_id);
            jsonObj.put("duration", duration);
            jsonObj.put("bonus_rain_list", bonus_rain_list);
            jsonObj.put("code", code);
            jsonObj.put("send_time", send_time);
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


    public String getBonus_rain_id() {
        return bonus_rain_id;
    }

    public void setBonus_rain_id(String bonus_rain_id) {
        this.bonus_rain_id = bonus_rain_id;
    }

    /**
     * Scales the stored value by 1000, e.g. a decoded duration of 5 returns 5000; encode() and
     * writeToParcel() use the raw field, so the scaling is not compounded on a round trip.
     */
    public long getDuration() {
        return duration * 1000;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getBonus_rain_list() {
        return bonus_rain_list;
    }

    public void setBonus_rain_list(String bonus_rain_list) {
        this.bonus_rain_list = bonus_rain_list;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }
}

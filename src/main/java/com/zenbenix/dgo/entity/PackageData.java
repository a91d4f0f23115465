/*
 * Holds one bonus or card package entry as Serializable flat fields with plain accessors. Its only
 * logic is isNull and getLogo, which returns thumb_logo when present and otherwise logo;
 * getThumb_logo still returns the raw field. Int codes read 0 when unset: for is_show_say that is
 * a listed value, for the other commented codes it is not.
 */
package com.zenbenix.dgo.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PackageData implements Serializable
{

    /**
     * Fixed at 1L; serialized instances can only be read back while this value and a compatible
     * field layout are kept.
     */
    private static final long serialVersionUID = 1L;
    private String _id;
    private int bonus_type;//1.品牌活动  2.日常小活动
    private int type;//1：发布的 2：领取的 3：分享的 4： 转赠的
    private int status;//1：未开始   2：进行中   3：已过期
    /**
     * give_type has no documented values in this class; an unset value reads 0.
     */
    private int give_type;
    private String shop_id;//商家id
    /**
     * bonus_id sits beside _id; the class treats them as unrelated strings and does no lookup
     * between them.
     */
    private String bonus_id;
    /**
     * amounts, latitude and longitude are Strings, so numeric use needs parsing by the caller.
     */
    private String amounts;
    private String latitude;
    private String longitude;
    private String address;
    private String logo;
    /**
     * start_time and end_time are longs stored without unit conversion. status is stored
     * separately and is not computed from them.
     */
    private long start_time;
    private long end_time;
    private String thumb_logo;
    private String shop_logo;
    private String shop_name;
    private String lines;
    /**
     * code is kept as given; nothing here generates or validates it.
     */
    private String code;//随机码
    private String time;

    private int is_show_say;//0.不显示标签 1.显示
    private int card_package_type; //1：卡包   2：朋友  3： 她 她的朋友
    private int is_universal;   //是否通用   1：是     2：否
    private int is_tweeted;   //是否发动态   1：是     2：否

    public int getGive_type()
    {
        return give_type;
    }

    public void setGive_type(int give_type)
    {
        this.give_type = give_type;
    }

    public int getIs_show_say()
    {
        return is_show_say;
    }

    public void setIs_show_say(int is_show_say)
    {
        this.is_show_say = is_show_say;
    }

    public int getCard_package_type()
    {
        return card_package_type;
    }

    public void setCard_package_type(int card_package_type)
    {
        this.card_package_type = card_package_type;
    }

    public int getIs_tweeted()
    {
        return is_tweeted;
    }

    public void setIs_tweeted(int is_tweeted)
    {
        this.is_tweeted = is_tweeted;
    }

    public long getStart_time()
    {
        return start_time;
    }

    public void setStart_time(long start_time)
    {
        this.start_time = start_time;
    }

    public String getThumb_logo()
    {
        return thumb_logo;
    }

    public void setThumb_logo(String thumb_logo)
    {
        this.thumb_logo = thumb_logo;
    }

    /**
     * Example: thumb_logo "" with logo "l.png" returns "l.png"; thumb_logo "t.png" returns "t.png"
     * regardless of logo; both null gives null.
     */
    public String getLogo()
    {
        return isNull(thumb_logo) ? logo : thumb_logo;
    }

    /**
     * Writes only logo, so while thumb_logo holds a usable value, getLogo keeps returning
     * thumb_logo and the new logo is not seen.
     */
    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public int getBonus_type()
    {
        return bonus_type;
    }

    public void setBonus_type(int bonus_type)
    {
        this.bonus_type = bonus_type;
    }

    public long getEnd_time()
    {
        return end_time;
    }

    public void setEnd_time(long end_time)
    {
        this.end_time = end_time;
    }

    public String get_id()
    {
        return _id;
    }

    public void set_id(String _id)
    {
        this._id = _id;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getShop_id()
    {
        return shop_id;
    }

    public void setShop_id(String shop_id)
    {
        this.shop_id = shop_id;
    }

    public String getShop_logo()
    {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo)
    {
        this.shop_logo = shop_logo;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getBonus_id()
    {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id)
    {
        this.bonus_id = bonus_id;
    }

    public String getAmounts()
    {
        return amounts;
    }

    public void setAmounts(String amounts)
    {
        this.amounts = amounts;
    }

    public String getLines()
    {
        return lines;
    }

    public void setLines(String lines)
    {
        this.lines = lines;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getShop_name()
    {
        return shop_name;
    }

    public void setShop_name(String shop_name)
    {
        this.shop_name = shop_name;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public int getIs_universal()
    {
        return is_universal;
    }

    public void setIs_universal(int is_universal)
    {
        this.is_universal = is_universal;
    }

    /**
     * Treats null, "" and the literal text "null" as absent; isEmpty is checked first, so equals
     * never runs on null.
     */
    public boolean isNull(String params)
    {
        if (TextUtils.isEmpty(params)|| params.equals("null"))
        {
            return true;
        }
        return false;
    }
}

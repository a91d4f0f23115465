/*
 * Holds the full detail of one post: scalar fields, nested user and bonus objects, and lists of
 * comments, likes, images and user bonus entries. The lists and user_info start as empty
 * instances, so callers can iterate or read them without a null check until a setter replaces them
 * with null. getBonus adds a read-time default. setDate(int, int) builds the date text from the
 * months table, while setDate(String) overwrites it directly.
 */
package com.zenbenix.dgo.entity;

import java.util.ArrayList;
import java.util.List;

public class DetailDycnData
{
//    _id　动态id
//            user_id	用户id
//    text	发表文字
//    address	地址
//    longitude	经度
//    latitude	纬度
//    img	包含的图片
//    Original	县图
//    thumb	压缩图

    private String _id;
    private String add_time;
    private String user_id;
    private String text;
    private String address;
    private String longitude;
    private String latitude;
    /**
     * c_num and z_num are stored counts; nothing here keeps them in step with the sizes of the
     * comment and zan lists.
     */
    private int c_num;//评论数
    private int z_num;//点赞数
    private String distance;
    private String date;
    /**
     * is_delete is kept as a String, unlike the int flags around it, so any check against it must
     * compare text.
     */
    private String is_delete;
    private int is_zan;
    private int is_attention;
    /**
     * grab_count and vote_num are Strings, not numbers, so any arithmetic on them needs parsing by
     * the caller.
     */
    private String grab_count;

    private int type;//2 包含红包信息
    private String logo;
    private String thumb_logo;
    private String shop_name;
    private String characteristic;
    private int dync_show_address;//对外是否显示地址   1：显示    2:不显示

    private String vote_num;

    private String ex_03;//头像
    private String ex_04;//名字

    private BonusData bonus;
    /**
     * Starts as an empty UserData so getUser_info does not return null on a new instance;
     * setUser_info(null) undoes that.
     */
    private UserData user_info=new UserData();
    private List<UserBonusData> user_bonus=new ArrayList<>();
    private List<CommentData> comment=new ArrayList<>();
    private List<ZanData> zan=new ArrayList<>();
    private List<ImgData> img=new ArrayList<>();
    //status 1 未发布 2 发布中 3 发布失败 4 发布成功
    private int status;
    private int is_grab;

    /**
     * Index 0 is January, and setDate(int, int) reads months[month-1]. This is an instance field
     * with a setter, so replacing it with a shorter array changes which months are accepted.
     */
    String[] months={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getEx_04() {
        return ex_04;
    }

    public void setEx_04(String ex_04) {
        this.ex_04 = ex_04;
    }

    public int getDync_show_address()
    {
        return dync_show_address;
    }

    public void setDync_show_address(int dync_show_address)
    {
        this.dync_show_address = dync_show_address;
    }

    public String getAdd_time()
    {
        return add_time;
    }

    public void setAdd_time(String add_time)
    {
        this.add_time = add_time;
    }

    public List<UserBonusData> getUser_bonus()
    {
        return user_bonus;
    }

    public void setUser_bonus(List<UserBonusData> user_bonus)
    {
        this.user_bonus = user_bonus;
    }

    public List<CommentData> getComment()
    {
        return comment;
    }

    public void setComment(List<CommentData> comment)
    {
        this.comment = comment;
    }

    public List<ZanData> getZan()
    {
        return zan;
    }

    public void setZan(List<ZanData> zan)
    {
        this.zan = zan;
    }

    public List<ImgData> getImg()
    {
        return img;
    }

    public void setImg(List<ImgData> img)
    {
        this.img = img;
    }

    public String get_id()
    {
        return _id;
    }

    public void set_id(String _id)
    {
        this._id = _id;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public int getC_num()
    {
        return c_num;
    }

    public void setC_num(int c_num)
    {
        this.c_num = c_num;
    }

    public int getZ_num()
    {
        return z_num;
    }

    public void setZ_num(int z_num)
    {
        this.z_num = z_num;
    }

    public String getDistance()
    {
        return distance;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getIs_delete()
    {
        return is_delete;
    }

    public void setIs_delete(String is_delete)
    {
        this.is_delete = is_delete;
    }

    public int getIs_zan()
    {
        return is_zan;
    }

    public void setIs_zan(int is_zan)
    {
        this.is_zan = is_zan;
    }

    public String getGrab_count()
    {
        return grab_count;
    }

    public void setGrab_count(String grab_count)
    {
        this.grab_count = grab_count;
    }

    public int getIs_attention()
    {
        return is_attention;
    }

    public void setIs_attention(int is_attention)
    {
        this.is_attention = is_attention;
    }

    public String getVote_num()
    {
        return vote_num;
    }

    public void setVote_num(String vote_num)
    {
        this.vote_num = vote_num;
    }

    public String getCharacteristic()
    {
        return characteristic;
    }

    public void setCharacteristic(String characteristic)
    {
        this.characteristic = characteristic;
    }

    public String getShop_name()
    {
        return shop_name;
    }

    public void setShop_name(String shop_name)
    {
        this.shop_name = shop_name;
    }

    public String getLogo()
    {
        return logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public String getThumb_logo()
    {
        return thumb_logo;
    }

    public void setThumb_logo(String thumb_logo)
    {
        this.thumb_logo = thumb_logo;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getEx_03()
    {
        return ex_03;
    }

    public void setEx_03(String ex_03)
    {
        this.ex_03 = ex_03;
    }

    public int getIs_grab()
    {
        return is_grab;
    }

    public void setIs_grab(int is_grab)
    {
        this.is_grab = is_grab;
    }

    public BonusData getBonus()
    {
        // A null bonus yields a fresh BonusData on each call. That object is not stored, so edits
        // to it are lost and two calls return different objects until setBonus supplies one.
        if(bonus==null)
            return new BonusData();
        return bonus;
    }
    public void setBonus(BonusData bonus)
    {
        this.bonus = bonus;
    }

    public UserData getUser_info()
    {
        return user_info;
    }

    public void setUser_info(UserData user_info)
    {
        this.user_info = user_info;
    }

    public String[] getMonths()
    {
        return months;
    }

    public void setMonths(String[] months)
    {
        this.months = months;
    }



    /**
     * Expects month from 1 to 12; month 0 or 13 indexes outside months and throws
     * ArrayIndexOutOfBoundsException. The day is zero-padded to two digits only when below 10.
     */
    public void setDate(int month, int day)
    {
        String dayStr="";

        // Example: month 3, day 7 gives "Mar.07"; month 12, day 25 gives "Dec.25".
        if(day<10)
            dayStr="0"+day;
        else
            dayStr=""+day;
        // The result replaces any text set through setDate(String); the month and day numbers
        // themselves are not kept.
        this.date=months[month-1]+"."+dayStr;
    }
}

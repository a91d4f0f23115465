/*
 * Holds one comment or reply record as flat private fields. Each field is read and written only
 * through its own getter and setter, with no checks, conversion or defaults. Unlike several
 * sibling entity classes, it has no null-to-empty fallbacks. Every String getter can return null,
 * and every int getter returns 0 until its setter runs.
 */
package com.zenbenix.dgo.entity;

public class CommentOrRespontItemData
{
//    _id	评论id
//    dync_id	动态id
//    user_id	被评论用户id
//    from_user_id	评论发起用户id
//    to_user_id	@用户id
//    text	评论内容（@人用<font color='#0049c4')]xxx</font>）
//    status	1
//    add_time	评论时间
//    ex_01	评论类型 1：评论  2：回复

    private String _id;
    /**
     * Identifier strings are kept exactly as given; nothing here checks their format or that they
     * refer to an existing record.
     */
    private String dync_id;
    private String user_id;
    private String from_user_id;
    private String to_user_id;
    private String text;
    /**
     * status and ex_01 are plain ints, so an unset value reads back as 0, which is not among the
     * codes listed above.
     */
    private int status;
    private String add_time;
    private int ex_01;
    /**
     * icon and ex_03 are stored separately; unlike ContactDataItem.getIcon, getIcon here does not
     * fall back between them.
     */
    private String icon;
    private String ex_03;
    private String name;
    /**
     * is_zan has no defined values in this class; 0 is what a record reports before setIs_zan
     * runs.
     */
    private int is_zan;
    /**
     * The dync_ fields sit alongside dync_id on the same record; dync_img_flag is an int and reads
     * 0 when unset, while the three strings read null.
     */
    private String dync_text;
    private int dync_img_flag;
    private String dync_img;
    private String dync_img_thumb_1;

    public String get_id()
    {
        return _id;
    }

    public void set_id(String _id)
    {
        this._id = _id;
    }

    public String getDync_id()
    {
        return dync_id;
    }

    public void setDync_id(String dync_id)
    {
        this.dync_id = dync_id;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    public String getFrom_user_id()
    {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id)
    {
        this.from_user_id = from_user_id;
    }

    public String getTo_user_id()
    {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id)
    {
        this.to_user_id = to_user_id;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getAdd_time()
    {
        return add_time;
    }

    public void setAdd_time(String add_time)
    {
        this.add_time = add_time;
    }

    public int getEx_01()
    {
        return ex_01;
    }

    public void setEx_01(int ex_01)
    {
        this.ex_01 = ex_01;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getEx_03()
    {
        return ex_03;
    }

    public void setEx_03(String ex_03)
    {
        this.ex_03 = ex_03;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getIs_zan()
    {
        return is_zan;
    }

    public void setIs_zan(int is_zan)
    {
        this.is_zan = is_zan;
    }

    public String getDync_text() {
        return dync_text;
    }

    public void setDync_text(String dync_text) {
        this.dync_text = dync_text;
    }

    public int getDync_img_flag() {
        return dync_img_flag;
    }

    public void setDync_img_flag(int dync_img_flag) {
        this.dync_img_flag = dync_img_flag;
    }

    public String getDync_img() {
        return dync_img;
    }

    public void setDync_img(String dync_img) {
        this.dync_img = dync_img;
    }

    public String getDync_img_thumb_1() {
        return dync_img_thumb_1;
    }

    public void setDync_img_thumb_1(String dync_img_thumb_1) {
        this.dync_img_thumb_1 = dync_img_thumb_1;
    }
}

/*
 * Holds one contact entry and is Serializable with a fixed serialVersionUID. Its only logic is
 * isNull, which getIcon uses to prefer ex_03 and fall back to icon.
 */
package com.zenbenix.dgo.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class  ContactDataItem implements Serializable
{

    /**
     * Kept at 1L so serialized instances stay readable while the field layout stays compatible;
     * changing it stops previously serialized objects from being read back.
     */
    private static final long serialVersionUID = 1L;
	public String account;
    public String ex_03;//头像

    public String icon;//头像
    public String name;
    public int ex_07;//有没有注册
    public String user_id;

    public int is_attention;

    private String sortLetters;  //显示数据拼音的首字母
    private String name_contact; //联系人姓名
    private int is_invite; //是否邀请(1:已邀请	0:未邀请)
    private String content; //联系人号码

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public int getIs_invite()
    {
        return is_invite;
    }

    public void setIs_invite(int is_invite)
    {
        this.is_invite = is_invite;
    }

    public String getSortLetters()
    {
        return sortLetters;
    }
    public void setSortLetters(String sortLetters)
    {
        this.sortLetters = sortLetters;
    }

    public String getName_contact()
    {
        return name_contact;
    }

    public void setName_contact(String name_contact)
    {
        this.name_contact = name_contact;
    }

    public String getEx_03()
    {
        return ex_03;
    }

    public void setEx_03(String ex_03)
    {
        this.ex_03 = ex_03;
    }

    /**
     * Returns ex_03 unless isNull rejects it. For example, ex_03 "null" with icon "a.png" yields
     * "a.png", while ex_03 "b.png" yields "b.png" whatever icon holds; if both are missing the
     * result is icon as stored, possibly null.
     */
    public String getIcon()
    {
        if(isNull(ex_03))
            return icon;
        else
            return ex_03;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public int getEx_07()
    {
        return ex_07;
    }

    public void setEx_07(int ex_07)
    {
        this.ex_07 = ex_07;
    }

    public int getIs_attention()
    {
        return is_attention;
    }

    public void setIs_attention(int is_attention)
    {
        this.is_attention = is_attention;
    }

    /**
     * Treats null, the empty string and the literal text "null" as missing; TextUtils.isEmpty runs
     * first, so equals is never called on null.
     */
    public boolean isNull(String params)
    {
        if (TextUtils.isEmpty(params)||params.equals("null"))
        {
            return true;
        }
        return false;
    }
}

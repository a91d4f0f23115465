/*
 * Groups a list of ContactDataItem entries with three int counters. The list starts as an empty
 * ArrayList and the counters start at 0, so a new instance reads as empty rather than null.
 */
package com.zenbenix.dgo.entity;

import java.util.ArrayList;
import java.util.List;

public class ContactData
{
    List<ContactDataItem> data = new ArrayList<>();
    int bind_num;
    int no_bind_num;
    int attention_num;//关注的人数

    public List<ContactDataItem> getData()
    {
        return data;
    }

    /**
     * Stores the given reference as is, so passing null makes getData return null.
     */
    public void setData(List<ContactDataItem> data)
    {
        this.data = data;
    }

    public int getBind_num()
    {
        return bind_num;
    }

    public void setBind_num(int bind_num)
    {
        this.bind_num = bind_num;
    }

    public int getNo_bind_num()
    {
        return no_bind_num;
    }

    public void setNo_bind_num(int no_bind_num)
    {
        this.no_bind_num = no_bind_num;
    }

    public int getAttention_num()
    {
        return attention_num;
    }

    public void setAttention_num(int attention_num)
    {
        this.attention_num = attention_num;
    }
}

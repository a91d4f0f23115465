/*
 * Pairs an attention_count int with a list of NearData that starts empty, so getNearDatas returns
 * an empty list rather than null until setNearDatas replaces it.
 */
package com.zenbenix.dgo.entity;

import java.util.ArrayList;
import java.util.List;

public class MemberData
{
    private int attention_count;
    private List<NearData>  nearDatas= new ArrayList<>();

    public int getAttention_count()
    {
        return attention_count;
    }

    public void setAttention_count(int attention_count)
    {
        this.attention_count = attention_count;
    }

    public List<NearData> getNearDatas()
    {
        return nearDatas;
    }

    public void setNearDatas(List<NearData> nearDatas)
    {
        this.nearDatas = nearDatas;
    }
}

/*
 * Carries a bonus_id and amounts pair as public String fields with matching accessors; amounts is
 * text, so callers parse it before any arithmetic.
 */
package com.zenbenix.dgo.entity;

public class GetBounsData
{
    public String bonus_id;
    public String amounts;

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

}

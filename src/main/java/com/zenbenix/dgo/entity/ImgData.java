/*
 * Holds one image as original and thumb strings plus shop_img_id and locationUri. getImg chooses
 * which image string to show. Accessor names differ from field names: setThumbImage writes thumb
 * and setOriginalImage writes original.
 */
package com.zenbenix.dgo.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ImgData implements Serializable
{
    private String shop_img_id;
    private String original;
    private String thumb;
    private String locationUri;

    public String getLocationUri()
    {
        return locationUri;
    }

    public void setLocationUri(String locationUri)
    {
        this.locationUri = locationUri;
    }

    public String getShop_img_id()
    {
        return shop_img_id;
    }

    public void setShop_img_id(String shop_img_id)
    {
        this.shop_img_id = shop_img_id;
    }

    /**
     * Returns thumb unless isNull rejects it, then original, which may itself be null.
     */
    public String getImg()
    {
        return isNull(thumb) ? original : thumb;
    }

    public String getThumbImage()
    {
        return thumb;
    }

    public void setThumbImage(String image)
    {
        this.thumb = image;
    }

    public String getOriginalImage()
    {
        return original;
    }

    public void setOriginalImage(String originalImage)
    {
        this.original = originalImage;
    }

    public boolean isNull(String params)
    {
        if (TextUtils.isEmpty(params) ||params.equals("null"))
            return true;
        else
            return false;
    }
}

/*
 * Hashes a string with MD5 and returns the digest as 32 uppercase hex characters. Null input is
 * hashed as the empty string, and any failure returns an empty string.
 */
package com.zenbenix.dgo.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * MD5相关工具
 */
public class Md5Utils
{
	@SuppressLint("DefaultLocale")
    public static String toMd5(String inputStr)
	{
		String strMd5 = new String();
		
		try
		{
			if (null == inputStr || TextUtils.isEmpty(inputStr))
			{
				inputStr = "";
			}
	        MessageDigest md5 = MessageDigest.getInstance("MD5");
	        
	        // getBytes uses the platform default charset, so non-ASCII input hashes differently
	        // under different encodings.
	        md5.update(inputStr.getBytes());
	        byte[] b = md5.digest();
	        
	        int i;
	        StringBuffer strBuf = new StringBuffer("");
	        for (int offset = 0; offset < b.length; offset++)
	        {
	            // Bytes are shifted into 0..255 and padded below 16, so each contributes exactly
	            // two characters.
	            i = b[offset];
	            if(i<0)
	                i+= 256;
	            if(i<16)
	            	strBuf.append("0");            
	            strBuf.append(Integer.toHexString(i));
	        }
	        strMd5 = strBuf.toString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		strMd5 = strMd5.toUpperCase();
		
		return strMd5;
	}
}

/*
 * Serializable record of a shop's identification details: name, enterprise type code, logos,
 * ex_01, operating range, and authentication and founding times. Every accessor passes its field
 * through unchanged, except getLogo. getLogo uses isNull to prefer thumb_logo and fall back to
 * logo.
 */
package com.zenbenix.dgo.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ShopIdentifyData implements Serializable {

	private String name;
	private int enterprise_type;

	private String thumb_logo;
	private String logo;
	private String ex_01;
	private String operating_range;
	private String authentication_time;
	private String founding_time;

	private static final long serialVersionUID = 1L;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getEnterprise_type() {
		return enterprise_type;
	}

	public void setEnterprise_type(int enterprise_type) {
		this.enterprise_type = enterprise_type;
	}

	public String getEx_01() {
		return ex_01;
	}

	public void setEx_01(String ex_01) {
		this.ex_01 = ex_01;
	}

	public String getAuthentication_time() {
		return authentication_time;
	}

	public void setAuthentication_time(String authentication_time) {
		this.authentication_time = authentication_time;
	}

	public String getOperating_range() {
		return operating_range;
	}

	public void setOperating_range(String operating_range) {
		this.operating_range = operating_range;
	}

	public String getFounding_time() {
		return founding_time;
	}

	public void setFounding_time(String founding_time) {
		this.founding_time = founding_time;
	}

	public String getThumb_logo() {
		return thumb_logo;
	}

	public void setThumb_logo(String thumb_logo) {
		this.thumb_logo = thumb_logo;
	}

	/**
	 * For example, thumb_logo null with logo "x" returns "x", while thumb_logo "t" returns "t"
	 * whatever logo holds. The result is null when thumb_logo is missing and logo is null.
	 */
	public String getLogo() {
		return isNull(thumb_logo) ? logo : thumb_logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Null, empty or the text "null" all count as missing; a null s never reaches equals.
	 */
	public boolean isNull(String s) {
		return TextUtils.isEmpty(s) || s.equals("null");
	}

}

/*
 * One page of ShopSendOutItemData records with a total amount, a count and paging values. The list
 * accessors are named differently from their field, data. getCount and setCount read and write
 * giving_total_count.
 */
package com.zenbenix.dgo.entity;

import java.util.ArrayList;
import java.util.List;

public class ShopSendOutData {

	/**
	 * Starts empty. getSendOutItemDatas returns it directly with no null fallback, so passing null
	 * to the setter makes later reads null.
	 */
	private List<ShopSendOutItemData> data = new ArrayList<ShopSendOutItemData>();
	private String total_amounts;
	private int giving_total_count;
	/**
	 * total_page is a string while page is an int, so comparing the two needs a parse.
	 */
	private String total_page;
	private int page;

	public List<ShopSendOutItemData> getSendOutItemDatas() {
		return data;
	}

	public void setSendOutItemDatas(List<ShopSendOutItemData> iHustleData) {
		this.data = iHustleData;
	}

	public String getTotal_amounts() {
		return total_amounts;
	}

	public void setTotal_amounts(String total_amounts) {
		this.total_amounts = total_amounts;
	}

	public int getCount() {
		return giving_total_count;
	}

	public void setCount(int count) {
		this.giving_total_count = count;
	}

	public String getTotal_page() {
		return total_page;
	}

	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}

/*
 * Holds one page of seller package records together with cash, bill and total amounts, a count and
 * paging values, all kept as strings. The item list can be reached through two pairs of accessors,
 * getData/setData and getSellerPackageItemDatas/setSellerPackageItemDatas. Both pairs read and
 * write the same data field.
 */
package com.zenbenix.dgo.entity;

import java.util.ArrayList;
import java.util.List;

public class SellerPackageData {
	private String cash;
	private String bill_amounts;
	/**
	 * Starts as an empty list and becomes null only if a setter is passed null.
	 */
	private List<SellerPackageItemData> data = new ArrayList<SellerPackageItemData>();
	private String total_amounts;
	private String count;
	private String total_page;
	private String page;

	public List<SellerPackageItemData> getData() {
		return data;
	}

	public void setData(List<SellerPackageItemData> data) {
		this.data = data;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getBill_amounts() {
		return bill_amounts;
	}

	public void setBill_amounts(String bill_amounts) {
		this.bill_amounts = bill_amounts;
	}

	/**
	 * Unlike getData, returns a new empty list when data is null, so callers can iterate without a
	 * null check. Items added to that returned list are not stored back.
	 */
	public List<SellerPackageItemData> getSellerPackageItemDatas() {
		if (data == null) {
			return new ArrayList<SellerPackageItemData>();
		}
		return data;
	}

	public void setSellerPackageItemDatas(
			List<SellerPackageItemData> sellerPackageItemDatas) {
		this.data = sellerPackageItemDatas;
	}

	public String getTotal_amounts() {
		return total_amounts;
	}

	public void setTotal_amounts(String total_amounts) {
		this.total_amounts = total_amounts;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTotal_page() {
		return total_page;
	}

	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

}

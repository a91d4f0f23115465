/*
 * Serializable pair of a ShopInfo and a list of EvaluateInfo entries.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCommentData implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<EvaluateInfo> evaluate = new ArrayList<EvaluateInfo>();
	private ShopInfo shop_info;

	public ShopInfo getShop_info() {
		// Returns a new ShopInfo when none is set, so callers never get null here. Changes made to
		// that returned object are not kept.
		return shop_info == null ? new ShopInfo() : shop_info;
	}

	public void setShop_info(ShopInfo shop_info) {
		this.shop_info = shop_info;
	}

	public List<EvaluateInfo> getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(List<EvaluateInfo> evaluate) {
		this.evaluate = evaluate;
	}

}

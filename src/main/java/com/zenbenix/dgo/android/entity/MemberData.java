/*
 * Bundles a follow count with a list of NearData entries. The list starts empty rather than null.
 */
package com.zenbenix.dgo.android.entity;

import java.util.ArrayList;
import java.util.List;

public class MemberData {
	// 关注数
	private int attention_count;
	private List<NearData> nearDatas = new ArrayList<NearData>();

	public int getAttention_count() {
		return attention_count;
	}

	public void setAttention_count(int attention_count) {
		this.attention_count = attention_count;
	}

	public List<NearData> getNearDatas() {
		return nearDatas;
	}

	/**
	 * Stores the given list itself rather than a copy, so outside edits show through getNearDatas,
	 * and passing null replaces the empty default.
	 */
	public void setNearDatas(List<NearData> nearDatas) {
		this.nearDatas = nearDatas;
	}

}

/*
 * Carries the same entries in two forms: a typed NearData list that starts empty, and a raw
 * JSONArray that starts null. Nothing here keeps the two in step.
 */
package com.zenbenix.dgo.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Near {
	private List<NearData> nearDatas = new ArrayList<NearData>();

	/**
	 * Set independently of nearDatas; filling one does not populate the other.
	 */
	private JSONArray data;

	public List<NearData> getNearDatas() {
		return nearDatas;
	}

	public void setNearDatas(List<NearData> nearDatas) {
		this.nearDatas = nearDatas;
	}

	public JSONArray getData() {
		return data;
	}

	public void setData(JSONArray data) {
		this.data = data;
	}

}

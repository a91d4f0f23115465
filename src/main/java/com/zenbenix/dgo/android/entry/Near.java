/*
 * Keeps a raw JSONArray next to a list of NearData. The two are never synced, so setting one
 * leaves the other unchanged. The list starts out empty, and data starts as null.
 */
package com.zenbenix.dgo.android.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Near {
	
	private JSONArray data;
	
	private List<NearData> nearDatas = new ArrayList<NearData>();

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

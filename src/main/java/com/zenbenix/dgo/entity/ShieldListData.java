/*
 * Wraps a public list of DataItem records, each with a sex code, an icon, a user id, a shield id
 * and a name.
 */
package com.zenbenix.dgo.entity;

import java.util.ArrayList;

public class ShieldListData {
	public ArrayList<DataItem> data = new ArrayList<ShieldListData.DataItem>();

	public class DataItem {
		public int sex;
		public String icon;
		public String user_id;
		public String shield_id;
		public String name;
	}
}

/*
 * Unpacks server responses in two stages. parse splits a JSON envelope into code, message and data
 * strings. The other parse methods then turn the stored data string into entity objects with Gson,
 * sometimes walking nested org.json objects first. parse must therefore run before them, and one
 * instance holds only the last response's fields. saveSuccessLoginData instead takes a raw JSON
 * string and copies login fields into the SaveEntryData singleton and shared preferences.
 */
package com.zenbenix.android.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.dgo.android.entry.AttentionData;
import com.zenbenix.dgo.android.entry.BonusData;
import com.zenbenix.dgo.android.entry.CommentData;
import com.zenbenix.dgo.android.entry.CommentOrRespontData;
import com.zenbenix.dgo.android.entry.DetailDycnData;
import com.zenbenix.dgo.android.entry.FindFragmentData;
import com.zenbenix.dgo.android.entry.MemberData;
import com.zenbenix.dgo.android.entry.NearData;
import com.zenbenix.dgo.android.entry.PackageData;
import com.zenbenix.dgo.android.entry.PrivateChatData;
import com.zenbenix.dgo.android.entry.SellerPackageData;
import com.zenbenix.dgo.android.entry.ShopSendOutData;
import com.zenbenix.dgo.android.entry.ShopSendOutItemData;
import com.zenbenix.dgo.android.entry.TagData;
import com.zenbenix.dgo.android.entry.UserDetailData;
import com.zenbenix.dgo.android.entry.ZanData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求返回结果解析工具封装
 */
public class HttpParse {
	String Tag = getClass().getSimpleName();
	/**
	 *json解析
	 */
	public String code;
	/**
	 * These fields are filled by parse, and all three are set to null after malformed JSON;
	 * HttpResponseHandler checks code for that case.
	 */
	public String msg;
	public String data;

	/**
	 * One Gson instance is reused by every parser on this object.
	 */
	Gson gson = new Gson();

	/**
	 * 解析json
	 * 
	 * @param content
	 */
	public void parse(String content) {
		try {
			JSONObject j = new JSONObject(content);
			if (j == null)
				return;
			// optString returns an empty string for a missing key, so a valid object without code
			// leaves code as "", and only a JSONException makes it null.
			code = j.optString("code");
			// The server's message key is stored as msg.
			msg = j.optString("message") + "";
			data = j.optString("data");

			// 打印
			Logger.i(Tag, Tag + "code: " + code);
			Logger.i(Tag, Tag + "msg: " + msg);
			Logger.i(Tag, Tag + "data: " + data);

		} catch (JSONException e) {
			// Nulls mark a body that was not a JSON object at all, for example an HTML error page.
			code = null;
			msg = null;
			data = null;
			e.printStackTrace();
		}
	}

	/**
	 * 保存登录成功后返回的用户信息
	 * 
	 * @param content
	 * @throws JSONException
	 */
	public void saveSuccessLoginData(String content, Context context)
			throws JSONException {
		JSONObject j = new JSONObject(content);
		if (j == null)
			return;
		// A missing key becomes 0 through optInt and "" through optString, so absent fields
		// overwrite earlier singleton values with these defaults.
		SaveEntryData.getInstance().setEx_07(j.optInt("ex_07"));
		SaveEntryData.getInstance().setIcon(j.optString("icon"));
		SaveEntryData.getInstance().setName(j.optString("name")); // 名字
		SaveEntryData.getInstance().setSex(j.optInt("sex")); // 性别
		SaveEntryData.getInstance().setEx_02(j.optInt("ex_02"));
		SaveEntryData.getInstance().setEx_06(j.optString("ex_06"));
		SaveEntryData.getInstance().setInterest_count(j.optInt("interest_count"));
		SaveEntryData.getInstance().setEx_04(j.optString("ex_04"));
		SaveEntryData.getInstance().setPassword(j.optString("password"));
		SaveEntryData.getInstance().set_id(j.optString("_id")); // 用户id
		// The rongcloud_token value is stored through setToken_ronglian.
		SaveEntryData.getInstance().setToken_ronglian(j.optString("rongcloud_token"));
		
		// Of all these fields, only user_id, password and is_login are also written to shared
		// preferences.
		SharePreferenceUtil.saveStringDataToSharePreference(context, "user_id",
				j.optString("_id"));
		SharePreferenceUtil.saveStringDataToSharePreference(context,
				"password", j.optString("password"));
		SharePreferenceUtil.saveIntDataToSharePreference(context, "is_login",
				j.optInt("is_login"));
	}


	/**
	 * 解析出动态详情
	 * 
	 * @return
	 * @throws JSONException
	 */
	public DetailDycnData parseDetailDync(Context context) throws JSONException {
		DetailDycnData data = new DetailDycnData();
		// An empty or literal "null" data string returns a fresh empty object without calling
		// Gson.
		if (TextUtils.isEmpty(this.data) || "null".equals(this.data))
			return data;
		data = gson.fromJson(this.data, new TypeToken<DetailDycnData>() {
		}.getType());
		return data;
	}

	/**
	 * 解析出动态评论
	 * 
	 * @return
	 * @throws JSONException
	 */
	public List<CommentData> parseComments(Context context) throws JSONException {
		List<CommentData> data = new ArrayList<CommentData>();
		if (TextUtils.isEmpty(this.data) || "null".equals(this.data))
			return data;
		data = gson.fromJson(this.data, new TypeToken<List<CommentData>>() {
		}.getType());
		return data;
	}

	/**
	 * 解析单条评论
	 * 
	 * @return
	 * @throws JSONException
	 */
	public CommentData parseComment(Context context) throws JSONException {
		CommentData data = new CommentData();
		if (TextUtils.isEmpty(this.data) || "null".equals(this.data))
			return data;
		data = gson.fromJson(this.data, new TypeToken<CommentData>() {
		}.getType());
		return data;
	}

	/**
	 * 解析回复数据
	 * 
	 * @return
	 * @throws JSONException
	 */
	public CommentOrRespontData parseCommentOrRespontDatas(Context context)
			throws JSONException {
		CommentOrRespontData data = new CommentOrRespontData();
		// There is no empty-data check here, so the result is whatever Gson yields for this.data.
		data = gson.fromJson(this.data,
						new TypeToken<CommentOrRespontData>() {
						}.getType());
		return data;
	}

	/**
	 * 解析用户详情
	 * 
	 * @return
	 * @throws JSONException
	 */
	public UserDetailData parseUserDetailData(Context context)
			throws JSONException {
		UserDetailData data = new UserDetailData();
		data = gson.fromJson(this.data, new TypeToken<UserDetailData>() {
		}.getType());
		return data;
	}

	/**
	 * 解析发现模块动态
	 * 
	 * @return
	 * @throws JSONException
	 */
	public FindFragmentData parseDyncs(Context context) throws JSONException {
		FindFragmentData data = new FindFragmentData();
		data = gson.fromJson(this.data, new TypeToken<FindFragmentData>() {
		}.getType());
		return data;
	}


	/**
	 * 解析成员
	 * 
	 * @return
	 * @throws JSONException
	 */
	public MemberData parseMembers(Context context) throws JSONException {
		MemberData data = new MemberData();
		// data is expected to hold attention_count plus a near object whose data array lists
		// nearby entries; getInt throws JSONException when attention_count is missing.
		JSONObject j = new JSONObject(this.data);
		if (this.data == null)
			return data;
		data.setAttention_count(j.getInt("attention_count"));
		JSONArray near = j.getJSONObject("near").optJSONArray("data");
		// When that array is absent, nearDatas is left unset on the returned object.
		if (near != null) {
			List<NearData> dataList = gson.fromJson(near.toString(),
					new TypeToken<List<NearData>>() {
					}.getType());
			data.setNearDatas(dataList);
		}
		return data;
	}

	/**
	 * 解析店铺消费红包列表
	 * 
	 * @return
	 * @throws JSONException
	 */
	public SellerPackageData parseShopConsumeBonus(Context context)
			throws JSONException {
		SellerPackageData data = new SellerPackageData();
		data = gson.fromJson(this.data,
				new TypeToken<SellerPackageData>() {
				}.getType());
		return data;
	}

	/**
	 * 解析店铺发出的红包
	 * 
	 * @return
	 * @throws JSONException
	 */
	public ShopSendOutData parseShopBouns(Context context) throws JSONException {
		ShopSendOutData data = new ShopSendOutData();
		// Gson fills the outer object first, then the bouns array inside its data part is
		// converted separately into the item list.
		data = gson.fromJson(this.data, new TypeToken<ShopSendOutData>() {}.getType());
		if(data.getData() == null)
			return data;
		JSONArray bouns = data.getData().optJSONArray("bouns");
		if (bouns == null)
			return data;
		List<ShopSendOutItemData> dataList = gson.fromJson(bouns.toString(),
				new TypeToken<List<ShopSendOutItemData>>() {}.getType());
		data.setSendOutItemDatas(dataList);
		return data;
	}

	/**
	 * 解析用户所有红包
	 * 
	 * @return
	 * @throws JSONException
	 */
	public List<PackageData> parseUserBonus(Context context)
			throws JSONException {
		List<PackageData> data = new ArrayList<PackageData>();
		// Here data is an object whose own data key holds the bonus array; when that array is
		// missing, an empty list is returned.
		JSONObject j = new JSONObject(this.data);
		if (j == null)
			return data;
		JSONArray user_bouns = j.optJSONArray("data");
		if (user_bouns == null)
			return data;
		data = gson.fromJson(user_bouns.toString(),
				new TypeToken<List<PackageData>>() {
				}.getType());
		return data;
	}
	
	/**
	 * 解析标签
	 * 
	 * @return
	 * @throws JSONException
	 */
	public List<TagData> parseTags(Context context) throws JSONException {
		List<TagData> data = new ArrayList<TagData>();
		data = gson.fromJson(this.data, new TypeToken<List<TagData>>() {}.getType());
		return data;
	}

	/**
	 * 解析关注列表
	 * 
	 * @return
	 * @throws JSONException
	 */
	public List<AttentionData> parseAttentionList(Context context)
			throws JSONException {
		List<AttentionData> data = new ArrayList<AttentionData>();
		JSONObject j = new JSONObject(this.data);
		// The path is attention, then aData; getJSONObject and getJSONArray throw JSONException on
		// a missing key, and that exception reaches the caller.
		JSONObject attention = null;
		if ((attention = j.getJSONObject("attention")) == null)
			return data;
		JSONArray aData = null;
		if ((aData = attention.getJSONArray("aData")) == null)
			return data;
		data = gson.fromJson(aData.toString(),
				new TypeToken<List<AttentionData>>() {
				}.getType());
		return data;
	}


	/**
	 * 解析聊天列表
	 * 
	 * @return
	 * @throws JSONException
	 */
	public List<PrivateChatData> parseChatList(Context context)
			throws JSONException {
		List<PrivateChatData> data = new ArrayList<PrivateChatData>();
		JSONObject j = new JSONObject(this.data);
		if (j == null)
			return data;
		JSONArray aData;
		// Reads the friend_list array of the data object; getJSONArray throws JSONException when
		// the key is missing.
		if ((aData = j.getJSONArray("friend_list")) == null)
			return data;
		data = gson.fromJson(aData.toString(), new TypeToken<List<PrivateChatData>>() {}.getType());
		return data;
	}

	/**
	 * 解析赞列表
	 * 
	 * @return
	 * @throws JSONException
	 */
	public List<ZanData> parseZanDatas(Context context)
			throws JSONException {
		List<ZanData> data = new ArrayList<ZanData>();
		// A null Gson result is replaced by an empty list, so callers can iterate without a null
		// check.
		if((data = gson.fromJson(this.data, new TypeToken<List<ZanData>>(){}.getType())) == null )
			return new ArrayList<ZanData>();
		return data;
	}
	
	/**
	 * 解析出chat显示红包信息
	 * 
	 * @return
	 * @throws JSONException
	 */
	public BonusData parseBonusData(Context context)
			throws JSONException {
		BonusData data;
		// A null Gson result is replaced by a new BonusData.
		if((data = gson.fromJson(this.data, new TypeToken<BonusData>(){}.getType())) == null )
			return new BonusData();
		return data;
	}
}

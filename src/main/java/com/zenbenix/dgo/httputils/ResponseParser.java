/*
 * Turns a server reply into app objects. parseBaseResponse splits the JSON envelope into code,
 * message, the raw data text and a few other top-level strings, all kept in public fields that the
 * get* methods then read. Each getter either hands responseData straight to the shared Gson
 * instance with a TypeToken subclass that fixes the target type, or first picks a sub-object or
 * array out with org.json and deserializes that. The getters treat empty data differently: some
 * return a fresh default for empty or "null" data, some swap a null Gson result for an empty
 * object or list, and others can return null or throw. parseUserSettings and the static
 * parseTriggerConditions take JSON directly and write it into SharedPrefs, the keyword database
 * and the rain trigger config.
 */
package com.zenbenix.dgo.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenix.dgo.base.RongImHelper;
import com.zenbenix.dgo.config.RainTriggerConfig;
import com.zenbenix.dgo.database.KeywordDatabase;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.entity.ApplyWithdrawData;
import com.zenbenix.dgo.entity.AttentionData;
import com.zenbenix.dgo.entity.BillData;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.entity.CommentData;
import com.zenbenix.dgo.entity.CommentOrRespontData;
import com.zenbenix.dgo.entity.CommentShopData;
import com.zenbenix.dgo.entity.ContactData;
import com.zenbenix.dgo.entity.DetailDycnData;
import com.zenbenix.dgo.entity.FindFragmentData;
import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.zenbenix.dgo.entity.GetBounsData;
import com.zenbenix.dgo.entity.MemberData;
import com.zenbenix.dgo.entity.MyPackageGiveData;
import com.zenbenix.dgo.entity.NearData;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.entity.PrivateChatData;
import com.zenbenix.dgo.entity.SellerPackageData;
import com.zenbenix.dgo.entity.ServiceUser;
import com.zenbenix.dgo.entity.ShieldListData;
import com.zenbenix.dgo.entity.ShopCommentData;
import com.zenbenix.dgo.entity.ShopData;
import com.zenbenix.dgo.entity.ShopGetUserBillData;
import com.zenbenix.dgo.entity.ShopIdentifyData;
import com.zenbenix.dgo.entity.ShopIntroductionData;
import com.zenbenix.dgo.entity.ShopSendOutData;
import com.zenbenix.dgo.entity.TagData;
import com.zenbenix.dgo.entity.User;
import com.zenbenix.dgo.entity.UserBonusData;
import com.zenbenix.dgo.entity.UserDetailData;
import com.zenbenix.dgo.entity.WeixinData;
import com.zenbenix.dgo.entity.ZanData;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.PrefKeys;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Log tag taken from the runtime simple class name, and also prefixed onto each logged
     * message.
     */
    String tag = this.getClass().getSimpleName();
    /**
     * One Gson instance per parser, reused by every getter.
     */
    Gson gson = new Gson();
    /**
     * 错误编号
     */
    public String code;
    /**
     * 需要解析的内容
     */
    public String responseData;

    /**
     * 错误信息
     */
    public String message;



    //红包排行
    public String bonusRainList;

    /**
     * 整个响应原文，读 data 之外的顶层字段（如 time）时用
     */
    public String response;

    /**
     * 解析json中的结果
     *
     * @param content
     */
    public void parseBaseResponse(String content) {
        // optString returns "" for a missing key, so none of these fields is null after a
        // successful parse. If content is not valid JSON the exception is swallowed and code,
        // message and data are reset to null.
        response = content;
        // response is assigned before parsing, so it holds the raw text even when that text is not
        // valid JSON.
        try {
            JSONObject job = new JSONObject(content);
            if (job != null) {
                code = job.optString("code");
                message = job.optString("message") + "";
                responseData = job.optString("data");
                bonusRainList = job.optString("bonus_rain_list");
                Logger2.log(tag, tag + "code: " + code);
                Logger2.log(tag, tag + "msg: " + message);
            }
        } catch (JSONException e) {
            // Only these three are cleared on failure; bonusRainList keeps whatever an earlier
            // call on this parser set, and response keeps the invalid text.
            code = null;
            message = null;
            responseData = null;
            e.printStackTrace();
        }
    }

    /**
     * 客服系统--分配客服
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public ServiceUser getServiceUser(Context context) throws JSONException,JsonSyntaxException {
        // Direct pattern shared by several getters below: the preset object is overwritten by
        // Gson's result, so null or empty data returns null and malformed data throws
        // JsonSyntaxException.
        ServiceUser data = new ServiceUser();
        Type type = new ServiceUserType().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }

    /**
     * Subclassing TypeToken lets getType report the full target type; as a non-static inner class
     * it is created from inside a parser instance.
     */
    class ServiceUserType extends TypeToken<ServiceUser> {}

    /**
     * 客服系统---实时排队
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public List<ServiceUser> getServiceUserList(Context context) throws JSONException,JsonSyntaxException {
        List<ServiceUser> data = new ArrayList<ServiceUser>();
        Type type = new ServiceUserListTypeToken().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    /**
     * For lists the subclass matters most: it records List<ServiceUser>, so Gson builds
     * ServiceUser elements instead of generic maps.
     */
    class ServiceUserListTypeToken extends TypeToken<List<ServiceUser>> {}

    /**
     * 商家认证的状态
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public ShopIdentifyData getShopIdentifyData(Context context) throws JSONException, JsonSyntaxException {
        ShopIdentifyData data = new ShopIdentifyData();
        Type type = new ShopIdentifyTypeToken().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class ShopIdentifyTypeToken extends TypeToken<ShopIdentifyData> {}



    /**
     * No empty-data guard here, so null or empty data returns null, as in getServiceUser.
     */
    public CommentShopData getCommentShopData(Context context) throws JSONException,JsonSyntaxException {
        CommentShopData data = new CommentShopData();
        Type type = new CommentShopDataType().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class CommentShopDataType extends TypeToken<CommentShopData> {}

    public ShopCommentData getShopCommentData(Context context) throws JSONException,JsonSyntaxException {
        ShopCommentData data = new ShopCommentData();
        Type type = new ShopCommentDataType().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class ShopCommentDataType extends TypeToken<ShopCommentData> {}

    public ShopData getShopData(Context context) throws JSONException,JsonSyntaxException {
        ShopData data = new ShopData();
        Type type = new ShopDataType().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class ShopDataType extends TypeToken<ShopData> {}

    public ShopIntroductionData getShopIntroductionData(Context context) throws JSONException,JsonSyntaxException {
        ShopIntroductionData data = new ShopIntroductionData();
        Type type = new ShopIntroductionDataType().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class ShopIntroductionDataType extends TypeToken<ShopIntroductionData> {}

    public MyPackageGiveData getMyPackageGiveData(Context context) throws JSONException,JsonSyntaxException {
        MyPackageGiveData data = new MyPackageGiveData();
        Type type = new MyPackageGiveDataType().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class MyPackageGiveDataType extends TypeToken<MyPackageGiveData> {}



    /**
     * @param content
     * @param context
     * @throws JSONException
     * @throws com.google.gson.JsonSyntaxException
     */
    public void parseUserSettings(String content, Context context) throws JSONException, JsonSyntaxException {
        // 解析并保存用户设置api信息
        if (content != null) {
            // Null content skips everything, including the local user record and input-panel setup
            // at the end; text that is not a JSON object throws JSONException to the caller.
            JSONObject job = new JSONObject(content);
            if (job != null) {
                // 先解析系统设置的信息
                if (job.has("sys_setting")) {
                    // A sys_setting value that is not an object, such as JSON null, is swapped for
                    // an empty one, so every has() check below fails and nothing is saved.
                    JSONObject jobSysSettings = job.optJSONObject("sys_setting");
                    if (jobSysSettings == null) {
                        jobSysSettings = new JSONObject();
                    }
                    if (jobSysSettings.has("max_userBonus_count")) {
                        SharedPrefs.saveInt("max_userBonus_count", jobSysSettings.optInt("max_userBonus_count"));
                    }
                    if (jobSysSettings.has("max_userBonus_amounts")) {
                        SharedPrefs.saveInt("max_userBonus_amounts", jobSysSettings.optInt("max_userBonus_amounts"));
                    }
                    if (jobSysSettings.has("min_userBonus_amounts")) {
                        // Saved as a string, unlike the two int limits above, so readers need the
                        // string getter for this key.
                        SharedPrefs.saveString("min_userBonus_amounts", jobSysSettings.optString("min_userBonus_amounts"));
                    }
                    if (jobSysSettings.has("dync_content_len")) {
                        // The server field dync_content_len is stored under the shorter key
                        // dync_content.
                        SharedPrefs.saveInt("dync_content", jobSysSettings.optInt("dync_content_len"));
                    }
                    if (jobSysSettings.has("red_package_msg_id")) {
                        SharedPrefs.saveString(PrefKeys.redPackageMsgId, jobSysSettings.optString("red_package_msg_id"));
                    }
                    if (jobSysSettings.has("bonus_describe")) {
                        SharedPrefs.saveString("bonus_describe", jobSysSettings.optString("bonus_describe"));
                    }
                }

                if (job.has("is_receive_message_notification")) {
                    // Flags arrive as numbers: only 1 stores true; 0, any other number, or a
                    // non-numeric value (which optInt reads as 0) stores false. An absent key
                    // leaves the earlier stored value in place.
                    SharedPrefs.saveBoolean("is_receive_message_notification", job.optInt("is_receive_message_notification") == 1);
                }
                if (job.has("is_no_disturb_mode")) {
                    SharedPrefs.saveBoolean("is_no_disturb_mode", job.optInt("is_no_disturb_mode") == 1);
                }
                if (job.has("is_voice")) {
                    SharedPrefs.saveBoolean("is_voice", job.optInt("is_voice") == 1);
                }
                if (job.has("is_vibration")) {
                    SharedPrefs.saveBoolean("is_vibration", job.optInt("is_vibration") == 1);
                }
                if (job.has("ex_06")) {
                    SharedPrefs.saveString("ex_06", job.optString("ex_06"));
                }
                if (job.has("account")) {
                    SharedPrefs.saveString("account", job.optString("account"));
                }
                if (job.has("interest_count")) {
                    SharedPrefs.saveInt("interest_count", job.optInt("interest_count"));
                }
                if (job.has("ex_04")) {
                    SharedPrefs.saveString("ex_04", job.optString("ex_04"));
                }
                // The server's _id field is kept under the key user_id.
                if (job.has("_id")) {
                    SharedPrefs.saveString("user_id", job.optString("_id"));
                }
                if (job.has("dync_show_address")) {
                    // This flag is inverted and always written: 1 stores false, any other value
                    // stores true, and a missing key stores false. For example, 0 gives true and 1
                    // gives false.
                    if (job.optInt("dync_show_address") == 1) {
                        SharedPrefs.saveBoolean("dync_show_address", false);
                    } else {
                        SharedPrefs.saveBoolean("dync_show_address", true);
                    }
                } else {
                    SharedPrefs.saveBoolean("dync_show_address", false);
                }
                if (job.has("communication_list")) {
                    // Same inverted, always-written rule as dync_show_address, saved under
                    // PrefKeys.communicationList.
                    if (job.optInt("communication_list") == 1) {
                        SharedPrefs.saveBoolean(PrefKeys.communicationList, false);
                    } else {
                        SharedPrefs.saveBoolean(PrefKeys.communicationList, true);
                    }
                } else {
                    SharedPrefs.saveBoolean(PrefKeys.communicationList, false);
                }
                if (job.has("is_pay_password")) {
                    SharedPrefs.saveInt("is_pay_password", job.optInt("is_pay_password"));
                }
                if (job.has("balance")) {
                    SharedPrefs.saveString("balance", job.optString("balance"));
                }
                if (job.has("password")) {
                    SharedPrefs.saveString("password", job.optString("password"));
                }
                if (job.has("is_login")) {
                    SharedPrefs.saveInt("is_login", job.optInt("is_login"));
                }
                if (job.has("rongcloud_token")) {
                    // rongcloud_token is stored under the key rong_im_token.
                    SharedPrefs.saveString("rong_im_token", job.optString("rongcloud_token"));
                }
                if (job.has("ex_07")) {
                    SharedPrefs.saveInt("ex_07", job.optInt("ex_07"));
                }
                if (job.has("shop_id")) {
                    SharedPrefs.saveString("shop_id", job.optString("shop_id"));
                }
                if (job.has("icon")) {
                    SharedPrefs.saveString("icon", job.optString("icon"));
                }
                if (job.has("name")) {
                    SharedPrefs.saveString("name", job.optString("name"));
                }
                // This code key belongs to the settings object and is saved to prefs; it does not
                // change this parser's code field.
                if (job.has("code")) {
                    SharedPrefs.saveString("code", job.optString("code"));
                }
                if (job.has("sex")) {
                    SharedPrefs.saveInt("sex", job.optInt("sex"));
                }
                if (job.has("ex_02")) {
                    SharedPrefs.saveInt("ex_02", job.optInt("ex_02"));
                }

                if (job.has("trigger_condition_list")) {
                    // optJSONObject gives null when the value is not an object, and
                    // parseTriggerConditions treats null as nothing to do.
                    parseTriggerConditions(job.optJSONObject("trigger_condition_list"));
                }
                // ex_03 is written even when absent, as the empty string optString returns. All of
                // these saves must come before the UserDao.add and RongImHelper calls that follow,
                // because those read the name, icon, user id and ex_07 back from SharedPrefs.
                SharedPrefs.saveString("ex_03", job.optString("ex_03"));

                //将name、头像、userID存本地
                UserDao.add(SharedPrefs.getName() + "", SharedPrefs.getIconUrl(), SharedPrefs.getUserId(), SharedPrefs.getEx07());

                /**
                 * 初始化inputPanel底部显示的数据
                 */
                RongImHelper.initInputProviders();
            }
        }
    }

    /**
     * 解析触发条件：条件值以及关键词列表
     *
     * @param tc
     * @throws JSONException
     * @throws JsonSyntaxException
     */

    public static void parseTriggerConditions(JSONObject tc) throws JSONException, JsonSyntaxException {
        // Each known condition key is handled on its own; other keys are ignored, and a null
        // object does nothing.
        if (tc != null) {
            if (tc.has("10000-20002")) {
                JSONObject tc10000_20002 = tc.optJSONObject("10000-20002");
                if (tc10000_20002 != null) {
                    // getInt throws JSONException if condition_value is missing or not numeric.
                    // That ends this method and skips every later condition, while writes already
                    // made stay in place.
                    RainTriggerConfig.setCondition10000_20002(tc10000_20002.getInt("condition_value"));
                }
            }

            if (tc.has("10000-20000")) {
                // Keywords are replaced, not merged. Group 1 is cleared as soon as the key exists,
                // so a key whose value is not an object, or has no keywords_list, leaves the group
                // empty.
                KeywordDatabase.deleteKeywords(1);
                JSONObject tc10000_20000 = tc.optJSONObject("10000-20000");
                if (tc10000_20000 != null) {
                    JSONArray tc10000_20000_keywords_list = tc10000_20000.optJSONArray("keywords_list");
                    // A missing or non-array keywords_list gives a length of 0, so the loop
                    // inserts nothing.
                    int len = tc10000_20000_keywords_list == null ? 0 : tc10000_20000_keywords_list.length();
                    for (int i = 0; i < len; i++) {
                        // Each keyword is inserted into group 1, the same group deleted above.
                        KeywordDatabase.insertKeyword(tc10000_20000_keywords_list.getString(i), 1);
                    }
                }
            }

            if (tc.has("10001-20000")) {
                // Same replace rule for 10001-20000, using keyword group 2.
                KeywordDatabase.deleteKeywords(2);
                JSONObject tc10001_20000 = tc.optJSONObject("10001-20000");
                if (tc10001_20000 != null) {
                    JSONArray tc10001_20000_keywords_list = tc10001_20000.optJSONArray("keywords_list");
                    int len = tc10001_20000_keywords_list == null ? 0 : tc10001_20000_keywords_list.length();
                    for (int i = 0; i < len; i++) {
                        KeywordDatabase.insertKeyword(tc10001_20000_keywords_list.getString(i), 2);
                    }
                }
            }

            if (tc.has("10001-20004")) {
                JSONObject tc10001_20004 = tc.optJSONObject("10001-20004");
                if (tc10001_20004 != null) {
                    // Same getInt rule as 10000-20002; a bad value here also stops 10001-20005
                    // from being set.
                    RainTriggerConfig.setCondition10001_20004(tc10001_20004.getInt("condition_value"));
                }
            }

            if (tc.has("10001-20005")) {
                JSONObject tc10001_20005 = tc.optJSONObject("10001-20005");
                if (tc10001_20005 != null) {
                    RainTriggerConfig.setCondition10001_20005(tc10001_20005.getInt("condition_value"));
                }
            }
        }
    }

    public DetailDycnData getDetailDycnData(Context context) throws JSONException,JsonSyntaxException {
        DetailDycnData data = new DetailDycnData();
        // Guarded pattern: empty data, or the literal text "null" that optString yields for a JSON
        // null data field, returns a default object instead of null.
        if (TextUtils.isEmpty(responseData) || "null".equals(responseData)) {
            return data;
        }
        Type type = new DetailDycnDataType().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class DetailDycnDataType extends TypeToken<DetailDycnData> {}



    public List<UserBonusData> getUserBonusDataList(Context context) throws JSONException,JsonSyntaxException {
        List<UserBonusData> data = new ArrayList<UserBonusData>();
        // Same guard, so empty data gives an empty list.
        if (TextUtils.isEmpty(responseData) || "null".equals(responseData)) {
            return data;
        }
        Type type = new UserBonusListType().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class UserBonusListType extends TypeToken<List<UserBonusData>> {}

    /**
     * Declares no checked exceptions, but JsonSyntaxException is unchecked and still escapes on
     * malformed data.
     */
    public UserBonusData getUserBonusData(Context context) {
        UserBonusData data = new UserBonusData();
        if (TextUtils.isEmpty(responseData) || "null".equals(responseData)) {
            return data;
        }
        Type type = new UserBonusDataToken().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class UserBonusDataToken extends TypeToken<UserBonusData> {}
    /**
     * 获取动态的评论列表
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public List<CommentData> getCommentDataList(Context context) throws JSONException,JsonSyntaxException {
        List<CommentData> data = new ArrayList<CommentData>();
        if (TextUtils.isEmpty(responseData) || "null".equals(responseData)) {
            return data;
        }
        Type type = new CommentListTypeToken().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class CommentListTypeToken extends TypeToken<List<CommentData>> {}

    /**
     * 仅仅是评论数据
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public CommentData getCommentData(Context context) throws JSONException,JsonSyntaxException {
        CommentData data = new CommentData();
        if (TextUtils.isEmpty(responseData) || "null".equals(responseData)) {
            return data;
        }
        Type type = new CommentTypeToken().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class CommentTypeToken extends TypeToken<CommentData> {}


    /**
     * 获取动态的评论列表
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public CommentOrRespontData getCommentOrResponseData(Context context) throws JSONException,JsonSyntaxException {
        // No guard here: unlike getCommentData above, empty data returns null.
        CommentOrRespontData data = new CommentOrRespontData();
        Type type = new CommentOrResponseTypeToken().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class CommentOrResponseTypeToken extends TypeToken<CommentOrRespontData> {}



    public UserDetailData getUserDetailData(Context context) throws JSONException,JsonSyntaxException {
        UserDetailData data = new UserDetailData();
        Type type = new UserDetailTypeToken().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class UserDetailTypeToken extends TypeToken<UserDetailData> {}


    /**
     * 发现列表
     *
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public FindFragmentData getFindFragmentData(Context context) throws JSONException,JsonSyntaxException {
        FindFragmentData data = new FindFragmentData();
        Type type = new FindFragmentTypeToken().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class FindFragmentTypeToken extends TypeToken<FindFragmentData> {}
    /**
     * 发现列表----对应的item
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public FindFragmentItemData getFindFragmentItemData(Context context) throws JSONException,JsonSyntaxException {
        FindFragmentItemData data = new FindFragmentItemData();
        Type type = new FindFragmentItemTypeToken().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class FindFragmentItemTypeToken extends TypeToken<FindFragmentItemData> {}

    /**
     * 会员
     *
     * @param context
     */
    public MemberData getMemberData(Context context) throws JSONException,JsonSyntaxException {
        MemberData data = new MemberData();
        // Only null is screened out; an empty string makes the JSONObject constructor throw.
        if (responseData != null) {
            JSONObject job = new JSONObject(responseData);
            data.setAttention_count(job.optInt("attention_count"));
            // getJSONObject throws JSONException when near is missing or not an object, so the
            // attention count set just above never reaches the caller.
            JSONObject jsonObject = job.getJSONObject("near");
            // A missing or non-array near.data leaves the near list at MemberData's default.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                // The array is turned back into text so Gson can map it with the NearData list
                // token.
                data.setNearDatas(gson.fromJson((jsonArray.toString()), new NearListTypeToken().getType()));
            }
        }
        return data;
    }
    class NearListTypeToken extends TypeToken<List<NearData>> {
    }

    /**
     * 商家普通用户的背包列表
     *
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public SellerPackageData getSellerPackageData(Context context) throws JSONException,JsonSyntaxException {
        SellerPackageData data = new SellerPackageData();
        if (TextUtils.isEmpty(responseData) || "null".equals(responseData)) {
            return data;
        }
        Type type = new SellerPackageTypeToken().getType();
        data = gson.fromJson(responseData,type);
        return data;
    }
    class SellerPackageTypeToken extends TypeToken<SellerPackageData> {}


    /**
     * 背包派送-获取领取人信息
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public ShopSendOutData getShopSendOutData(Context context) throws JSONException,JsonSyntaxException {
        ShopSendOutData data = new ShopSendOutData();
        data = gson.fromJson(responseData,new ShopSendOutTypeToken().getType());
        // A null result is replaced, so this method returns a non-null object unless Gson throws.
        if (data == null) {
            data = new ShopSendOutData();
        }
        return data;
    }
    class ShopSendOutTypeToken extends TypeToken<ShopSendOutData> {}

    /**
     * @param context
     * @return
     */
    public List<PackageData> getPackageDataList(Context context) throws JSONException,JsonSyntaxException {
        List<PackageData> aData = new ArrayList<PackageData>();
        // Expects data to be an object that wraps the list under its own data key; a missing or
        // non-array key returns the empty list made above. getPackageListDirect handles a bare
        // array.
        JSONObject job = new JSONObject(responseData);
        if (job != null) {
            JSONArray jsonArray = job.optJSONArray("data");
            if (jsonArray != null) {
                aData = gson.fromJson(jsonArray.toString(), new PackageListTypeToken().getType());
            }
        }
        return aData;
    }
    class PackageListTypeToken extends TypeToken<List<PackageData>> {}

    public List<PackageData> getPackageListDirect(Context context) throws JSONException,JsonSyntaxException {
        List<PackageData> aData = new ArrayList<PackageData>();
        // Here data is the bare array; null data or a null Gson result both give an empty list.
        if (responseData != null) {
            aData = gson.fromJson(responseData, new PackageListAltTypeToken().getType());
            if (aData == null) {
                aData = new ArrayList<PackageData>();
            }
        }
        return aData;
    }
    class PackageListAltTypeToken extends TypeToken<List<PackageData>> {}

    public PackageData getPackageData(Context context) throws JSONException, JsonSyntaxException {
        PackageData data = new PackageData();
        // Returns null for null or empty data, because no default is substituted.
        data = gson.fromJson(responseData,new PackageTypeToken().getType());
        return data;
    }
    class PackageTypeToken extends TypeToken<PackageData> {}

    /**
     * 获取兴趣标签列表
     *
     * @param context
     * @return
     */
    public List<TagData> getTagList(Context context) throws JSONException,JsonSyntaxException {
        List<TagData> aData = new ArrayList<TagData>();
        // Same as getPackageData: null or empty data returns null, not the list created above.
        aData = gson.fromJson(responseData,new TagListTypeToken().getType());
        return aData;
    }
    class TagListTypeToken extends TypeToken<List<TagData>> {}

    public List<AttentionData> getAttentionList(Context context) throws JSONException,JsonSyntaxException {
        List<AttentionData> aData = new ArrayList<AttentionData>();
        JSONObject job = new JSONObject(responseData);
        // getJSONObject throws JSONException when attention is missing or not an object.
        JSONObject jsonObject = job.getJSONObject("attention");
        List<AttentionData> realData = null;
        if (jsonObject != null) {
            // getString throws if aData is absent. A JSON null aData reads as the text "null" and
            // returns the empty list; for example, {"attention":{"aData":null}} gives an empty
            // list, while an array value is mapped by Gson.
            String dataString = jsonObject.getString("aData");
            if (dataString == null || dataString.equals("null")) {

            } else {
                // An aData that is present but not an array throws here.
                JSONArray jsonArray = jsonObject.getJSONArray("aData");
                if (jsonArray != null && !jsonArray.equals("null")) {
                    realData = gson.fromJson(jsonArray.toString(), new AttentionListTypeToken().getType());
                    aData = realData;
                }
            }
        }
        return aData;
    }
    class AttentionListTypeToken extends TypeToken<List<AttentionData>> {}

    /**
     * 私聊列表
     */
    public List<PrivateChatData> getPrivateChatList(Context context) throws JSONException,JsonSyntaxException {
        List<PrivateChatData> aData = new ArrayList<PrivateChatData>();
        JSONObject job = new JSONObject(responseData);
        if(job != null){
            // friend_list must be an array inside data; otherwise getJSONArray throws
            // JSONException instead of returning an empty list.
            JSONArray jsonArray = job.getJSONArray("friend_list");
            if(jsonArray != null){
                aData = gson.fromJson(jsonArray.toString(), new PrivateChatListTypeToken().getType());
            }
        }
        return aData;
    }
    class PrivateChatListTypeToken extends TypeToken<List<PrivateChatData>> {}

    public List<ZanData> getZanList(Context context) throws JSONException,JsonSyntaxException {
        List<ZanData> aData = new ArrayList<ZanData>();
        aData = gson.fromJson(responseData,new ZanListTypeToken().getType());
        // A null result from Gson becomes an empty list, so callers can iterate without checking.
        if (aData == null) {
            aData = new ArrayList<ZanData>();
        }
        return aData;
    }
    class ZanListTypeToken extends TypeToken<List<ZanData>> {}

    public BonusData getBonusData(Context context) throws JSONException,JsonSyntaxException {
        BonusData data = new BonusData();
        data = gson.fromJson(responseData,new BonusTypeToken().getType());
        if (data == null) {
            data = new BonusData();
        }
        return data;
    }
    class BonusTypeToken extends TypeToken<BonusData> {}
    public List<BonusData> getBonusDataList(Context context) throws JSONException,JsonSyntaxException {
        List<BonusData> aData = new ArrayList<BonusData>();
        JSONObject job = new JSONObject(responseData);
        if (job != null) {
            // Same wrapped shape as getPackageDataList: the list sits under a data key inside
            // data.
            JSONArray jsonArray = job.optJSONArray("data");
            if (jsonArray != null) {
                aData = gson.fromJson(jsonArray.toString(), new BonusListTypeToken().getType());
                if (aData == null) {
                    aData = new ArrayList<BonusData>();
                }
            }
        }
        return aData;
    }
    class BonusListTypeToken extends TypeToken<List<BonusData>> {}

    /**
     * 查询好友(根据名称和号码)
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public List<User> getUserList(Context context) throws JSONException,JsonSyntaxException {
        List<User> data = new ArrayList<User>();
        data = gson.fromJson(responseData,new UserListTypeToken().getType());
        if (data == null) {
            data = new ArrayList<User>();
        }
        return data;
    }
    class UserListTypeToken extends TypeToken<List<User>> {}


    /**
     * 查询用户信息
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public User getUser() throws JSONException,JsonSyntaxException {
        // Takes no Context, unlike the other getters; a null result becomes an empty User.
        User data = new User();
        data = gson.fromJson(responseData,new UserTypeToken().getType());
        if (data == null) {
            data = new User();
        }
        return data;
    }
    class UserTypeToken extends TypeToken<User> {}



    /**
     * 查询好友(根据名称和号码)
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public ContactData getContactData(Context context) throws JSONException,JsonSyntaxException {
        ContactData data = new ContactData();
        // Uses the top-level ContactDataType, which takes this parser in its constructor; getType
        // still resolves to ContactData.
        data = gson.fromJson(responseData,new ContactDataType(this).getType());
        if (data == null) {
            data = new ContactData();
        }
        return data;
    }


    /**
     * 查询屏蔽列表
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public List<ShieldListData.DataItem> getShieldList(Context context) throws JSONException,JsonSyntaxException {
        List<ShieldListData.DataItem> data = new ArrayList<ShieldListData.DataItem>();
        // The token records List<ShieldListData.DataItem>, so data must be a bare array of items;
        // null becomes an empty list.
        data = gson.fromJson(responseData,new ShieldListType(this).getType());
        if (data == null) {
            data = new ArrayList<ShieldListData.DataItem>();
        }
        return data;
    }

    /**
     * 账单
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public BillData getBillData(Context context) throws JSONException,JsonSyntaxException {
        BillData data = new BillData();
        // Null-to-default pattern built on a top-level token class, repeated by the getters below
        // for bonus, withdraw, shop bill and Weixin data.
        data = gson.fromJson(responseData,new BillDataType(this).getType());
        if (data == null) {
            data = new BillData();
        }
        return data;
    }


    /**
     * 获取用户领取过的红包信息
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public GetBounsData getBounsData(Context context) throws JSONException,JsonSyntaxException {
        GetBounsData data = new GetBounsData();
        data = gson.fromJson(responseData,new GetBounsDataType(this).getType());
        if (data == null) {
            data = new GetBounsData();
        }
        return data;
    }


    /**
     * 申请提现信息
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public ApplyWithdrawData getApplyWithdrawData(Context context) throws JSONException,JsonSyntaxException {
        ApplyWithdrawData data = new ApplyWithdrawData();
        data = gson.fromJson(responseData,new ApplyWithdrawDataType(this).getType());
        if (data == null) {
            data = new ApplyWithdrawData();
        }
        return data;
    }



    /**
     * 商家后台---钱包数据
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public ShopGetUserBillData getShopGetUserBillData(Context context) throws JSONException,JsonSyntaxException {
        ShopGetUserBillData data = new ShopGetUserBillData();
        // Null or empty data gives a blank ShopGetUserBillData, not null.
        data = gson.fromJson(responseData,new ShopGetUserBillDataType(this).getType());
        if (data == null) {
            data = new ShopGetUserBillData();
        }
        return data;
    }


    /**
     * 微信支付
     * @param context
     * @return
     * @throws JSONException
     * @throws JsonSyntaxException
     */
    public WeixinData getWeixinData(Context context) throws JSONException,JsonSyntaxException {
        WeixinData data = new WeixinData();
        // Same rule: malformed data throws JsonSyntaxException, and an empty result becomes a
        // blank WeixinData.
        data = gson.fromJson(responseData,new WeixinDataType(this).getType());
        if (data == null) {
            data = new WeixinData();
        }
        return data;
    }



}

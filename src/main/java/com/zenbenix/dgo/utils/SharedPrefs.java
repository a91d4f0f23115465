/*
 * Static, app-wide access to one private SharedPreferences file named share_pre_data. init must
 * run first, because every getter, load and save method dereferences the static prefs field it
 * sets. Typed getters read fixed keys with hard-coded defaults, and several of them use
 * isNullOrEmpty to treat an empty string or the literal text null as missing. The generic save and
 * load methods accept any key, and each save commits synchronously.
 */
package com.zenbenix.dgo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefs {

    /**
     * Package-private, so classes in this package can read it directly. It stays null until init
     * runs.
     */
    static SharedPreferences prefs;

    /**
     * Holds the context passed to init and is used only to open the preferences file.
     */
    private static Context appContext;

    private static final String PREF_NAME = "share_pre_data";

    /**
     * 初始化
     * 
     * @param context
     *            上下文
     */
    public static void init(Context context) {
        SharedPrefs.appContext = context;
        // MODE_PRIVATE limits the file to this app. Calling init again replaces both static
        // fields.
        prefs = SharedPrefs.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getInterestCount() {

        return prefs.getInt("interest_count", 0);
    }

    public static int getHeight() {

        // The key is spelled hight, so writers must use that exact key. The default is 1280.
        return prefs.getInt("hight", 1280);
    }

    public static boolean isBreak() {

        return prefs.getBoolean("is_break", false);
    }

    public static boolean isTipDyncSendRain() {

        return prefs.getBoolean("tip_dync_send_rain", true);
    }

    public static int getWidth() {

        // The key is upper-case WIDTH, unlike most other keys here. The default is 720.
        return prefs.getInt("WIDTH", 720);
    }

    public static int getSex() {

        return prefs.getInt("sex", 1);
    }

    public static String getBonusDescribe() {

        return prefs.getString("bonus_describe", "");
    }

    public static String getIconUrl() {

        // Prefers the ex_03 value and falls back to icon only when ex_03 is empty, null or the
        // text null.
        return isNullOrEmpty(getEx03()) ? prefs.getString("icon", "") : getEx03();
    }

    public static String getStoredValueP() {

        // The key comes from the PrefKeys constant rather than a string literal.
        return prefs.getString(PrefKeys.STORED_VALUE_P, "");
    }

    public static String getSecret() {

        return prefs.getString("secret", "");
    }

    public static String getIcon() {

        return prefs.getString("icon", "");
    }

    public static String getBalance() {

        // The balance is stored as a string, with 0.0 as the default.
        return prefs.getString("balance", "0.0");
    }

    public static int getIsPayPassword() {

        return prefs.getInt("is_pay_password", -1);
    }

    public static int getMaxUserBonusCount() {

        return prefs.getInt("max_userBonus_count", 200);
    }

    public static String getMinUserBonusAmounts() {

        return prefs.getString("min_userBonus_amounts", "0.01");
    }

    public static int getMaxUserBonusAmounts() {

        return prefs.getInt("max_userBonus_amounts", 200);
    }

    public static int getDyncContent() {

        return prefs.getInt("dync_content", 150);
    }

    public static String getEx03() {

        return prefs.getString("ex_03", "");
    }

    public static String getName() {

        return prefs.getString("name", "设置");
    }

    public static String getEx04() {

        return prefs.getString("ex_04", "点击填写");
    }

    public static String getEx06() {

        return prefs.getString("ex_06", "点我设置");
    }

    public static String getDatetime() {

        return prefs.getString("datetime", "点我设置");
    }

    public static String getPassword() {

        return prefs.getString("password", "");
    }

    public static long getTime() {

        return prefs.getLong("time", 0);
    }

    public static void setTime(long time) {

        saveLong("time", time);
    }

    public static int getEx07() {

        return prefs.getInt("ex_07", -1);
    }

    public static int getAttentionCount() {

        return prefs.getInt("attentionCount", 0);
    }

    public static int getEx02() {

        return prefs.getInt("ex_02", -1);
    }

    public static String getRongImToken() {

        // Reads the token twice. An empty or literal null stored value is replaced by DEFAULT.
        return isNullOrEmpty(prefs.getString("rong_im_token", "DEFAULT")) ? "DEFAULT"
            : prefs.getString("rong_im_token", "DEFAULT");
    }

    public static String getUserId() {

        return prefs.getString("user_id", "");
    }

    public static String getShopId() {

        return prefs.getString("shop_id", "");
    }

    public static String getDeviceId() {

        return prefs.getString("device_id", "");
    }

    public static String getLatitude() {

        String data = prefs.getString("latitude", "27.71344");
        // Any stored value containing e or E, such as a number in scientific notation, is replaced
        // by the default latitude.
        return (data.lastIndexOf("e") != -1 || data.lastIndexOf("E") != -1)? "27.71344": data;
    }

    public static String getLongitude() {

        String data = prefs.getString("longitude", "107.040374");
        // Applies the same e or E check as getLatitude, with its own default longitude.
        return (data.lastIndexOf("e") != -1 || data.lastIndexOf("E") != -1)? "107.040374": data;
    }

    public static String getAddress() {

        // Empty or literal null values fall back to the same text the getter uses as its default.
        return isNullOrEmpty(prefs.getString("address", "林达美食街")) ? "林达美食街"
            : prefs.getString("address", "林达美食街");
    }

    public static String getBuilding() {

        // Applies the same fallback rule as getAddress, under the building key.
        return isNullOrEmpty(prefs.getString("building", "林达美食街")) ? "林达美食街"
            : prefs.getString("building", "林达美食街");
    }

    public static String getTicket() {

        return prefs.getString("ticket", "");
    }

    public static String getAccount() {

        return prefs.getString("account", "");
    }

    public static int getIsLogin() {

        return prefs.getInt("is_login", -1);
    }

    public static int getAddFriends() {

        return prefs.getInt("add_friends", -1);
    }

    public static boolean isRegister() {

        return prefs.getBoolean("isregister", false);
    }

    public static boolean isSaveNumber() {

        return prefs.getBoolean("save_number", false);
    }

    public static boolean isReceiveMessageNotification() {

        return prefs.getBoolean("is_receive_message_notification", true);
    }

    public static boolean isNoDisturbMode() {

        return prefs.getBoolean("is_no_disturb_mode", true);
    }

    public static boolean isVoice() {

        return prefs.getBoolean("is_voice", true);
    }

    public static boolean isVibration() {

        return prefs.getBoolean("is_vibration", true);
    }
    
    public static void setJpushId(String jpushId){
        
        saveString("jpush_id", jpushId);
    }
    
    public static String getJpushId(){
        
        return prefs.getString("jpush_id", "");
    }

    public static void saveString(String key, String value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and its success flag is discarded. Each save method opens
        // its own editor, so separate saves are separate writes.
        editor.commit();
    }

    public static void saveLong(String key, long value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void saveBoolean(String key, boolean value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveInt(String key, int value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static String loadString(String key, String defaultValue) {

        return prefs.getString(key, defaultValue);
    }

    public static int loadInt(String key, int defaultValue) {

        return prefs.getInt(key, defaultValue);
    }

    public static boolean loadBoolean(String key, boolean defaultValue) {

        return prefs.getBoolean(key, defaultValue);
    }

    public static long loadLong(String key, long defaultValue) {

        return prefs.getLong(key, defaultValue);
    }

    public static boolean isNullOrEmpty(String str) {

        // Treats null, the empty string and the literal text null as empty.
        return TextUtils.isEmpty(str) || str.equals("null");
    }
}

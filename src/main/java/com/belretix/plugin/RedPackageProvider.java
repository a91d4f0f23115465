/*
 * Adds a red package item to the chat input's extension area that opens SendPackageActivity for
 * the current conversation, read from the shared static ChatConfig. A click is refused with a
 * toast when UserDao.isShop reports 1 or 2 for the target. A chat room passes ChatConfig.roomId
 * with chat_type 1; any other conversation type passes ChatConfig.targetId with chat_type 2. The
 * remaining helpers read stored values from SharedPrefs.
 */
package com.belretix.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.SendPackageActivity;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

/**
 * 发送红包
 */
public class RedPackageProvider extends InputProvider.ExtendProvider {

    /**
     * Not set by the constructor; it stays null until the first click stores the clicked view's
     * context.
     */
    Context context;

    public RedPackageProvider(RongContext context) {
        super(context);
    }

    /**
     * 设置展示在 BottomBar 的 More 区域的 Item 图标
     *
     * @return Drawable
     */
    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.gray_package);
    }

    /**
     * 设置展示在 BottomBar 的 More 区域的 Item 图标标题
     *
     * @return String
     */
    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.red_package);
    }

    /**
     * 点击 Item 后触发的动作
     */
    @Override
    public void onPluginClick(View view) {
        // The context is refreshed on every click. isShop is then called up to twice with the same
        // target id, and any result other than 1 or 2 opens the send screen.
        context = view.getContext();
        // merchants (1) and customer service (2) cannot receive red packages
        if (UserDao.isShop(ChatConfig.targetId) == 1 || UserDao.isShop(ChatConfig.targetId) == 2) {
            ToastUtils.showToast("不能给商家或客服发红包", context);
        } else {
            Intent intent;
            // chat_type tells the send screen which id it received: 1 means a room id, 2 means a
            // target id.
            if (ChatConfig.conversationType == Conversation.ConversationType.CHATROOM) {
                intent = new Intent(context, SendPackageActivity.class);
                intent.putExtra("chat_id", ChatConfig.roomId);
                intent.putExtra("chat_type", 1);
                context.startActivity(intent);
            } else {
                intent = new Intent(context, SendPackageActivity.class);
                intent.putExtra("chat_id", ChatConfig.targetId);
                intent.putExtra("chat_type", 2);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 在 fragment 或者 activity 回调 onActivityResult() 中，调用该 Provider 的 onActivityResult()
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class, because the send screen is opened with startActivity
        // and no result is requested.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the stored user id, the same value getUserId() returns.
     */
    protected String getToken() {
        return SharedPrefs.getUserId();
    }

    protected String getDeviceId() {
        return SharedPrefs.loadString("device_id", "");
    }


    protected String getUserId() {
        return SharedPrefs.getUserId();
    }


    protected String getSessionKey() {
        return SharedPrefs.getLongitude();
    }


    protected String getPhoneNumber() {
        return SharedPrefs.getAddress();
    }


    /**
     * True for null, an empty string, or the literal four-character text null.
     */
    public boolean isNullOrEmpty(String str) {
        return (TextUtils.isEmpty(str)) || (str.equals("null"));
    }


}

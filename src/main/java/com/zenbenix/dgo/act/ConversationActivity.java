package com.zenbenix.dgo.act;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.base.BaseFragmentActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.database.UserDao;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

/**
 * 融云的对话界面.
 */
public class ConversationActivity extends BaseFragmentActivity {

    /**
     * Read from the URI's targetId query parameter; used to cancel the notification, to look up
     * the title and as the ChatConfig target.
     */
    String targetId;
    private String targetIds;
    /**
     * Parsed from the URI's last path segment, upper-cased so it matches an enum constant name.
     */
    private ConversationType conversationType;

    /**
     * Looked up in initListeners; handleIntent shows exactly one of the two containers, so they
     * must be found before loadData runs.
     */
    private FrameLayout normalLayout;
    private FrameLayout systemLayout;

    @Override
    protected void initViews() {

        setContentView(R.layout.conversation);
        // Opening the screen marks the connection as up; onResume clears the flag again if the
        // client turns out to be disconnected.
        AppConfig.rongConnected = true;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaving the screen points the shared chat target back at the chat room, so later code no
        // longer sees this conversation as current.
        ChatConfig.targetId = ChatConfig.chatRoomId;
        ChatConfig.conversationType = ConversationType.CHATROOM;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reasserts this conversation as current on every resume, since another screen may have
        // repointed ChatConfig while this one was paused.
        ChatConfig.targetId = targetId;
        ChatConfig.conversationType = conversationType;

        // Every status except DISCONNECTED and KICKED_OFFLINE_BY_OTHER_CLIENT counts as connected.
        // In those two cases, or when either client instance is null, LeadActivity is started
        // while this activity stays open.
        if (RongIM.getInstance() != null && RongIMClient.getInstance() != null && RongIMClient.getInstance().getCurrentConnectionStatus() != ConnectionStatusListener.ConnectionStatus.DISCONNECTED
                && RongIMClient.getInstance().getCurrentConnectionStatus() != ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {

        } else {
            // 融云未连接或被踢下线
            AppConfig.rongConnected = false;
            startActivity(new Intent(context, LeadActivity.class));
        }

    }

    /**
     * 展示如何从 Intent 中得到 融云会话页面传递的 Uri
     */
    private void handleIntent(Intent intent) {
        // Requires intent.getData() to be non-null. valueOf throws IllegalArgumentException for a
        // segment that is not a constant name; for example, a segment of "private" becomes
        // "PRIVATE".
        targetId = intent.getData().getQueryParameter("targetId");
        targetIds = intent.getData().getQueryParameter("targetIds");
        conversationType = ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));

        /**
         * 清除推送消息
         */
        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Removes any notification posted with this tag and id. A null targetId matches an
        // untagged notification with the same id.
        nm.cancel(targetId, 5643);

        ChatConfig.targetId = targetId;
        ChatConfig.conversationType = conversationType;

        // The SYSTEM type uses the message-list container; every other type uses the conversation
        // container.
        if (conversationType == ConversationType.SYSTEM) {
            normalLayout.setVisibility(View.GONE);
            systemLayout.setVisibility(View.VISIBLE);
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            systemLayout.setVisibility(View.GONE);
        }

        //聊天室
        if (conversationType == ConversationType.CHATROOM) {
            // A chat-room URI does not open a fragment here. ChatConfig is pointed at the stored
            // chat room id instead of the URI's target, and MainActivity is started.
            ChatConfig.targetId = ChatConfig.chatRoomId;
            ChatConfig.conversationType = ConversationType.CHATROOM;
            context.startActivity(new Intent(context, MainActivity.class));
        } else {
            openConversation(conversationType, targetId);
        }

    }

    @SuppressLint("DefaultLocale")
    private void openConversation(ConversationType type, String targetid) {
        if (type != ConversationType.SYSTEM) {
            ((ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation)).setUri(
                    Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversation").appendPath(type.getName().toLowerCase())
                            .appendQueryParameter("targetId", targetid).build()
            );
        } else {
            ((MessageListFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_system)).setUri(
                    Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversation").appendPath(type.getName().toLowerCase())
                            .appendQueryParameter("targetId", targetid).build()
            );
        }
    }

    public void initComponents() {
        // Takes the title from the local user table first and falls back to a network lookup only
        // on a miss. Concatenating "" turns a null name into the text "null".
        UserInfo info = UserDao.find(targetId);
        if (info != null) {
            setTitleText(info.getName() + "");
        } else {
            HttpRequestApi.getUserInfo(targetId, new ConversationInfoTask(this,context));
        }
    }

    /**
     * Shows the conversation partner's name as the title once ConversationInfoTask has it.
     */
    public void setTargetName(String name) {
        setTitleText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回

                // Resets the shared target to the chat room before finishing, as onDestroy does.
                ChatConfig.targetId = ChatConfig.chatRoomId;
                ChatConfig.conversationType = ConversationType.CHATROOM;
                hideSoftInput();
                this.finish();
                break;
        }
    }

    /**
     * 对返回键进行响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回键
        // Finishes on back and still returns the superclass result, so the default back handling
        // runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ChatConfig.targetId = ChatConfig.chatRoomId;
            ChatConfig.conversationType = ConversationType.CHATROOM;
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initListeners() {
        normalLayout = (FrameLayout) findViewById(R.id.fl_normal);
        systemLayout = (FrameLayout) findViewById(R.id.fl_sys);
    }

    @Override
    protected void loadData() {
        // A value of -1 in either stored field sends the user to LoginActivity and finishes before
        // the intent is read.
        int EX_02 = SharedPrefs.getEx02();
        int isLogin = SharedPrefs.getIsLogin();
        if (EX_02 == -1 || isLogin == -1) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        Intent intent = getIntent();
        // Push launches (scheme rong with a push parameter) go through LeadActivity with
        // launchType 3 instead of opening the conversation here; push other than "true" opens it
        // as a plain start does.
        if (null != intent && null != intent.getData() && intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("push") != null) {

            if (intent.getData().getQueryParameter("push").equals("true")) {
                AppConfig.launchType = 3;
                startActivity(new Intent(getApplicationContext(), LeadActivity.class));
            } else {
                handleIntent(intent);
                initComponents();
            }
        } else {
            // Intents that are not rong push launches, including those without data, reach
            // handleIntent, which needs getData() to be non-null.
            handleIntent(intent);
            initComponents();
        }
    }

    @Override
    protected void setupToolbar() {

    }

}

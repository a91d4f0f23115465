// Stand-in for RongCloud's SDK (IMKit 2.x): the IM kit's entry point. It keeps the app's message types,
// templates, input extensions, user-info provider and listeners; its client runs the send listener.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final Map<String, UserInfo> USERS = new HashMap<>();
    private static OnSendMessageListener sendListener;
    static LocationProvider locationProvider;
    static ConversationBehaviorListener conversationBehaviorListener;
    static ConversationListBehaviorListener conversationListBehaviorListener;
    static final Map<Class<?>, IContainerItemProvider.MessageProvider> TEMPLATES = new HashMap<>();
    static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> EXTENSIONS = new HashMap<>();
    /** Refreshers of the fragments on screen, run on the main looper after a change. */
    static final List<Runnable> WATCHERS = new ArrayList<>();

    private RongIM() {
    }

    /**
     * Only the application context is kept, the kit's client installed and the refreshers dropped;
     * no app key is read from the manifest and nothing starts, whereas the SDK's init reads the
     * app key there to set up the connection.
     */
    public static void init(Context context) {
        RongContext.instance = new RongContext(context.getApplicationContext());
        if (instance == null) instance = new RongIM();
        KitClient.setUp();
        WATCHERS.clear();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return instance;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (USERS) {
            USERS.put(userInfo.getUserId(), userInfo);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                runWatchers();
            }
        });
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        context.startActivity(conversationIntent(context, Conversation.ConversationType.PRIVATE, targetId, title));
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /** Accepted; the in-process IM cloud hands every message to the connected app directly, never as a push. */
    public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        TEMPLATES.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        EXTENSIONS.put(type, providers);
    }

    /** From the cache, else from the app's provider, else a user named by his id. */
    static UserInfo userInfo(String userId) {
        UserInfo info;
        synchronized (USERS) {
            info = USERS.get(userId);
        }
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                synchronized (USERS) {
                    if (!USERS.containsKey(userId)) USERS.put(userId, info);
                }
            }
        }
        return info != null ? info : new UserInfo(userId, userId, null);
    }

    /** rong://<package>/conversation/<type>?targetId=..&title=.. */
    static Intent conversationIntent(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName()).appendQueryParameter("targetId", targetId);
        if (title != null) uri.appendQueryParameter("title", title);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static void runWatchers() {
        for (Runnable watcher : new ArrayList<>(WATCHERS)) {
            watcher.run();
        }
    }

    /** The client the kit installs: sending runs the app's OnSendMessageListener. */
    private static final class KitClient extends RongIMClient {
        static void setUp() {
            if (!(getInstance() instanceof KitClient)) install(new KitClient());
        }

        @Override
        protected Message beforeSend(Message message) {
            OnSendMessageListener listener = sendListener;
            return listener == null ? message : listener.onSend(message);
        }

        @Override
        protected void afterSent(Message message, boolean sent) {
            OnSendMessageListener listener = sendListener;
            if (listener != null) listener.onSent(message, sent ? null : SentMessageErrorCode.NOT_CONNECTED);
        }

        @Override
        protected void onChanged() {
            runWatchers();
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /**
     * NOT_CONNECTED is the only code here, and the only error onSent ever gets; the SDK's enum
     * also covers cases such as a sender on the blacklist or not in the group.
     */
    public enum SentMessageErrorCode {
        NOT_CONNECTED
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}

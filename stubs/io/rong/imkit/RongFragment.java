// Stand-in for RongCloud's SDK (IMKit 2.x): the body of the kit's three fragments, built in code.
// Messages: a ListView (content description "messages") whose rows hold a portrait (a TextView with the
// sender's name, content description "portrait", unless the template hides it) and the message drawn by
// its registered template (newView/bindView; a tap runs ConversationBehaviorListener.onMessageClick and,
// when that returns false, the template's onItemClick; a long press likewise with onItemLongClick).
// A type without a template is shown as plain text. The conversation fragment adds an input bar: an
// EditText (content description "input"), a "发送" button and one button per extension (its title).
// Conversation list: a ListView (content description "conversations") of rows: name, unread count
// (content description "unread"), summary of the latest message.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

public abstract class RongFragment extends Fragment {
    /** The fragment whose extension button was tapped last. */
    private static RongFragment active;

    private final boolean conversationList;
    private final boolean inputBar;
    private Uri uri;
    private Conversation.ConversationType type;
    private String targetId;
    private final List<Object> items = new ArrayList<>();
    private ListView listView;
    private EditText input;
    private LinearLayout plugins;
    private InputProvider pending;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = items.get(position);
            return item instanceof Conversation ? conversationRow(getActivity(), (Conversation) item)
                    : messageRow(getActivity(), (Message) item, position);
        }
    };

    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    protected RongFragment(boolean conversationList, boolean inputBar) {
        this.conversationList = conversationList;
        this.inputBar = inputBar;
    }

    /** rong://<package>/conversation/<type>?targetId=.. or rong://<package>/conversationlist?<type>=..&.. */
    public void setUri(Uri uri) {
        this.uri = uri;
        if (!conversationList && uri != null) {
            targetId = uri.getQueryParameter("targetId");
            type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        }
        if (listView != null) {
            fillPlugins();
            refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setContentDescription(conversationList ? "conversations" : "messages");
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (inputBar) {
            LinearLayout bar = new LinearLayout(context);
            input = new EditText(context);
            input.setContentDescription("input");
            bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(context);
            send.setText("发送");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendText();
                }
            });
            bar.addView(send);
            root.addView(bar);
            plugins = new LinearLayout(context);
            root.addView(plugins);
            fillPlugins();
        }
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.WATCHERS.add(watcher);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.WATCHERS.remove(watcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
        input = null;
        plugins = null;
        if (active == this) active = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputProvider provider = pending;
        pending = null;
        if (provider != null) provider.onActivityResult(requestCode, resultCode, data);
    }

    /** InputProvider.startActivityForResult: through the fragment whose button was tapped. */
    public static void startForResult(InputProvider provider, Intent intent, int requestCode) {
        RongFragment fragment = active;
        if (fragment != null && fragment.isAdded()) {
            fragment.pending = provider;
            fragment.startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RongContext.getInstance().startActivity(intent);
        }
    }

    /** The location extension: asks the app's LocationProvider, sends its answer to this conversation. */
    public static void startLocation(Context context) {
        final RongFragment fragment = active;
        if (fragment == null || fragment.type == null || RongIM.locationProvider == null) return;
        RongIM.locationProvider.onStartLocation(context, new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                RongIMClient.getInstance().sendMessage(fragment.type, fragment.targetId, message, null, null, null);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void refresh() {
        if (listView == null) return;
        RongIMClient client = RongIMClient.getInstance();
        items.clear();
        if (conversationList) {
            List<Conversation> all = client.getConversationList();
            if (all != null) {
                for (Conversation c : all) {
                    if (shows(c.getConversationType())) items.add(c);
                }
            }
        } else if (type != null) {
            if (type == Conversation.ConversationType.CHATROOM) client.joinChatRoom(targetId);
            // The whole history is read again on every refresh, while the real kit's message list
            // loads older messages a page at a time as the user scrolls up.
            List<Message> history = client.getHistoryMessages(type, targetId, -1, Integer.MAX_VALUE);
            for (int i = history == null ? -1 : history.size() - 1; i >= 0; i--) {
                ProviderTag tag = tag(history.get(i).getContent());
                if (tag == null || !tag.hide()) items.add(history.get(i));
            }
            if (isResumed()) client.clearMessagesUnreadStatus(type, targetId);
        }
        adapter.notifyDataSetChanged();
        if (!conversationList && !items.isEmpty()) listView.setSelection(items.size() - 1);
    }

    /** The conversation list URI names the types it shows as query parameters; none named: all. */
    private boolean shows(Conversation.ConversationType t) {
        if (uri == null) return true;
        Set<String> names = uri.getQueryParameterNames();
        boolean any = false;
        for (Conversation.ConversationType each : Conversation.ConversationType.values()) {
            any |= names.contains(each.getName());
        }
        return !any || names.contains(t.getName());
    }

    private void fillPlugins() {
        if (plugins == null) return;
        plugins.removeAllViews();
        InputProvider.ExtendProvider[] providers = type == null ? null : RongIM.EXTENSIONS.get(type);
        if (providers == null) return;
        Context context = getActivity();
        for (final InputProvider.ExtendProvider provider : providers) {
            Button button = new Button(context);
            button.setText(provider.obtainPluginTitle(context));
            Drawable icon = provider.obtainPluginDrawable(context);
            if (icon != null) {
                icon.setBounds(0, 0, 48, 48);
                button.setCompoundDrawables(null, icon, null, null);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    active = RongFragment.this;
                    provider.onPluginClick(v);
                }
            });
            plugins.addView(button);
        }
    }

    private void sendText() {
        String text = input.getText().toString();
        if (type == null || text.trim().length() == 0) return;
        input.setText("");
        RongIMClient.getInstance().sendMessage(type, targetId, new TextMessage(text), null, null, null);
    }

    private static IContainerItemProvider.MessageProvider template(MessageContent content) {
        return RongIM.TEMPLATES.get(content.getClass());
    }

    private static ProviderTag tag(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = template(content);
        return provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
    }

    @SuppressWarnings("unchecked")
    private static CharSequence summary(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = template(content);
        if (provider != null) return provider.getContentSummary(content);
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag == null ? content.getClass().getSimpleName() : tag.value()) + "]";
    }

    @SuppressWarnings("unchecked")
    private View messageRow(final Context context, final Message m, final int position) {
        final IContainerItemProvider.MessageProvider provider = template(m.getContent());
        ProviderTag tag = tag(m.getContent());
        final UIMessage ui = UIMessage.obtain(m);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                : m.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        if (tag == null || tag.showPortrait()) {
            final UserInfo user = RongIM.userInfo(m.getSenderUserId());
            TextView portrait = new TextView(context);
            portrait.setText(user.getName());
            portrait.setContentDescription("portrait");
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.conversationBehaviorListener;
                    if (listener != null) listener.onUserPortraitClick(context, m.getConversationType(), user);
                }
            });
            portrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.conversationBehaviorListener;
                    return listener != null && listener.onUserPortraitLongClick(context, m.getConversationType(), user);
                }
            });
            row.addView(portrait);
        }
        View body;
        if (provider != null) {
            body = provider.newView(context, row);
            provider.bindView(body, position, ui);
        } else {
            body = new TextView(context);
            ((TextView) body).setText(summary(m.getContent()));
        }
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationBehaviorListener listener = RongIM.conversationBehaviorListener;
                if (listener != null && listener.onMessageClick(context, v, m)) return;
                if (provider != null) {
                    provider.onItemClick(v, position, m.getContent(), ui);
                } else if (listener != null && m.getContent() instanceof TextMessage) {
                    String link = link(((TextMessage) m.getContent()).getContent());
                    if (link != null) listener.onMessageLinkClick(context, link);
                }
            }
        });
        body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationBehaviorListener listener = RongIM.conversationBehaviorListener;
                if (listener != null && listener.onMessageLongClick(context, v, m)) return true;
                if (provider != null) provider.onItemLongClick(v, position, m.getContent(), ui);
                return true;
            }
        });
        row.addView(body);
        return row;
    }

    /** The first web address or phone number in text, or null. */
    private static String link(String text) {
        if (text == null) return null;
        Matcher web = Patterns.WEB_URL.matcher(text);
        if (web.find()) return web.group();
        Matcher phone = Patterns.PHONE.matcher(text);
        return phone.find() ? phone.group() : null;
    }

    private View conversationRow(final Context context, final Conversation c) {
        final UIConversation ui = UIConversation.obtain(c);
        // Each conversation's title comes from the user info of its target, for groups too, while
        // the real kit takes a group's title from the group info provider.
        final String name = RongIM.userInfo(c.getTargetId()).getName();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(name);
        row.addView(title);
        if (c.getUnreadMessageCount() > 0) {
            TextView unread = new TextView(context);
            unread.setText(String.valueOf(c.getUnreadMessageCount()));
            unread.setContentDescription("unread");
            row.addView(unread);
        }
        TextView summary = new TextView(context);
        summary.setText(summary(c.getLatestMessage().getContent()));
        row.addView(summary);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationListBehaviorListener listener = RongIM.conversationListBehaviorListener;
                if (listener != null && listener.onConversationClick(context, v, ui)) return;
                context.startActivity(RongIM.conversationIntent(context, c.getConversationType(), c.getTargetId(), name));
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationListBehaviorListener listener = RongIM.conversationListBehaviorListener;
                return listener != null && listener.onConversationLongClick(context, v, ui);
            }
        });
        return row;
    }
}

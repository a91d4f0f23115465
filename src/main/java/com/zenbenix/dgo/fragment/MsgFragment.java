package com.zenbenix.dgo.fragment;

import android.net.Uri;
import android.view.View;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseFragment;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 信息界面（主界面第 4 个标签）
 * 功能：融云会话列表，显示私聊和系统会话；标签上的未读角标由 MainActivity 更新
 */
public class MsgFragment extends BaseFragment {

	ConversationListFragment listFragment;

	@Override
	protected void loadViewLayout() {
		rootView = inflater.inflate(R.layout.msgfragment, null);
	}

	@Override
	protected void findViews() {
		// The lookup goes through the activity's support FragmentManager, not this fragment's
		// child manager.
		listFragment = (ConversationListFragment) getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.conversationlist);
	}

	@Override
	protected void initOther() {
		// The URI host is the app's package name, and each conversation type is added as a query
		// parameter named by its getName value.
		Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false").build();
		listFragment.setUri(uri);
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
	}
}

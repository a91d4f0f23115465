/*
 * Builds a long-press action menu for chat messages, conversations, posts, post comments and shop
 * evaluations, shown in a dialog. Each constructor stores the target fields and an action kind,
 * then calls initView, which hides or shows menu rows and wraps the inflated layout in a dialog.
 * Clicks on a row reach onClick, which picks report, delete, copy or resend by view id. The
 * layout's first child is a LinearLayout where item n sits at child index 2n and a companion view
 * at 2n+1; hideItem, showItem and setItemClickListeners all depend on that pairing.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.ReportViewActivity;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class LongClickActionView implements View.OnClickListener {

	public static final String TAG = "LongClickActionView";

	private Dialog dialog;
	private RelativeLayout layout;

	Context context;

	private Message message = null;
	private UIConversation conversation;
	private String content;
	private String targetId;

	String dyncId,dyncCommentId;
	private String evaluateId,evaluateCommentId;
	private RequestTask shareCallback;

	/**
	 * Only the value -3 keeps item 0 visible; the default of 1 and every other mode hide it.
	 */
	private int mode = 1;//为 -3 时显示第一项

	public enum LONG_ACTION{RONG_IM_SINGLE_CHAT,RONG_IM_CONVERSATION,DYNC,DYNC_COMMENT,SHOP_COMMENT,PERSON};

	private LONG_ACTION action;



	/**
	 * content is filled only for text messages, so for images, voice and other types the copy row
	 * (item 1) is hidden by initView.
	 */
	public LongClickActionView(Context context, Message msg) {
		this.context = context;
		layout = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				R.layout.long_click_expend_fun, null);
		this.message = msg;
		targetId = msg.getSenderUserId();
		if(msg.getContent() instanceof TextMessage){
			content = ((TextMessage) msg.getContent()).getContent();
		}
		action = LONG_ACTION.RONG_IM_SINGLE_CHAT;
		initView();
	}

	public LongClickActionView(Context context, UIConversation uiConversation) {
		this.context = context;
		layout = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				R.layout.long_click_expend_fun, null);
		this.conversation = uiConversation;
		targetId = uiConversation.getConversationTargetId();
		action = LONG_ACTION.RONG_IM_CONVERSATION;
		initView();
	}

	public LongClickActionView(Context context, String dync_id,String fromUserId,int mode) {
		this.context = context;
		layout = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				R.layout.long_click_expend_fun, null);
		this.dyncId = dync_id;
		this.targetId = fromUserId;
		this.mode = mode;
		action = LONG_ACTION.DYNC;
		initView();
	}
	public LongClickActionView(Context context,String content, String dync_comment_id,String fromUserId) {
		this.context = context;
		layout = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				R.layout.long_click_expend_fun, null);
		this.content = content;
		this.targetId = fromUserId;
		this.dyncCommentId = dync_comment_id;
		action = LONG_ACTION.DYNC_COMMENT;
		initView();
	}


	public LongClickActionView(Context context, String dync_id,String fromUserId,String content,int mode) {
		this.context = context;
		layout = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				R.layout.long_click_expend_fun, null);
		this.dyncId = dync_id;
		this.targetId = fromUserId;
		this.mode = mode;
		this.content = content;
		action = LONG_ACTION.DYNC;
		initView();
	}


	/**
	 * The shop id is stored as targetId, so the own-content check in initView compares it with the
	 * current user id.
	 */
	public LongClickActionView(Context context, String content, String shop_id,String evaluate_id,String comment_id) {
		this.context = context;
		layout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.long_click_expend_fun, null);
		this.content = content;
		this.evaluateId = evaluate_id;
		this.evaluateCommentId = comment_id;
		this.targetId = shop_id;
		action = LONG_ACTION.SHOP_COMMENT;
		initView();
	}

	/**
	 * Rows are hidden first by mode, content and ownership; for IM cases item 2 is then forced
	 * back on and item 3 hidden for other message types or non-private conversations. Example: a
	 * text message from another user with mode 1 ends with item 0 hidden, items 1, 2 and 3 shown.
	 */
	private void initView() {

		if(mode!=-3){
			hideItem(0);
		}
		if (TextUtils.isEmpty(content)) {
			hideItem(1);
		}
		// targetId must be non-null here, since equals is called on it directly.
		if(targetId.equals(SharedPrefs.getUserId())){//自己的内容
			hideItem(3);
		}else{
			hideItem(2);
		}

		if (message != null||conversation!=null) {
			showItem(2);
			if(message!=null){
				if(((!(message.getContent() instanceof TextMessage))
						&&(!(message.getContent() instanceof ImageMessage))
						&&(!(message.getContent() instanceof LocationMessage))
						&&(!(message.getContent() instanceof VoiceMessage)))){
					hideItem(3);
				}
			}else{
				if(conversation.getConversationType()!= Conversation.ConversationType.PRIVATE){
					hideItem(3);
				}
			}
		}

		setItemClickListeners();
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(layout);
		// The dialog takes four fifths of the stored screen width, e.g. 1080 gives 864 pixels.
		dialog.getWindow().getAttributes().width = SharedPrefs.getWidth() * 4 / 5;
		dialog.setCanceledOnTouchOutside(true);
	}

	public void setCanceledOnTouchOutside(boolean b) {
		dialog.setCanceledOnTouchOutside(b);
	}

	public void show() {
		if (null != dialog) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	/**
	 * Listeners go only on even children, the items themselves, never on the companion views
	 * between them.
	 */
	public void setItemClickListeners() {
		int num = ((LinearLayout) layout.getChildAt(0)).getChildCount();
		for (int i = 0; i < num; i += 2) {
			((LinearLayout) layout.getChildAt(0)).getChildAt(i)
					.setOnClickListener(this);
		}
	}

	/**
	 * pos 1 hides children 2 and 3; a pos past the end is ignored, and a missing companion view is
	 * skipped.
	 */
	public void hideItem(int pos) {
		int num = ((LinearLayout) layout.getChildAt(0)).getChildCount();
		if (pos * 2 < num) {
			((LinearLayout) layout.getChildAt(0)).getChildAt(pos * 2)
					.setVisibility(View.GONE);
			if (pos * 2 + 1 < num) {
				((LinearLayout) layout.getChildAt(0)).getChildAt(pos * 2 + 1)
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Unlike hideItem, the item index is not range-checked, so pos*2 must be below the child
	 * count.
	 */
	public void showItem(int pos) {
		int num = ((LinearLayout) layout.getChildAt(0)).getChildCount();
		((LinearLayout) layout.getChildAt(0)).getChildAt(pos * 2)
				.setVisibility(View.VISIBLE);
		if (pos * 2 + 1 < num) {
			((LinearLayout) layout.getChildAt(0)).getChildAt(pos * 2 + 1)
					.setVisibility(View.VISIBLE);
		}
	}

	public void onResend(View v) {
		dismiss();
	}

	/**
	 * Every field goes into the intent, unset ones as null, and the action kind tells the report
	 * screen which of them apply.
	 */
	public void onReport(View v) {
		dismiss();
		Intent intent = new Intent(context,ReportViewActivity.class);
		intent.putExtra("msg",message);
		intent.putExtra("uiConversation",conversation);
		intent.putExtra("from_user_id",targetId);
		intent.putExtra("dync_id", dyncId);
		intent.putExtra("content", content);
		intent.putExtra("evaluate_id",evaluateId);
		intent.putExtra("evaluate_comment_id",evaluateCommentId);
		intent.putExtra("dync_comment_id",dyncCommentId);
		intent.putExtra("act",action);
		context.startActivity(intent);
	}

	/**
	 * The dialog closes before the deletion starts, whichever action kind is handled.
	 */
	public void onDelete(View v) {
		dismiss();
		switch (action) {
			case RONG_IM_SINGLE_CHAT :
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().getRongIMClient()
							.deleteMessages(new int[]{message.getMessageId()}, null);
				}
				break;
			case RONG_IM_CONVERSATION:
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().getRongIMClient()
							.removeConversation(conversation.getConversationType(), conversation.getConversationTargetId());
				}
				// After the conversation is removed, MainActivity rebuilds its components so the
				// list reflects the removal.
				if(context instanceof MainActivity){
					((MainActivity)context).initComponents();
				}
				break;
			case DYNC:
				HttpRequestApi.deleteDync(dyncId,new DyncDeleteCallback(this,context));
				break;
			case DYNC_COMMENT:
				HttpRequestApi.modifyDyncComment(dyncCommentId,new DyncCommentDeleteCallback(this,context));
				break;
			case SHOP_COMMENT:
				// shareCallback is only set through setShareCallback; without that call this
				// request receives null as its callback.
				HttpRequestApi.deleteEvaluate(evaluateId,evaluateCommentId,shareCallback);
				break;
		}
	}

	public void onCopy(View v) {
		dismiss();
		// Nothing is copied when content is null or empty, matching the hidden copy row.
		if (!TextUtils.isEmpty(content)) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				ClipboardManager clipboard = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(content);
			}
		}
	}

	/**
	 * Returns true for null, an empty string, or the literal text "null".
	 */
	public static boolean isEmptyOrNull(String str)
	{
		return TextUtils.isEmpty(str) || str.equals("null");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.v_resend:
				onResend(v);
				break;
			case R.id.v_report:
				onReport(v);
				break;
			case R.id.v_delete:
				onDelete(v);
				break;
			case R.id.v_copy:
				onCopy(v);
				break;
		}
	}

	/**
	 * The stored task is used only as the callback for deleting shop evaluation comments.
	 */
	public void setShareCallback(RequestTask requestTask) {
		shareCallback = requestTask;
	}

}

/*
 * Dialog that shows a package's shop logo, shop name and amount, and on submit gives the package
 * away and then sends chat messages about it. Submit calls HttpRequestApi.giveBonusWithType with a
 * SendPackageResponseHandler. On success, that handler posts a SendPackageTask to handler, which
 * runs on the HandlerThread started in the constructor. The task sends the optional note from
 * msgEdit, then, depending on sendType, sends a RedPackageMessage to the chat room (2) or a
 * SendMyPackageMessage privately to attention's id (1). The send callbacks reach back through
 * SendPackageTask.owner for context and packageData.
 */
package com.zenbenix.dgo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageDetailActivity;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.entity.AttentionData;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.belretix.message.RedPackageMessage;
import com.belretix.message.SendMyPackageMessage;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * 赠送红包对话框
 * 
 * 
 */
public class SendPackageDialog implements OnClickListener {

	protected HttpRequestParams params;

	View cancelBtn, submitBtn;
	ImageView icon;
	TextView money;
	EditText msgEdit;
	BonusData bonus;
	private View view;
	public static final String TAG = "SendMyPackageDialog";

	private Dialog dialog;
	/**
	 * Started in the constructor; its Looper backs handler, so posted tasks run off the main
	 * thread.
	 */
	HandlerThread handlerThread = new HandlerThread(TAG);
	Handler handler;

	protected com.loopj.android.http.AsyncHttpClient httpClient;
	Context context;
	int sendType;
	PackageData packageData;
	AttentionData attention;

	public SendPackageDialog(Context context, PackageData packageData,
			AttentionData attention, int sendType) {
		// getLooper returns a usable Looper only after start, so this order is required.
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		httpClient = new com.loopj.android.http.AsyncHttpClient();
		this.context = context;
		this.sendType = sendType;
		view = LayoutInflater.from(this.context).inflate(R.layout.sendmypackage,
				null);
		this.packageData = packageData;
		this.attention = attention;
		initViews();

	}

	private void initViews() {

		icon = (ImageView) view.findViewById(R.id.icon);
		money = (TextView) view.findViewById(R.id.money);
		msgEdit = (EditText) view.findViewById(R.id.save_msg);
		cancelBtn = view.findViewById(R.id.canle);
		submitBtn = view.findViewById(R.id.summit);

		// The tag is the logo text, which becomes the word null when the logo is null. Picasso
		// loads only a non-empty logo and shows the default head image until the load finishes.
		icon.setTag(""+packageData.getShop_logo());
		if (!TextUtils.isEmpty(packageData.getShop_logo())) {
			Picasso.with(context).load(packageData.getShop_logo()).placeholder(R.drawable.default_head_image).into(icon);
		}

		// For example, a shop named A with amounts 5.00 shows A, the red packet amount label, then
		// 5.00 followed by the yuan unit.
		money.setText("" + packageData.getShop_name() + "红包金额"
				+ packageData.getAmounts() + "元");

		cancelBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);

		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		LayoutParams p = dialog.getWindow().getAttributes();
		p.width = SharedPrefs.getWidth() * 4 / 5;
	}

	public void setCancelOutside(boolean cancel) {

		dialog.setCanceledOnTouchOutside(cancel);

	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == cancelBtn) {
			dismiss();
		} else if (v == submitBtn) {
			dismiss();

			// The target is attention's id when sendType is TYPE_ATTENTION, otherwise the chat
			// room id. sendType is passed as text, so 2 becomes the string 2.
			HttpRequestApi.giveBonusWithType(
					packageData.get_id(),
					sendType == MyPackageDetailActivity.TYPE_ATTENTION ? attention
							.get_id() : ChatConfig.chatRoomId, "" + sendType,
					new SendPackageResponseHandler(this, context, submitBtn));

		}
	}

	/**
	 * This is an inner class so it can read msgEdit, sendType, attention, bonus and context of the
	 * dialog that made it; the response handler creates it with owner.new.
	 */
	class SendPackageTask implements Runnable {

		// outer dialog, used by the send callbacks
		final SendPackageDialog owner = SendPackageDialog.this;

		String id, shopName, shopLogo, amounts;
		long endTime;

		public SendPackageTask(String id, String shopName, String shopLogo,
				String amounts, long endTime) {
			this.id = id;
			this.shopName = shopName;
			this.shopLogo = shopLogo;
			this.amounts = amounts;
			this.endTime = endTime;
		}

		@Override
		public void run() {

			// When there is no IM client, nothing is sent at all, not even the note.
			if (RongIM.getInstance().getRongIMClient() != null) {

				// The note goes out only when msgEdit holds text. It is sent privately to
				// attention's id for TYPE_ATTENTION, or to the chat room otherwise.
				if (!TextUtils.isEmpty(msgEdit.getText())) {
					TextMessage textMessage = new TextMessage(
							msgEdit.getText().toString());
					RongIM.getInstance().getRongIMClient()
							.sendMessage(
									sendType == MyPackageDetailActivity.TYPE_ATTENTION ? Conversation.ConversationType.PRIVATE
											: Conversation.ConversationType.CHATROOM,
									sendType == MyPackageDetailActivity.TYPE_ATTENTION ? attention
											.get_id() : ChatConfig.chatRoomId,
									textMessage,
									msgEdit.getText().toString(), null,
									new GiftSendCallback(this));

				}

				// sendType 2 reads bonus, which the response handler parses before posting this
				// task. Any sendType other than 1 or 2 sends only the note.
				if (sendType == 2) {
					RedPackageMessage redMessage = new RedPackageMessage(
							bonus.get_id(), bonus.getDescribe(),
							bonus.getDync_id(), SharedPrefs.getShopId(),
							bonus.getBonus_type(), packageData.getType());

					// Without a client or a connection, the host is sent to LeadActivity and
					// finished, so context must be an Activity.
					if (RongIM.getInstance() == null
							|| RongIM.getInstance().getRongIMClient() == null) {

						context.startActivity(new Intent(context,
								LeadActivity.class));
						((Activity) context).finish();

					} else if (RongIM.getInstance().getRongIMClient()
							.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
						RongIM.getInstance()
								.getRongIMClient()
								.sendMessage(Conversation.ConversationType.CHATROOM, 
										ChatConfig.chatRoomId,
										redMessage, "红包", null,
										new RedPacketSendCallback(this));
					} else {
						context.startActivity(new Intent(context,
								LeadActivity.class));
						((Activity) context).finish();
					}
				} else if (sendType == 1) {

					// sendType 1 sends privately to attention's id, so attention must be non-null
					// in this branch.
					if (RongIM.getInstance() == null
							|| RongIM.getInstance().getRongIMClient() == null) {

						context.startActivity(new Intent(context,
								LeadActivity.class));
						((Activity) context).finish();

					} else {

						SendMyPackageMessage myPackageMessage = new SendMyPackageMessage(
								id, shopName, shopLogo, amounts, endTime);
						RongIM.getInstance()
								.getRongIMClient()
								.sendMessage(
										Conversation.ConversationType.PRIVATE,
										attention.get_id(),
										myPackageMessage,
										"您收到一个赠送红包", null,
										new SendStatusCallback(this));
					}
				}

			}
		}
	}

}

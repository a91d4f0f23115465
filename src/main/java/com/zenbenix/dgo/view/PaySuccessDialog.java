/*
 * Shows a payment result dialog with a status message and an amount, and finishes the host
 * Activity three seconds after show unless the dialog closes first. show posts a
 * FinishActivityTask on handler. The PaySuccessDismissListener attached in initViews clears every
 * pending callback on handler whenever the dialog closes, so an outside touch or a bill-link click
 * cancels the timed finish.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.mymoney.PayBillTwoActivity;
import com.zenbenix.dgo.config.AppConfig;

public class PaySuccessDialog implements OnClickListener {

	private View view;

	String payMsg = "支付失败";

	String money = "0.00";

	public Dialog dialog;
	public static final String TAG = "PaySuccessDialog";
	TextView tvLookBill, tvMoney, tvMsg;
	Context context;
	/**
	 * 取消定时请callbacks使用handler.removeCallbacksAndMessages(null);
	 */
	Handler handler = new Handler();

	/**
	 * payMsg :支付状态信息：失败/成功 ；money:支付金额
	 * 
	 * @param context
	 * @param payMsg
	 * @param money
	 */
	public PaySuccessDialog(Context context, String payMsg, String money) {
		this.context = context;
		// A null payMsg keeps the default failure text, while money is stored as given.
		if (payMsg != null) {
			this.payMsg = payMsg;
		}
		this.money = money;
		view = LayoutInflater.from(context)
				.inflate(R.layout.dlg_pay_success, null);
		initViews();
	}

	private void initViews() {

		tvLookBill = (TextView) view.findViewById(R.id.tv_look_pay_bill);
		tvMoney = (TextView) view.findViewById(R.id.tv_money);
		tvMsg = (TextView) view.findViewById(R.id.tv_msg);
		tvLookBill.setOnClickListener(this);
		tvMsg.setText(payMsg);
		tvMoney.setText(money);
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setOnDismissListener(new PaySuccessDismissListener(this));

	}

	public void setCancelOutside(boolean cancel) {

		dialog.setCanceledOnTouchOutside(cancel);

	}

	public void show() {
		if (dialog != null) {
			dialog.show();
			// 3秒后执行关闭activity
			if (handler != null) {
				// The context must be an Activity, because FinishActivityTask casts it in order to
				// finish it.
				handler.postDelayed(new FinishActivityTask(this), 3 * 1000);
			}
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		if (v == tvLookBill) {
			// Dismissing first also removes the pending finish task, through the dismiss listener.
			dismiss();
			AppConfig.billTab = 1;
			Intent intent = new Intent(context, PayBillTwoActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}

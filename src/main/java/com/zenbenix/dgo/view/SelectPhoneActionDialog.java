/*
 * Dialog offering four actions on one phone number: open the dialer, start an SMS, copy the number
 * to the clipboard, or insert it as a new contact. The number comes from the constructor and can
 * be replaced with setPhone before a click. Each click closes the dialog first, then fires the
 * matching intent or clipboard call through the stored context.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.utils.SharedPrefs;

/**
 * 选择手机,电话簿操作电话对话框
 * 
 * 
 */
public class SelectPhoneActionDialog implements OnClickListener {

	private View view;
	public static final String TAG = "SelectPhoneActionView";
	
	private String phone;
	private Dialog dialog;
	private Context context;

	View callView, sendMsgView, copyView, addView;

	public Handler handler = new PhoneActionHandler(this);

	public SelectPhoneActionDialog(Context context, String phone) {
		this.context = context;
		view = LayoutInflater.from(this.context).inflate(
				R.layout.select_phone_action, null);
		// The phone is stored as given; a null value is concatenated as the text null into the tel
		// and smsto URIs.
		this.phone = phone;
		initViews();
	}
	
	public void setPhone(String phone){
		this.phone = phone;
	}

	private void initViews() {

		callView = view.findViewById(R.id.v_call);
		sendMsgView = view.findViewById(R.id.v_send_msg);
		copyView = view.findViewById(R.id.v_copy);
		addView = view.findViewById(R.id.v_add);

		callView.setOnClickListener(this);
		sendMsgView.setOnClickListener(this);
		copyView.setOnClickListener(this);
		addView.setOnClickListener(this);

		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);

		LayoutParams p = dialog.getWindow().getAttributes();
		p.width = SharedPrefs.getWidth() * 4 / 5;
		dialog.setCanceledOnTouchOutside(true);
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
		dismiss();
		if (v == callView) {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phone));
			context.startActivity(intent);
		} else if (v == sendMsgView) {
			Uri smsToUri = Uri.parse("smsto:" + phone);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			context.startActivity(intent);
		} else if (v == copyView) {
			// The copy runs only on SDK levels above 7; on older levels the click only closes the
			// dialog.
			if (Build.VERSION.SDK_INT > 7) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(phone);
			}
		} else if (v == addView) {
			Intent intent = new Intent(Intent.ACTION_INSERT);
			intent.setType("vnd.android.cursor.dir/person");
			// Each setType replaces the previous type, so the intent goes out with the raw_contact
			// type only.
			intent.setType("vnd.android.cursor.dir/contact");
			intent.setType("vnd.android.cursor.dir/raw_contact");
			// The number is passed as a mobile entry through the phone and phone_type extras.
			intent.putExtra("phone_type", Phone.TYPE_MOBILE);
			intent.putExtra("phone", phone);
			context.startActivity(intent);
		}
	}
}

/*
 * Dialog with three choices that switch the near-member list of MainActivity's memberFragment to
 * type 0, 1 or -1 and reload it. Each click first closes the dialog. Then, only when the context
 * is a MainActivity, it clears the list if the type changes, stores the new type and calls
 * loadNears(1, false, type).
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

/**
 * 选择看附近的什么人的对话框
 * 
 * 
 */
public class SelectNearTypeDialog implements OnClickListener {

	private View view;
	public static final String TAG = "SelectNearTypeView";

	private Dialog dialog;
	private Context context;

	View seeAllView, seeManView, seeWomenView;

	public Handler handler = new NearTypeHandler(this);

	public SelectNearTypeDialog(Context context) {
		this.context = context;
		view = LayoutInflater.from(this.context).inflate(
				R.layout.select_near_type, null);
		initViews();
	}

	private void initViews() {

		seeAllView = view.findViewById(R.id.v_seeall);
		seeManView = view.findViewById(R.id.v_seeman);
		seeWomenView = view.findViewById(R.id.v_seewomen);

		seeAllView.setOnClickListener(this);
		seeManView.setOnClickListener(this);
		seeWomenView.setOnClickListener(this);

		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);

		LayoutParams p = dialog.getWindow().getAttributes();
		// The width target is four fifths of the SharedPrefs width; for example, 720 gives 576.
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
		// Dismisses only while the dialog is showing, so a repeated call does nothing.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();

	}

	@Override
	public void onClick(View v) {
		// Closing first means the dialog goes away even when the context is not a MainActivity and
		// nothing else happens.
		dismiss();
		if (v == seeAllView) {
			if (context instanceof MainActivity) {
				// The rows are cleared and the adapter notified only when the type changes, which
				// drops rows of the old type before the reload. Picking the current type keeps the
				// rows but still reloads.
				if (((MainActivity) context).memberFragment
						.getType() != 0) {
					((MainActivity) context).memberFragment
							.memberData.getNearDatas().clear();
					((MainActivity) context).memberFragment
							.adapter.notifyDataSetChanged();
				}

				((MainActivity) context).memberFragment
						.setType(0);
				((MainActivity) context).memberFragment
						.loadNears(1, false, 0);

			}
		} else if (v == seeManView) {
			// Same steps as the branch above, with type 1.
			if (context instanceof MainActivity) {
				if (((MainActivity) context).memberFragment
						.getType() != 1) {
					((MainActivity) context).memberFragment
							.memberData.getNearDatas().clear();
					((MainActivity) context).memberFragment
							.adapter.notifyDataSetChanged();
				}

				((MainActivity) context).memberFragment
						.setType(1);
				((MainActivity) context).memberFragment
						.loadNears(1, false, 1);

			}
		} else if (v == seeWomenView) {
			// Same steps again, with type -1.
			if (context instanceof MainActivity) {
				if (((MainActivity) context).memberFragment
						.getType() != -1) {
					((MainActivity) context).memberFragment
							.memberData.getNearDatas().clear();
					((MainActivity) context).memberFragment
							.adapter.notifyDataSetChanged();
				}

				((MainActivity) context).memberFragment
						.setType(-1);
				((MainActivity) context).memberFragment
						.loadNears(1, false, -1);

			}

		}

	}
}

/*
 * Confirmation dialog for deleting one entry of a list shown by a PackageAdapter. It keeps the
 * position, adapter and list it was built with. Confirming dismisses the dialog and sends a
 * request with that entry's id. DeleteDyncCallback reads those package-visible fields back and
 * removes the entry locally only once the request succeeds. Cancelling just dismisses.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.PackageAdapter;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;

import java.util.List;

/**
 * Description： 删除动态
 */
public class DeleteDyncDialog implements View.OnClickListener {
	private Dialog dialog;
	private TextView cancelView;
	private TextView okView;
	private Context context;
	private View contentView;
	public static final String TAG = "ReportView";
	/**
	 * Read again by DeleteDyncCallback after the request returns, so the list must still hold the
	 * same entry at this index by then.
	 */
	int position ;
	PackageAdapter adapter;
	List<PackageData> dataList;

	public DeleteDyncDialog(Context context,int position,PackageAdapter adapter,List<PackageData> dataList) {
		this.context = context;
		this.position = position;
		this.adapter = adapter;
		this.dataList = dataList;
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.dlg_delete_dync_view, null);
		initViews();
	}

	private void initViews() {
		cancelView = (TextView) contentView.findViewById(R.id.tv_cancle);
		okView = (TextView) contentView.findViewById(R.id.tv_ok);
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(contentView);
		// Four fifths of the screen width stored in SharedPrefs, e.g. 1080 px gives 864 px.
		dialog.getWindow().getAttributes().width = SharedPrefs.getWidth() * 4 / 5;
		dialog.setCanceledOnTouchOutside(true);
	}

	public void setCancelableOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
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

	@Override
	public void onClick(View v) {
		if ( v== cancelView) {
			dismiss();
		} else if(v==okView) {
			dismiss();
			// The dialog closes before the request is sent, so it is gone whether or not the
			// delete later succeeds.
			deleteItem();
		}
	}

	private void deleteItem() {
		Logger2.log("AAA","position::"+position);
		// 提交删除
		HttpRequestApi.updateBonusVisibility(dataList.get(position).get_id(), new DeleteDyncCallback(this,context));

	}

}

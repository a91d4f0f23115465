/*
 * Shows one app-wide rain result dialog whose views, counters and Dialog are all static. Callers
 * store the total money and package count through the setters, then call show, which dismisses any
 * visible instance and rebuilds the dialog from a fresh layout, so each show reads the latest
 * values. The back and detail buttons get the close and money listeners.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.R;

/**
 * 红包雨抢包结果
 * 
 */
public class RedPackageRainDialog implements View.OnClickListener {

	public static final String TAG = "RedPackageStickDialog";

	private static View contentView;

	static View backButton;      //    关闭按钮
	static View detailButton;    //    查看详情按钮
	static TextView totalMoneyView;
	static TextView packageCountView;
	static int packageCount;
	static float totalMoney;
	private static Dialog dialog;

	private static void initViews(Context context) {

		contentView = LayoutInflater.from(context).inflate(R.layout.stick_package_rain_successl, null);;

		backButton = contentView.findViewById(R.id.back);
		packageCountView = (TextView) contentView.findViewById(R.id.tv_package_num);
		totalMoneyView = (TextView) contentView.findViewById(R.id.tv_total_money);
		detailButton = contentView.findViewById(R.id.tv_see_detail);

		float rainTotalMoney = getTotalMoney();				//  约总金额
		// Rounds to two decimals for display: 3.14159 becomes 314.159, rounds to 314, and divides
		// back to 3.14.
		rainTotalMoney = Math.round(rainTotalMoney*100)/(float)100;
		totalMoneyView.setText("共" + rainTotalMoney + "元");
		packageCountView.setText("总共抢了" + getPackageCount() + "个红包");

		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);

		backButton.setOnClickListener(new RainDialogCloseListener());
		detailButton.setOnClickListener(new RainDialogMoneyListener(context));

	}

	/**
	 * The dialog only exists after show has run once, so call show first.
	 */
	public static void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * A null context shows nothing and leaves any visible dialog open.
	 */
	public static void show(Context context) {
		if (null != context) {
			// 判断是否显示中
			if (null != dialog && dialog.isShowing()) {
				dismiss();
			}
			initViews(context);
			if (dialog != null) {
				dialog.show();
			}
		}
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
	}

	public static float getTotalMoney() {
		return totalMoney;
	}

	public static void setTotalMoney(float totalMoney) {
		RedPackageRainDialog.totalMoney = totalMoney;
	}

	public static int getPackageCount() {
		return packageCount;
	}

	public static void setPackageCount(int packageCount) {
		RedPackageRainDialog.packageCount = packageCount;
	}
}

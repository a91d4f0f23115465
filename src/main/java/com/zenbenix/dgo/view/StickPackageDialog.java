/*
 * Dialog filled from a BonusData with shop name, type label, amount and icon. The back view closes
 * it. The detail view opens one of two detail screens with the dynamic id. The package line opens
 * the balance or card-pack screen when the user is logged in, and the login screen otherwise; for
 * card-pack bonuses it first sets a shared tab index from the time left until the bonus end time.
 * update rebuilds the whole view and dialog for new data.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.act.mymoney.MyMoneyActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageTwoActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailActivity;
import com.zenbenix.dgo.act.mypackage.PackageDetailNormalActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * Description：
 * 红包置顶成功后的弹出界面
 */
public class StickPackageDialog implements View.OnClickListener {
	private Dialog dialog;
	ImageView iconView;
	TextView nameView;
	TextView typeView;
	TextView moneyView;
	View detailView;
	TextView seePackageView;
	View backView;
	/**
	 * Indexed by the BonusData type 0 to 5; any other type uses the default case, which shares
	 * entry 0.
	 */
	private String[] typeNames={"红包","商家专用","单品专用","平台通用","广场通用红包","平台通用"};
	private View contentView;
	protected HttpRequestParams requestParams;
	protected com.loopj.android.http.AsyncHttpClient httpClient;
	public final static String TAG = "RedPackageStickDialog";
	private Context context;
	BonusData bonusData=new BonusData();// 红包信息


	public StickPackageDialog(Context context, BonusData data) {
		bonusData = data;
		httpClient = new com.loopj.android.http.AsyncHttpClient();
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.stick_package_successl, null);
		initViews();
	}

	/**
	 * Dismisses the current dialog before building a new content view and dialog. A null data
	 * keeps the previous bonus, while the context and HTTP client are always replaced.
	 */
	public void update(Context context, BonusData data) {
		dismiss();
		if (data != null)
			bonusData = data;
		httpClient = new com.loopj.android.http.AsyncHttpClient();
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.stick_package_successl, null);
		initViews();
	}

	private void initViews() {
		backView = contentView.findViewById(R.id.back);
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		nameView = (TextView) contentView.findViewById(R.id.name);
		typeView = (TextView) contentView.findViewById(R.id.package_type);
		moneyView = (TextView) contentView.findViewById(R.id.money);
		detailView = contentView.findViewById(R.id.see_detail);
		seePackageView = (TextView) contentView.findViewById(R.id.see_package);
		nameView.setText(bonusData.getShop_name() + "");
		 // default sits directly before case 0 with no break between them, so unknown types fall
		 // through to the type 0 label.
		 switch (bonusData.getType()) {
		 		default:
		 		case 0:
		 			typeView.setText("给您发了一个" + typeNames[0]);
		 			break;
		 		case 1:
		 			typeView.setText("给您发了一个" + typeNames[1]);
		 			break;
		 		case 2:
		 			typeView.setText("给您发了一个" + typeNames[2]);
		 			break;
		 		case 3:
		 			typeView.setText("给您发了一个" + typeNames[3]);
		 			break;
		 		case 4:
		 			typeView.setText("给您发了一个" + typeNames[4]);
		 			break;
		 		case 5:
		 			typeView.setText("给您发了一个" + typeNames[5]);
		 			break;
		 }
		moneyView.setText("￥" + bonusData.getAmounts());
		if(!isEmptyString(bonusData.getIcon())) {
			Picasso.with(context).load(bonusData.getIcon()).placeholder(R.drawable.default_head_image).into(iconView);
		}
		// Types 3 and 5 are the balance types here; the click handler sends them to
		// MyMoneyActivity as well.
		if(bonusData.getType() == 3 || bonusData.getType() == 5)
			seePackageView.setText("红包已放入我的余额>");
		else
			seePackageView.setText("红包已放入我的卡包 >");
		backView.setOnClickListener(this);
		detailView.setOnClickListener(this);
		seePackageView.setOnClickListener(this);
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Sets whether a touch outside closes the dialog.
	 */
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

	/**
	 * A span split into days, hours, minutes and seconds.
	 */
	class RemainingTime {
		int days;
		int hours;
		int minutes;
		int seconds;

		public void set(int d,int h, int m, int s) {
			days = d;
			hours = h;
			minutes = m;
			seconds = s;
		}
	}

	//算出还有多久结束
	public RemainingTime getRemainingTime(long endTime){
		// endTime is taken as seconds and compared with the current time in seconds. 90061 s left
		// gives 25 h, 1 min and 1 s; the loop below then turns the 25 h into 1 day and 1 h.
		long start = new Date().getTime()/1000;
		long space = endTime-start;

		int h = (int) (space/3600);
		int m = (int) ((space-(h*3600))/60);
		int second = (int) ((space-(h*3600))%60);

		int d = 0;// day
		// Repeated subtraction gives the same result as h / 24 days with h % 24 hours left over,
		// for non-negative h.
		while(h-24 >= 0){
			d++;
			h -= 24;
		}

		RemainingTime remainingTime=new RemainingTime();
		remainingTime.set(d,h,m,second);
		return remainingTime;
	}

	@Override
	public void onClick(View v) {
		if (v == seePackageView) {
			dismiss();
			// 点查看卡包后，判断是否登录？
			int id = SharedPrefs.getEx02();
			// The user counts as logged in only when both stored values differ from -1.
			int isLogin = SharedPrefs.loadInt("is_login", -1);
			if (id != -1 && isLogin != -1) {
				// 已登录
				Intent i=null;
				if(bonusData.getType() == 3 || bonusData.getType() == 5) {
					i=new Intent(context,MyMoneyActivity.class);
				} else {
					//剩余不足一天时选中tab 1
					RemainingTime remainingTime=getRemainingTime(bonusData.getEnd_time());
					// Less than one full day left selects tab 1, anything more selects tab 0,
					// through the static AppConfig.packageTabIndex.
					if(remainingTime.days<1) {
						AppConfig.packageTabIndex = 1;
					}else{
						AppConfig.packageTabIndex = 0;
					}
					i=new Intent(context,MyPackageTwoActivity.class);
				}
				context.startActivity(i);
			} else {
				Intent i = new Intent(context, LoginActivity.class);
				context.startActivity(i);
			}
		} else if (v == backView) {
			dismiss();
		} else if (v == detailView) {
			dismiss();
			Intent i=null;
			// bonus_type 2 opens PackageDetailActivity; every other value opens
			// PackageDetailNormalActivity.
			if(bonusData.getBonus_type() == 2) {
				i = new Intent(context, PackageDetailActivity.class);
			} else {
				i = new Intent(context, PackageDetailNormalActivity.class);
			}
			Bundle b=new Bundle();
			b.putInt("is_package", 1);
			b.putString("dync_id", bonusData.getDync_id());
			i.putExtras(b);
			context.startActivity(i);
		}
	}

	/**
	 * Posts with the parameters only when they are non-null; the parameters are also stored in the
	 * field.
	 */
	protected void sendRequestWithParams(String url,
                                         HttpRequestParams requestParams, com.loopj.android.http.ResponseHandlerInterface responseHandler) {
		this.requestParams = requestParams;
		if (requestParams == null) {
			httpClient.post(url, responseHandler);
		} else {
			httpClient.post(url, this.requestParams, responseHandler);
		}
	}

	protected void sendRequest(String url, RequestTask responseHandler) {
		httpClient.post(url, responseHandler);
	}
	/**
	 * True for null, for the empty string and for the literal text "null".
	 */
	public boolean isEmptyString(String str){
		return TextUtils.isEmpty(str) || str.equals("null");
	}

}

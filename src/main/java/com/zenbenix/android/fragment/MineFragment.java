/*
 * Builds a profile menu of four rows that open other screens. refreshState shows the consume row
 * for sellers, whose seller flag is 1, and the package row for everyone else. It runs from
 * setListeners and again on every onResume, so the rows follow the stored flags. loadData binds
 * the clicks. The consume and settings rows check the stored login first and open the login screen
 * when it is missing.
 */
package com.zenbenix.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseFragment;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;

public class MineFragment extends BaseFragment {

	private RelativeLayout photoLayout,packageLayout,settingLayout,consumeLayout;
	int loginState;

	private void bindConsumeClick() {
		consumeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int userId = AppUtils.getUserId(context);
				int isLogin = AppUtils.getInt(getActivity(), "is_login", -1);
				// A login needs both values to differ from -1. Sellers then open the shop pay
				// screen, and all other users open the send-out screen.
				if (userId != -1 && isLogin != -1) {
					int seller = AppUtils.getSellerFlag(context);
					if (seller == 1) {
						Intent intent = new Intent(getActivity(), ShopPayActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), SendOutActivityAA.class);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Binds only the photo row, which opens its screen without a login check.
	 */
	public void initAll() {
		photoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyColumnActivity.class);
				startActivity(intent);
			}
		});
	}

	public void bindPackageClick(){
		packageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),MyPackageActivity.class);
				startActivity(intent);
			}
		});
	}

	public void bindPlaceholder() {}

	public void bindSettingClick() {
		settingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int userId = AppUtils.getUserId(context);
				int isLogin = AppUtils.getInt(getActivity(), "is_login", -1);
				Intent intent = null;
				if (userId != -1 && isLogin != -1) {
					intent = new Intent(getActivity(), SettingActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	public void refreshState() {
		// The login flag is stored here, but the rows shown depend only on the seller flag.
		loginState = AppUtils.getInt(getActivity(), "is_login", -1);
		int seller = AppUtils.getSellerFlag(context);

		if (seller != 1) {
			consumeLayout.setVisibility(View.GONE);
			packageLayout.setVisibility(View.VISIBLE);
		} else {
			packageLayout.setVisibility(View.GONE);
			consumeLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initViews() {
		rootView = inflater.inflate(R.layout.minefragment, null);
	}

	@Override
	protected void initData() {
		photoLayout = (RelativeLayout) findView2(R.id.relativelayout_myphoto);
		packageLayout = (RelativeLayout) findView2(R.id.relativelayout_mypackage);
		settingLayout = (RelativeLayout) findView2(R.id.relativelayout_mysetting);
		consumeLayout = (RelativeLayout) findView2(R.id.xiaofei);
	}

	@Override
	protected void setListeners() {
		// Sets row visibility before loadData binds the clicks.
		refreshState();
	}

	@Override
	protected void loadData() {
		bindConsumeClick();
		initAll();
		bindPackageClick();
		bindPlaceholder();
		bindSettingClick();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshState();
	}
}

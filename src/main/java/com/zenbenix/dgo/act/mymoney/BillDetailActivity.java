/*
 * Shows one bill entry, passed in through the intent extra "billItemData". Amount, title,
 * formatted time, logo and the optional payment method come from the BillItemData. The state
 * always reads 已完成 and the reason row is always hidden. setListener reads billItem, so it depends
 * on initOther having stored it first. Tapping the icon opens the shop page only for entries whose
 * type is neither 1 nor 3.
 */
package com.zenbenix.dgo.act.mymoney;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.shop.ShopDetailMsgActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.BillItemData;
import com.zenbenix.dgo.utils.DensityUtils;

public class BillDetailActivity extends BaseActivity {

	View payWayLayout;//支付方式布局;
	/**
	 * 支付状态，金额，时间，名称，支付方式，原因
	 */
	TextView stateText, moneyText, timeText, nameText, payWayText,
			reasonText;
	ImageView iconImage;
	View backView;
	BillItemData billItem;
	LinearLayout reasonLayout;
	String billTag;

	String[] shopTypeNames = {"个体店 ", "品牌专卖店 ", "旗舰店", "连锁店 ", "加盟店"};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_bill_detail);
	}

	@Override
	protected void findViewById() {
		payWayLayout = findViewById(R.id.lly_pay_way);
		stateText = (TextView) findViewById(R.id.tv_state);
		moneyText = (TextView) findViewById(R.id.tv_money);
		timeText = (TextView) findViewById(R.id.tv_time);
		nameText = (TextView) findViewById(R.id.tv_name);
		payWayText = (TextView) findViewById(R.id.tv_way);
		reasonText = (TextView) findViewById(R.id.tv_why);
		iconImage = (ImageView) findViewById(R.id.img_icon);
		backView = findViewById(R.id.back);
		reasonLayout = (LinearLayout) findViewById(R.id.lly_reason);
		setTitle("账单详情");
	}

	@Override
	protected void initOther() {
		// The extra must be present, because billItem is used straight away with no null check.
		billItem = (BillItemData) getIntent()
				.getSerializableExtra("billItemData");
		// Both branches show getMoney() as plain text, with no sign or unit.
		if (billItem.getType() == 1) {
			moneyText.setText(new StringBuilder().append(billItem.getMoney())
					.toString());
		} else {
			moneyText.setText(new StringBuilder().append(billItem.getMoney())
					.toString());
		}
		if(billItem.getType() != 1) {
			reasonLayout.setVisibility(View.GONE);
		}
		// This runs after the type check, so the reason row ends up hidden for every type.
		reasonLayout.setVisibility(View.GONE);
		nameText.setText(new StringBuilder().append(billItem.getTitle())
				.toString());
		stateText.setText("已完成");
		// Without a payment description, the whole payment-method row is hidden rather than shown
		// empty.
		if (isNull(billItem.getPay_type_content())) {
			payWayLayout.setVisibility(View.GONE);
		} else {

			payWayText.setText(new StringBuilder().append(
					billItem.getPay_type_content()).toString());
		}
		// getAdd_time is treated as seconds, and multiplying by 1000L works in long arithmetic.
		// For example, 1500000000 becomes 1500000000000 milliseconds, which would not fit in an
		// int.
		timeText.setText(new StringBuilder().append(
				DensityUtils.formatDayLabel(billItem.getAdd_time() * 1000L)).append(" ")
				.append(DensityUtils.formatTimeOfDay(billItem.getAdd_time() * 1000L))
				.toString());
		setImageViewIcon(billItem.getLogo(), iconImage, 0);
	}

	@Override
	protected void setListener() {
		backView.setOnClickListener(this);
		// Types 1 and 3 get a null listener, so their icon does not react. Every other type opens
		// the shop.
		if(billItem.getType() != 1 && billItem.getType() != 3) {
            iconImage.setOnClickListener(this);
		} else {
			iconImage.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_icon://点击图标跳转到店铺
			String shop_id = billItem.getShop_id();
			Intent intent = new Intent(mContext, ShopDetailMsgActivity.class);
			// The bill's shop id is passed under the key "to_user_id".
			intent.putExtra("to_user_id", shop_id);
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		}

	}
}

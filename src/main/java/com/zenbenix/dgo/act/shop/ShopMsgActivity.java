/*
 * Shows a shop's introduction. A header holding the description and a wrapping row of tag labels
 * sits above a list of shop images, and an empty-state layout takes over when there is nothing to
 * show. initOther attaches the header, reads to_user_id from the launching intent and sends the
 * introduction request. ShopMsgTask then fills the fields, calls setTags and sets the image
 * adapter. onClick finishes the screen for the back button and does nothing for any other view.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.SingleBigPicAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.ShopIntroductionData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.view.BGAFlowLayout;

import java.util.List;

/**
 * @ClassName: ShopMsgActivity
 * @Description: 店铺信息
 */

public class ShopMsgActivity extends BaseActivity {

	/**
	 * The header is inflated from its own layout and added above the list, so the description and
	 * tags scroll together with the images.
	 */
	View headerView;
	TextView contentView;
	BGAFlowLayout tagLayout;
	TextView titleView;
	TextView editButton;
	/**
	 * Starts as an empty object and is replaced with the parsed response in ShopMsgTask.
	 */
	ShopIntroductionData introduction = new ShopIntroductionData();
	View backButton;
	ListView listView;
	LinearLayout emptyLayout;
	/**
	 * ShopMsgTask creates the adapter once data arrives, so it is null until then.
	 */
	SingleBigPicAdapter adapter;
	/**
	 * Taken from the to_user_id intent extra and sent with the introduction request.
	 */
	String toUserId;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_shop_msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		// Inflated without a parent, so the header's views must be looked up on headerView rather
		// than on the activity.
		headerView=getLayoutInflater().inflate(R.layout.act_shop_msg_head, null);
		contentView = (TextView) headerView.findViewById(R.id.content);
		tagLayout = (BGAFlowLayout) headerView.findViewById(R.id.flowlayout);
		// Unlike the two header views above, these belong to the activity's own layout.
		editButton = (TextView) findViewById(R.id.edit);
		titleView = (TextView) findViewById(R.id.title);
		backButton = findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.listView);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_default);
	}

	@Override
	protected void initOther() {
		// On older Android versions addHeaderView must come before setAdapter, and here the
		// adapter is only set later by ShopMsgTask.
		listView.addHeaderView(headerView);
		toUserId = getIntent().getStringExtra("to_user_id");
		// Nothing is loaded until this request returns and ShopMsgTask applies the response.
		HttpRequestApi.getShopIntroduction(toUserId, new ShopMsgTask(this, mContext));
	}

	@Override
	protected void setListener() {
		editButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Converts dp to pixels with the display density and truncates the result, so 10dp at density
	 * 2.0 gives 20.
	 */
	public int dip2px(Context context, float dipValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, context.getResources().getDisplayMetrics());
	}

	/**
	 * Rebuilds the tag row with one 12sp label per string, in list order; tags must not be null
	 * because size() is read first.
	 */
	public void setTags(List<String> tags) {
		int n = tags.size();
		// Clearing first stops repeated calls from stacking duplicate labels.
		tagLayout.removeAllViews();
		for (int i = 0; i < n; i++) {
			TextView tag = createTagView(tags.get(i), 12);
			// The MarginLayoutParams passed to addView replace the params that createTagView set
			// on the label.
			tagLayout.addView(tag, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Builds one single-line black label on the bg_black_radio background, padded 7dp left and
	 * right and 5dp top and bottom, and ends long text with an ellipsis.
	 */
	private TextView createTagView(String text, int textSize) {
		TextView view = new TextView(mContext);
		view.setTextColor(Color.BLACK);
		view.setBackgroundResource(R.drawable.bg_black_radio);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		// The int is treated as sp by setTextSize, so 12 scales with the user's font setting.
		view.setTextSize(textSize);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setEllipsize(TextUtils.TruncateAt.END);
		// dpToPx is called for each side, so the padding follows the screen density.
		view.setPadding(DensityUtils.dpToPx(mContext, 7), DensityUtils.dpToPx(mContext, 5),
				DensityUtils.dpToPx(mContext, 7), DensityUtils.dpToPx(mContext, 5));
		view.setText(text);
		return view;
	}

}

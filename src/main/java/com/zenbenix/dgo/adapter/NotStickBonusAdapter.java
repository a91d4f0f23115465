/*
 * Lists bonus offers for the current user, one row per BonusData. Each row shows the avatar, a
 * type label, shop name, distance, description, a count written as getEx_01/getNum, and a sex or
 * business badge. Row taps go to BonusDetailClickListener and avatar taps to
 * NotStickMerchantClickListener. grabBonus posts a request for one bonus and hands the reply to
 * GrabBonusCallback. That callback shares the three dialog fields here with
 * BonusDetailClickListener, so each dialog is built at most once per adapter.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.RedPackageStickDialog;
import com.zenbenix.dgo.view.ShopStickDialog;
import com.zenbenix.dgo.view.ShopStickFailDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NotStickBonusAdapter extends BaseAdapter {
	Context context;
	/**
	 * The constructor replaces this initial list with its argument, so rows and listeners read the
	 * list that was passed in.
	 */
	List<BonusData> bonuses = new ArrayList<BonusData>();
	/**
	 * Codes 1 to 5 use the index equal to the code. Index 0 is the fallback for any other code.
	 */
	private String[] typeNames = { "红包", "商家专用", "单品专用", "平台通用","广场通用","平台通用"};
	/**
	 * Holds the holder of the row bound most recently; getView sets it at the start of every call.
	 */
	BonusViewHolder holder = null;
	/**
	 * Shared by BonusDetailClickListener and GrabBonusCallback. It stays null until one of them
	 * first needs a fail dialog.
	 */
	ShopStickFailDialog bonusDialog;
	/**
	 * Only GrabBonusCallback creates this, on code 100187.
	 */
	ShopStickDialog packageDialog;
	/**
	 * Only GrabBonusCallback's success handler creates this.
	 */
	RedPackageStickDialog redPacketDialog;

	public NotStickBonusAdapter(List<BonusData> bonuses, Context context) {
		this.bonuses = bonuses;
		this.context = context;
	}
	@Override
	public int getCount() {
		return bonuses.size();
	}
	@Override
	public Object getItem(int position) {
		return bonuses.get(position);

	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and child lookup run only for a fresh row. A recycled row returns its holder
		// from getTag.
		if (convertView == null) {
			holder = new BonusViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_not_stick_package4, null);

			holder.container = convertView.findViewById(R.id.father);
			holder.avatar = (ImageView) convertView.findViewById(R.id.icon);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.image_sex);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.distanceText = (TextView) convertView.findViewById(R.id.distance);
			holder.describeText = (TextView) convertView.findViewById(R.id.other_describe);
			holder.numberText = (TextView) convertView.findViewById(R.id.number);
			holder.typeText = (TextView) convertView.findViewById(R.id.txt_type);
			
			convertView.setTag(holder);
		} else {
			holder = (BonusViewHolder) convertView.getTag();
		}

		String avatarUrl = bonuses.get(position).getIcon();
		// A blank icon cancels any pending load into the recycled view before the default head is
		// shown, so an earlier row's picture cannot arrive late.
		if (!TextUtils.isEmpty(avatarUrl)) {
			Picasso.with(context).load(avatarUrl).placeholder(R.drawable.default_head_image).into(holder.avatar);
		} else {
			Picasso.with(context).cancelRequest(holder.avatar);
			holder.avatar.setImageResource(R.drawable.default_head_image);
		}

		// E.g. type 3 shows typeNames[3], while type 0, 6 or any negative value shows
		// typeNames[0].
		switch (bonuses.get(position).getType()) {
		case 1:
			holder.typeText.setText(typeNames[1]);
			break;
		case 2:
			holder.typeText.setText(typeNames[2]);
			break;
		case 3:
			holder.typeText.setText(typeNames[3]);
			break;
		case 4:
			holder.typeText.setText(typeNames[4]);
			break;
		case 5:
			holder.typeText.setText(typeNames[5]);
			break;
		default:
			holder.typeText.setText(typeNames[0]);
			break;
		}

		 holder.avatar.setOnClickListener(new NotStickMerchantClickListener(this, position));
		holder.nameText.setText(bonuses.get(position).getShop_name() + "");
		holder.distanceText.setText(bonuses.get(position).getDistance() + "");
		holder.describeText.setText(bonuses.get(position).getDescribe() + "");
		// e.g. getEx_01 of 2 and getNum of 10 show "2/10".
		holder.numberText.setText(bonuses.get(position).getEx_01() + "/" + bonuses.get(position).getNum());

		// getEx_07 equal to -1 shows a sex icon, the boy icon for sex 1 and the girl icon for any
		// other value. Every other getEx_07 value shows the business logo.
		if (bonuses.get(position).getEx_07() == -1) {
			if (bonuses.get(position).getSex() == 1) {
				holder.sexIcon.setBackgroundResource(R.drawable.sex_boy);
			} else {
				holder.sexIcon.setBackgroundResource(R.drawable.sex_girl);
			}
		} else {
			holder.sexIcon.setBackgroundResource(R.drawable.business_logo);
		}
		holder.container.setOnClickListener(new BonusDetailClickListener(this, position));
		return convertView;
	}

	/**
	 * Sent as user_id with each grab request and passed to BonusDao by BonusDetailClickListener
	 * and GrabBonusCallback.
	 */
	protected String getUserId() {
		return SharedPrefs.getUserId();
	}

	protected String getDeviceId() {
		return SharedPrefs.loadString("device_id", "");
	}

	protected String getSessionId() {
		return SharedPrefs.getLatitude();
	}

	protected String getCityId() {
		return SharedPrefs.getLongitude();
	}

	protected String getAreaId() {
		return SharedPrefs.getAddress();
	}

	public boolean isBlank(String text) {
		return TextUtils.isEmpty(text) || text.equals("null");
	}

	public class BonusViewHolder {
		View container;
		private ImageView avatar;
		private ImageView sexIcon;
		private TextView nameText;
		private TextView describeText;
		private TextView distanceText;
		private TextView numberText;
		private TextView typeText;
	}

	/**
	 * Disables the tapped view before sending, so repeated taps cannot send the same request
	 * again. GrabBonusCallback enables it once a reply arrives. On a failed request,
	 * BonusRetryListener repeats this call with the same arguments.
	 */
	public void grabBonus(final String bonus_id, final Context context,
			View view) {
		view.setClickable(false);
		HttpRequestParams params = new HttpRequestParams(context);
		AsyncHttpClient client = new AsyncHttpClient();
		// Appending "" sends the text "null" if the id is null.
		params.put("user_id", getUserId());
		params.put("bonus_id", bonus_id + "");
		Logger2.debug("sssssss", "sssss" + params.toString());
		String requestAddress = "https://www.app.example/Home/Bonus/testBonus.html";
		// The same view serves as RequestTask's retrying view, as the view the callback disables
		// and re-enables, and as the view BonusRetryListener keeps for the repeat call.
		client.post(requestAddress, params, new GrabBonusCallback(this,
				context, new BonusRetryListener(this, bonus_id, context, view),
				view, false, view, context, bonus_id));
	}
}

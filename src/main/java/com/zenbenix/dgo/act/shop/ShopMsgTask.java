/*
 * Applies the shop introduction response to ShopMsgActivity. It stores the parsed data, shows the
 * edit button only for editors, sets the title and description, and then chooses between the
 * empty-state layout and the list. The list is built when at least one of description, images or
 * tags is present, with its empty parts hidden. A parse error is printed and leaves the screen as
 * it was.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbenix.dgo.adapter.SingleBigPicAdapter;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class ShopMsgTask extends RequestTask {
	final ShopMsgActivity activity;

	public ShopMsgTask(ShopMsgActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onSuccessCode() {
		try {
			// The parsed object replaces the activity's empty default, so later reads see the
			// server data.
			activity.introduction = result.getShopIntroductionData(activity.mContext);
			Logger2.info("AAA", "shopIntroductionData::" + activity.introduction);
			// An is_editor value of 1 shows the edit button, and any other value hides it.
			if (activity.introduction.getIs_editor() == 1) {
				activity.editButton.setVisibility(View.VISIBLE);
			} else {
				activity.editButton.setVisibility(View.GONE);
			}
			// Concatenating "" makes a null name or description show as the text "null".
			activity.titleView.setText(activity.introduction.getName() + "");
			activity.contentView.setText(activity.introduction.getDescribe() + "");
			// The empty state is used only when all three are missing: a null or empty
			// description, no images and no tags. A single image is enough to show the list.
			if (TextUtils.isEmpty(activity.introduction.getDescribe())
					&& (activity.introduction.getShop_img() == null || activity.introduction.getShop_img().size() == 0)
					&& (activity.introduction.getCharacteristic() == null || activity.introduction.getCharacteristic().size() == 0)) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			} else {
				// Sections hidden here are never made visible again in this method.
				if (activity.introduction.getCharacteristic() == null || activity.introduction.getCharacteristic().size() == 0) {
					activity.tagLayout.setVisibility(View.GONE);
				}
				if(TextUtils.isEmpty(activity.introduction.getDescribe())){
					activity.contentView.setVisibility(View.GONE);
				}
				// The empty layout and the list are switched together, so exactly one of them is
				// visible after this branch.
				activity.emptyLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.setTags(activity.introduction.getCharacteristic());
				// A new adapter is built from the response's image list for each successful
				// response and attached to the list.
				activity.adapter = new SingleBigPicAdapter(activity.mContext, activity.introduction.getShop_img());
				activity.listView.setAdapter(activity.adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestError() {

	}

}

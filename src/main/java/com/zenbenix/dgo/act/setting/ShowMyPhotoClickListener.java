/*
 * Opens the full-size viewer for the user's own avatar. A one-item ImgData list is built with the
 * stored icon as the original and ex_03 as the thumbnail. It is passed in a Bundle with position
 * 0, so the viewer starts on that single image.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.ShowMyPhotoActivity;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.utils.SharedPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ShowMyPhotoClickListener implements View.OnClickListener {

	final MyInfoActivity activity;

	ShowMyPhotoClickListener(	final MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<ImgData> imgdatas = new ArrayList<ImgData>();
		ImgData imgData = new ImgData();
		imgData.setOriginalImage(SharedPrefs.getIcon());
		imgData.setThumbImage(SharedPrefs.getEx03());
		imgdatas.add(imgData);

		// 跳转页面
		Intent intent = new Intent(activity.mContext, ShowMyPhotoActivity.class);
		Bundle bundle = new Bundle();
		// The cast works because ArrayList is Serializable, while the List type alone is not.
		bundle.putSerializable("imgdatas", (Serializable) imgdatas);
		bundle.putInt("position", 0);

		intent.putExtras(bundle);
		activity.mContext.startActivity(intent);
	}
}

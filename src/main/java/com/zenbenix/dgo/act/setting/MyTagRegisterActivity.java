/*
 * Same tag picker as MyTagActivity, used in the sign-up flow and without the list header. Leaving
 * is blocked: the back key and the back view only show a toast. saveTags builds the same
 * comma-joined ids and posts them with MyTagRegisterRequest, a MyTagRegisterCallback and the right
 * view from getRightView.
 */
package com.zenbenix.dgo.act.setting;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.TagListAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.InterestData;
import com.zenbenix.dgo.entity.TagData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class MyTagRegisterActivity extends BaseActivity {

	ListView tagList;
	TagListAdapter tagAdapter;
	public int selectedCount = 0;
	List<TagData> tagDataList = new ArrayList<TagData>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_mytag);
	}

	final void loadTags() {
		WaitDialog.show(mContext);
		HttpRequestApi.getUserInterest(new MyTagRegisterLoadTask(this, mContext));
	}

	private void saveTags() {
		WaitDialog.show(mContext);
		params = new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
		StringBuilder tagIdBuffer = new StringBuilder();
		int tagDataListSize = tagDataList.size();
		selectedCount = 0;
		for (int i = 0; i < tagDataListSize; i++) {

			int tagListSize = tagDataList.get(i).getInterest().size();

			for (int j = 0; j < tagListSize; j++) {

				// Items are cast to InterestData before the check flag and id are read. Checked
				// ids are joined as in MyTagActivity, so ids 2 and 9 give "2,9" after the trailing
				// comma is cut.
				if (((InterestData) tagDataList.get(i).getInterest().get(j)).getIs_check() == 1) {
					selectedCount++;
					tagIdBuffer.append(((InterestData) tagDataList.get(i).getInterest().get(j))
							.getInterest_id());
					tagIdBuffer.append(",");
				}
			}
		}

		if (selectedCount > 0) {
			// 删除尾部第一个","
			tagIdBuffer.deleteCharAt(tagIdBuffer.length() - 1);
		}

		params.put("interest_id", tagIdBuffer.toString());
		post("https://www.app-service.example/Home/Interest/updateInterest.html",
				params,
				new MyTagRegisterRequest(this, mContext, new MyTagRegisterCallback(
						this), getRightView()));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super.onKeyDown, so the activity's default back-key
		// handling there is not reached.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ToastUtils.showToast("你还未完善资料哦~", mContext);
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * The back view gets the same toast as the back key, so neither one closes the screen.
	 */
	@Override
	public void onClick(View resId) {
		switch (resId.getId()) {
		case R.id.back:
			ToastUtils.showToast("你还未完善资料哦~", mContext);
			break;
		case R.id.tv_right_done:
			saveTags();
			break;
		}
	}

	@Override
	protected void findViewById() {
		tagList = (ListView) findViewById(R.id.lv_mytag);
		setTitle("我的标签");
		setRight("保存");
	}

	@Override
	protected void initOther() {
		loadTags();

	}

	@Override
	protected void setListener() {
	}

}

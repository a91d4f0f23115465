/*
 * Registration step where the user picks interest tags. loadTags shows a wait dialog and requests
 * the tag groups through MyTagLoadCallback, and the Save view sends the checked ones through
 * InterestCountSaveCallback. Leaving is blocked: both the back key and the back view show a
 * reminder to finish the profile instead of closing.
 */
package com.zenbenix.dgo.act.loginreg;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.TagListAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.TagData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册的时候标签
 * 
 * */
public class MyTagRegisterActivity extends BaseActivity {
	ListView tagListView;
	TagListAdapter tagAdapter;
	/**
	 * Number of checked interests found by the last submitTags; it is recounted from zero on each
	 * call.
	 */
	public int selectedCount = 0;
	List<TagData> tagList = new ArrayList<TagData>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_mytag);
	}

	final void loadTags() {
		WaitDialog.show(mContext);
		HttpRequestApi.getUserInterest(new MyTagLoadCallback(this,mContext));
	}

	/**
	 * Builds a comma-separated list of ids for every interest with is_check 1 across all groups.
	 * For checked ids 3 and 7 the loop gives "3,7," and the trailing comma is then removed, giving
	 * "3,7". With nothing checked, an empty string is sent.
	 */
	void submitTags() {
		WaitDialog.show(mContext);
		params = new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
		StringBuilder sb = new StringBuilder();
		int tagCount = tagList.size();
		selectedCount = 0;
		for (int i = 0; i < tagCount; i++) {
			int tagSubCount = tagList.get(i).getInterest().size();
			for (int j = 0; j < tagSubCount; j++) {
				if (tagList.get(i).getInterest().get(j).getIs_check() == 1) {
					selectedCount++;
					sb.append(tagList.get(i).getInterest().get(j)
							.getInterest_id());
					sb.append(",");
				}
			}
		}
		// This guard keeps deleteCharAt from running on an empty builder.
		if (selectedCount > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		params.put("interest_id", sb.toString());
		post("https://www.app.example/Home/Interest/updateInterest.html", params,new InterestCountSaveCallback(this,mContext,new MyTagRegisterRefreshListener(this),getRightView()));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is not passed on to the superclass, so the screen stays open and only the
		// reminder shows.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToastUtils.showToast("你还未完善资料哦~", mContext);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ToastUtils.showToast("你还未完善资料哦~", mContext);
			break;
		case R.id.tv_right_done:
			submitTags();
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		tagListView = (ListView) findViewById(R.id.lv_mytag);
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

/*
 * Lets the user pick interest tags and save them. initOther adds a header row to the list and
 * starts loading through MyTagLoadTask, which gets the activity. saveTags walks tagDataList,
 * recounts selectedCount and posts the checked interest ids joined by commas. MyTagSaveTask
 * handles the reply and receives a retry callback and the done view.
 */
package com.zenbenix.dgo.act.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.TagListAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.TagData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class MyTagActivity extends BaseActivity {

	ListView tagList;
	TagListAdapter tagAdapter;
	private View backView;
	private TextView doneView;
	/**
	 * Recounted from scratch on each save, so it reflects the checks at the moment of saving.
	 */
	public int selectedCount = 0;
	private View headerView;
	List<TagData> tagDataList = new ArrayList<TagData>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_mytag);
	}

	final void loadTags() {
		WaitDialog.show(mContext);
		HttpRequestApi.getUserInterest (new MyTagLoadTask(this, mContext));
	}

	void saveTags() {
		WaitDialog.show(mContext);
		// Starts a fresh parameter set for each save rather than adding to the one from an earlier
		// attempt.
		params = new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
		StringBuilder tagIdBuffer = new StringBuilder();
		int tagDataListSize = tagDataList.size();
		selectedCount = 0;
		for (int i = 0; i < tagDataListSize; i++) {

			int tagListSize = tagDataList.get(i).getInterest().size();

			for (int j = 0; j < tagListSize; j++) {

				if (tagDataList.get(i).getInterest().get(j).getIs_check() == 1) {
					selectedCount++;
					tagIdBuffer.append(tagDataList.get(i).getInterest().get(j)
							.getInterest_id());
					tagIdBuffer.append(",");
				}
			}
		}

		// Two checked interests with ids 3 and 7 build "3,7," and the last comma is cut to give
		// "3,7". With nothing checked the guard skips the cut and interest_id is sent empty.
		if (selectedCount > 0) {
			// 删除尾部第一个","
			tagIdBuffer.deleteCharAt(tagIdBuffer.length() - 1);
		}

		params.put("interest_id", tagIdBuffer.toString());
		post("https://www.app-service.example/Home/Interest/updateInterest.html",
				params,
				new MyTagSaveTask(this, mContext, new MyTagRetryCallback(this),doneView));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_right_done:
			saveTags();
			break;
		}
	}

	@Override
	protected void findViewById() {

		tagList = (ListView) findViewById(R.id.lv_mytag);
		headerView = getLayoutInflater().inflate(R.layout.act_mytag_head, null);
		backView = findViewById(R.id.back);
		doneView = (TextView) findViewById(R.id.tv_right_done);
		setTitle("我的标签");
		setRight("保存");
	}

	@Override
	protected void initOther() {
		// The header is added here, ahead of the load that fills the list, because ListView on
		// older Android accepts headers only before an adapter is set.
		tagList.addHeaderView(headerView);
		loadTags();

	}

	@Override
	protected void setListener() {
		backView.setOnClickListener(this);
		doneView.setOnClickListener(this);
	}

}

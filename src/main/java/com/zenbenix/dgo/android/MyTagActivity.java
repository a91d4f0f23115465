/*
 * Edits the signed-in user's interest tags. initAll fetches the user's interests through handlers
 * that hold this activity, and saveTags posts the checked ones back. tags holds groups of
 * interests, each with an is_check flag, and saveTags reads it into a comma-joined id list.
 */
package com.zenbenix.dgo.android;

import android.view.View;
import android.widget.ListView;

import com.zenbenix.android.adapter.TagAdapter;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entity.TagData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyTagActivity extends BaseActivity {
	final void initAll() {
		LoadingDialog.show(context);
		requestParams = new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		sendRequestWithParams("https://www.app-server.example/Home/Interest/getUserInterest.html", requestParams, new UserInterestHandler(this, context,new UserInterestCallback(this)));
	}

	/**
	 * Walks every group and interest, counts the checked ones (is_check 1) into selectedCount and
	 * joins their ids with commas. For example, checked ids 3 and 7 give "3,7" and a count of 2.
	 * With nothing checked, an empty interest_id is still sent.
	 */
	private void saveTags() {
		LoadingDialog.show(context);
		requestParams = new RequestParams();
		requestParams.put("token",getToken3());
		requestParams.put("user_id", getUserId());
		StringBuilder sb = new StringBuilder();
		int size = tags.size();
		// Reset first so the count covers only this save.
		selectedCount = 0;
		for (int i = 0; i < size; i++) {
			int s = tags.get(i).getInterest().size();
			for (int j = 0; j < s; j++) {
				if (tags.get(i).getInterest().get(j).getIs_check() == 1) {
					selectedCount++;
					sb.append(tags.get(i).getInterest().get(j).getInterest_id());
					sb.append(",");
				}
			}
		}
		// 去掉末尾的逗号
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		requestParams.put("interest_id", sb.toString());
		sendRequestWithParams("https://www.app-server.example/Home/Interest/updateInterest.html", requestParams, new UpdateInterestHandler(this, context, new UpdateInterestCallback(this),saveButton));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_myrtag_back:
			finish();
			break;
		case R.id.save:
			saveTags();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_mytag);
	}

	@Override
	protected void initData() {
		tagListView = (ListView) findViewById(R.id.listView_mytag);
		backButton = findViewById(R.id.imageView_myrtag_back);
		saveButton = findViewById(R.id.save);
	}

	/**
	 * The interests are fetched once during setup, with the loading dialog shown first.
	 */
	@Override
	protected void setListeners() {
		initAll();
	}

	@Override
	protected void loadData() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	ListView tagListView;
	TagAdapter tagAdapter;
	private View backButton;
	public int selectedCount = 0;
	private View saveButton;
	List<TagData> tags = new ArrayList<TagData>();
}

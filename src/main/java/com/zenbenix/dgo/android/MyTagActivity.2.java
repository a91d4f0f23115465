/*
 * Loads the user's interest tags grouped by category, lets the adapter toggle them, and saves the
 * checked ones. getMyTagList runs once from initOther and builds a new adapter over the parsed
 * list. saveTag later walks that same list, joins the ids whose is_check is 1 into a
 * comma-separated string, and posts it. On success, the number of checked tags is written to
 * SaveEntryData and the screen closes with RESULT_OK.
 */
package com.zenbenix.dgo.android;

import android.view.View;
import android.widget.ListView;

import com.zenbenix.android.adapter.MyTagAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.TagData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyTagActivity extends BaseActivity {
	
	private View  back,save;
	private List<TagData> totallist = new ArrayList<TagData>();
	private ListView listView_mytag;
	private MyTagAdapter myTagAdapter;
	/**
	 * Count of checked interests from the latest saveTag pass. It is written to SaveEntryData only
	 * after the server accepts the save.
	 */
	public int tag_num = 0;
	
	private void getMyTagList(){
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		post("https://app-server.example/Home/Interest/getUserInterest.html", params, new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {
			
			@Override
			public void doSomeThing() {
				getMyTagList();
			}
		}) {
			
			@Override
			public void Success() {
				try {
					// Replaces both the list and the adapter rather than updating them in place,
					// so saveTag reads whatever the latest response produced.
					totallist = httpParse.parseTags(mContext);
					myTagAdapter = new MyTagAdapter(totallist, MyTagActivity.this);
					listView_mytag.setAdapter(myTagAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void Start() {
				
			}
			
			@Override
			public void Failure() {
				
			}
		});
	}
	private void saveTag(){
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		StringBuilder builder = new StringBuilder();
		int size = totallist.size();
		// Reset before counting, so a retried save does not add to the previous total.
		tag_num = 0;
		for (int i = 0; i < size; i++) {
			int length = totallist.get(i).getInterest().size();
			for (int j = 0; j < length; j++) {
				if (totallist.get(i).getInterest().get(j).getIs_check() == 1) {
					tag_num ++;
					builder.append(totallist.get(i).getInterest().get(j).getInterest_id());
					builder.append(",");
				}
			}
		}
		// 去掉末尾多余的逗号
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length()-1);
		}
		params.put("interest_id", builder.toString());
		
		post("https://app-server.example/Home/Interest/updateInterest.html", params, new HttpResponseHandler(mContext, new HttpResponseHandler.GetTokenCallBack() {
			
			@Override
			public void doSomeThing() {
				// A retry recomputes both the ids and the count from the list's current state.
				saveTag();
			}
		}) {
			
			@Override
			public void Success() {
				SaveEntryData.getInstance().setInterest_count(tag_num);
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void Start() {
				
			}
			
			@Override
			public void Failure() {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_myrtag_back:
			finish();
			break;
		case R.id.save:
			//保存选择的标签
			saveTag();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mytag);
	}

	@Override
	protected void findViewById() {
		listView_mytag = (ListView) findViewById(R.id.listView_mytag);
		back = findViewById(R.id.imageView_myrtag_back);
		save = findViewById(R.id.save);
	}

	@Override
	protected void initOther() {
		getMyTagList();
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		save.setOnClickListener(this);
	}

}

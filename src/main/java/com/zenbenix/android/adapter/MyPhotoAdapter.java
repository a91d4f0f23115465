/*
 * Shows one row per FindFragmentItemData post: a date header that is hidden inside a run of equal
 * dates, text, distance, address, like and comment counts, and a nested image grid. Rows are
 * recycled through a ViewHolder kept as the view's tag. Tapping the like icon calls getUpData,
 * which posts to the like endpoint. On a recognized reply it changes the post's like flag and
 * count in the shared list, then calls notifyDataSetChanged so getView redraws from the updated
 * data. Tapping the grid opens ShowMyPhotoActivity and tapping the row opens DetailActivity, both
 * with the post's id as "dync_id".
 */
package com.zenbenix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.DetailActivity;
import com.zenbenix.dgo.android.ShowMyPhotoActivity;
import com.zenbenix.dgo.android.entry.FindFragmentItemData;
import com.zenbenix.dgo.android.entry.ImgData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class MyPhotoAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * One client instance serves every like request sent from this adapter.
	 */
	protected AsyncHttpClient client = new AsyncHttpClient();
	protected RequestParams params;
	protected ImageLoader imageLoader;
	protected VolleySingleton volleySingleton;
	/**
	 * Scratch values that each getView call overwrites from the row being bound. The list entries,
	 * not these fields, hold each post's like state.
	 */
	private int is_zan = -1;
	private int z_num = 0;
	/**
	 * Holds the grid adapter of the most recently bound row; each row with images gets a fresh
	 * one.
	 */
	private MyPhotoGridViewAdapter adapter;

	public MyPhotoAdapter(Context context, List<FindFragmentItemData> list) {

		this.mContext = context;
		this.list = list;

	}

	private List<FindFragmentItemData> list;

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		System.out.println("-------getItem--------");
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		System.out.println("-------getItemId--------");
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;

		if (convertView == null) {
			mHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.photolistview_item, null);
			mHolder.ishastext = convertView.findViewById(R.id.ishastext);
			mHolder.textView_time = (TextView) convertView
					.findViewById(R.id.textView_myphoto_listviewitem_time);
			mHolder.textView_content = (TextView) convertView
					.findViewById(R.id.textView_myphoto_listviewitem_content);
			mHolder.textView_address = (TextView) convertView
					.findViewById(R.id.textView_myphoto_listviewitem_address);
			mHolder.textView_distance = (TextView) convertView
					.findViewById(R.id.textView_myphoto_listviewitem_distance);
			mHolder.textView_up = (TextView) convertView
					.findViewById(R.id.textView_myphoto_listviewitem_up);
			mHolder.textView_comment = (TextView) convertView
					.findViewById(R.id.textView_myphoto_listviewitem_commentcount);
			mHolder.gridView = (GridView) convertView
					.findViewById(R.id.gridView_myphoto);
			mHolder.diliverView = convertView.findViewById(R.id.diliver);
			mHolder.myphoto_image_up = (ImageView) convertView.findViewById(R.id.imageView_myphoto_listviewitem_up);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// The date header appears only when the date differs from the previous row, and the
		// divider is thin when the next row shares the date. For dates A, A, B: row 0 shows A (its
		// previous is "nottime") with a 1 px divider. Row 1 hides its header and gets a 10 px
		// divider. Row 2 shows B and, being last, compares with itself, so its divider is 1 px.
		String timeNow = list.get(position).getDate();
		String timeNext = position == getCount() - 1 ? list.get(position)
				.getDate() : list.get(position + 1).getDate();
		String timeBofore = position == 0 ? "nottime" : list.get(position - 1)
				.getDate();
		if (timeNow.equals(timeBofore)) {
			mHolder.textView_time.setVisibility(View.GONE);
		} else {
			mHolder.textView_time.setVisibility(View.VISIBLE);
			mHolder.textView_time.setText(timeNow);

		}
		if (timeNow.equals(timeNext)) {
			mHolder.diliverView.getLayoutParams().height = 1;
		} else {
			mHolder.diliverView.getLayoutParams().height = 10;
		}

		mHolder.textView_content.setText(list.get(position).getText());
		// The text container is hidden when the text is null, empty or the literal string "null".
		if (isNull(list.get(position).getText())) {
			mHolder.ishastext.setVisibility(View.GONE);
		} else {
			mHolder.ishastext.setVisibility(View.VISIBLE);
		}
		mHolder.textView_distance.setText(list.get(position).getDistance());
		mHolder.textView_address.setText(list.get(position).getAddress());

		z_num = list.get(position).getZ_num();
		is_zan = list.get(position).getIs_zan();
		// is_zan 1 marks the icon selected; any other value, such as -1 after cancelling, leaves
		// it unselected.
		if(is_zan == 1){
			mHolder.myphoto_image_up.setSelected(true);
		}else{
			mHolder.myphoto_image_up.setSelected(false);
		}
		mHolder.textView_up.setText(z_num + "");

		// The listener is reattached on every bind, so a recycled icon posts for its current
		// position rather than the one it was first bound to.
		mHolder.myphoto_image_up.setEnabled(true);
		mHolder.myphoto_image_up.setClickable(true);
		mHolder.myphoto_image_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				getUpData(position);
				
			}
		});
		
		mHolder.textView_comment.setText(list.get(position).getC_num() + "");
		// An empty image list hides the grid; otherwise a new grid adapter is built over this
		// post's images.
		List<ImgData> imgsList = list.get(position).getImg();
		if (imgsList.size() > 0) {
			mHolder.gridView.setVisibility(View.VISIBLE);
			adapter = new MyPhotoGridViewAdapter(
					mContext, imgsList, 0);
			
			mHolder.gridView.setAdapter(adapter);
			// The item listener captures the row position directly and ignores which image was
			// tapped, so every image opens the same post.
			mHolder.gridView.setTag(position);
			mHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> gridParent, View view,
						int imagePosition, long id) {
					Intent intent = new Intent(mContext,
							ShowMyPhotoActivity.class);
					intent.putExtra("dync_id", list.get(position).get_id());
					mContext.startActivity(intent);

				}
			});

		} else {
			mHolder.gridView.setVisibility(View.GONE);
		}

		// Tapping anywhere else on the row opens the post's detail screen.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailActivity.class);
				intent.putExtra("dync_id", list.get(position).get_id());
				mContext.startActivity(intent);

			}
		});

		return convertView;
	}

	public class ViewHolder {

		private TextView textView_up;
		private TextView textView_comment;
		private TextView textView_time;
		private TextView textView_content;
		private TextView textView_distance;
		private TextView textView_address;

		private GridView gridView;
		private View diliverView;
		private ImageView myphoto_image_up;
		private View ishastext;
	}

	/**
	 * Sends token, user id and post id to one endpoint. The reply message, not the current is_zan
	 * value, decides whether the local count goes up or down.
	 */
	public void getUpData(final int position) {
		// 点赞
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId());
		params.put("dyncId", list.get(position).get_id());
		String url = "https://www.photo-service.example/Home/DyncZan/add.html";
		// The token callback passed to HttpResponseHandler reruns getUpData for the same position.
		post(url, params, new HttpResponseHandler(mContext,
				new HttpResponseHandler.GetTokenCallBack() {

					@Override
					public void doSomeThing() {
						getUpData(position);
					}
				}) {

			@Override
			public void Start() {
			}

			@Override
			public void Failure() {

			}

			@Override
			public void Success() {
				// The like-success message sets is_zan to 1 and adds one to z_num, and the cancel
				// message sets -1 and subtracts one. Any other message leaves the entry unchanged
				// but still triggers a redraw.
				if(httpParse.msg.equals("用户点赞成功")){
					list.get(position).setIs_zan(1);
					list.get(position).setZ_num(list.get(position).getZ_num() + 1);
				}else if(httpParse.msg.equals("用户取消点赞")){
					list.get(position).setIs_zan(-1);
					list.get(position).setZ_num(list.get(position).getZ_num() - 1);
				}
				
				MyPhotoAdapter.this.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Keeps the given params in the shared field and posts with no body when params is null.
	 */
	protected void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		this.params = params;
		if (params == null) {
			client.post(url, responseHandler);
		} else {
			client.post(url, this.params, responseHandler);
		}
	}

	protected void post(String url, HttpResponseHandler responseHandler) {
		client.post(url, responseHandler);
	}

	protected String getToken() {

		return SharePreferenceUtil.getStringDataByKey(mContext, "token", "");

	}

	protected String getUserId() {

		return SaveEntryData.getInstance().get_id(mContext);
	}

	protected String getDeviceId() {

		return SharePreferenceUtil.getStringDataByKey(mContext, "device_id", "");

	}

	/**
	 * Treats null, an empty string and the literal text "null" alike as missing.
	 */
	public boolean isNull(String string) {
		if (TextUtils.isEmpty(string) || string.equals("null")) {
			return true;
		} else {
			return false;
		}
	}

}

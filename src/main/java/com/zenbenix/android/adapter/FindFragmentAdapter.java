/*
 * Binds FindFragmentItemData posts into list rows that show author, time, distance, text, address,
 * like and comment counts, an avatar and a grid of images. Tapping the avatar opens
 * MerchantActivity for the author. Tapping the row or its comment icon opens DetailActivity for
 * the post. Tapping the like icon or its container calls getUpData, which posts to the like
 * endpoint through the shared AsyncHttpClient. On success it updates the item's like flag and
 * count in the list and calls notifyDataSetChanged, so getView redraws the row from the changed
 * data.
 */
package com.zenbenix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.DownLoadPic;
import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.utils.VolleySingleton;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.DetailActivity;
import com.zenbenix.dgo.android.MerchantActivity;
import com.zenbenix.dgo.android.entry.FindFragmentItemData;
import com.zenbenix.dgo.android.entry.ImgData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class FindFragmentAdapter extends BaseAdapter {
	private Context mContext;
	private List<FindFragmentItemData> list;
	/**
	 * Overwritten by each request, so it holds only the parameters of the most recent post.
	 */
	protected RequestParams params;
	/**
	 * One client is created per adapter and shared by every like request it sends.
	 */
	protected AsyncHttpClient client;
	/**
	 * Replaced by a new MyPhotoGridViewAdapter on each bind, so it refers only to the grid adapter
	 * of the row bound last.
	 */
	private MyPhotoGridViewAdapter adapter;
	String Tag = "FindFragmentAdapter";

	protected VolleySingleton volleySingleton;
	protected ImageLoader imageLoader;

	public FindFragmentAdapter(Context context,
			List<FindFragmentItemData> list) {
		super();
		this.mContext = context;
		this.list = list;
		client = new AsyncHttpClient();
		volleySingleton = VolleySingleton.getVolleySingleton(context);
		imageLoader = volleySingleton.getImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Set at the start of every getView call and read only within that call.
	 */
	ViewHolder mHolder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.findfragmentlistview_item, null);
			// zan是包含赞imageview和textview的父类
			mHolder.zan = convertView.findViewById(R.id.ly_zan);
			// The container view is looked up first; it and the like icon both get click listeners
			// further down.
			mHolder.textView_name = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_name);
			mHolder.textView_time = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_time);
			mHolder.textView_content = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_content);
			mHolder.textView_distance = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_distance);
			mHolder.textView_address = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_address);
			mHolder.textView_up = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_up);
			mHolder.textView_comment = (TextView) convertView.findViewById(R.id.textView_findfragmentlistviewitem_commentcount);
			mHolder.gridView = (GridView) convertView.findViewById(R.id.gridView_findfragmentlistviewitem);
			mHolder.imageView_icon = (ImageView) convertView.findViewById(R.id.imageView_findfragmentlistviewitem_icon);
			mHolder.imageView_up = (ImageView) convertView.findViewById(R.id.imageView_findfragmentlistviewitem_up);
			mHolder.imageView_comment = (ImageView) convertView.findViewById(R.id.imageView_findfragmentlistviewitem_comment);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// String.valueOf turns a null value into the text "null", so a missing name shows as
		// "null" rather than throwing; the time, distance, address and counts below are wrapped
		// the same way.
		mHolder.textView_name.setText(new StringBuilder(String.valueOf(list.get(position).getName())).toString());
		mHolder.textView_time.setText(new StringBuilder(String.valueOf(list.get(position).getDate())).toString());
		mHolder.textView_distance.setText(new StringBuilder(String.valueOf(list.get(position).getDistance())).toString());
		String content = list.get(position).getText();
		// 没内容
		if (isNull(content)) {
			// isNull treats null, an empty string and the literal "null" alike, so posts without
			// text leave no empty gap. VISIBLE must be set in the other branch because a recycled
			// row may still be GONE from an earlier post.
			mHolder.textView_content.setVisibility(View.GONE);
		} else {
			// 有内容
			mHolder.textView_content.setVisibility(View.VISIBLE);
			mHolder.textView_content.setText(content);
		}
		mHolder.textView_address.setText(new StringBuilder(String.valueOf(list.get(position).getAddress())).toString());
		mHolder.textView_comment.setText(new StringBuilder(String.valueOf(list.get(position).getC_num())).toString());
		mHolder.textView_up.setText(new StringBuilder(String.valueOf(list
				.get(position).getZ_num())).toString());
		// 赞和取消赞
		int is_zan = list.get(position).getIs_zan();
		// Only 1 shows the liked icon; getUpData writes -1 after an unlike, and any value other
		// than 1 shows the unliked icon.
		if (is_zan == 1) {
			mHolder.imageView_up.setImageResource(R.drawable.find_14);
		} else {
			mHolder.imageView_up.setImageResource(R.drawable.like1);
		}

		String iconUrl = list.get(position).getIcon();
		mHolder.imageView_icon.setTag(iconUrl);
		ImageLoader.ImageListener imageListener = DownLoadPic.getImageListener(
				mHolder.imageView_icon, R.drawable.defaultavatar,
				R.drawable.defaultavatar);
		imageLoader.get(iconUrl, imageListener, 500, 500);
		mHolder.imageView_icon.setClickable(true);
		mHolder.imageView_icon.setEnabled(true);
		mHolder.imageView_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, MerchantActivity.class);
				// Passes the author's user id under "to_user_id", the same key the other adapters
				// here use to start MerchantActivity.
				intent.putExtra("to_user_id", list.get(position).getUser_id());
				mContext.startActivity(intent);
			}
		});

		List<ImgData> imgsList = list.get(position).getImg();
		// A fresh grid adapter is built from this item's images on each bind, so a recycled row
		// never keeps the previous post's pictures.
		adapter = new MyPhotoGridViewAdapter(mContext, imgsList, 0.0f);
		// 设置位置
		mHolder.gridView.setTag(position);
		// The row position is stored as the grid's tag before its adapter is set, so code holding
		// the grid can tell which post it belongs to.
		mHolder.gridView.setAdapter(adapter);

		mHolder.imageView_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getUpData(position);
			}
		});
		// The like icon and its parent container both call getUpData, so a tap on either sends the
		// same request.
		mHolder.zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getUpData(position);
			}
		});
		mHolder.imageView_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, DetailActivity.class);
				intent.putExtra("dync_id", list.get(position).get_id());
				mContext.startActivity(intent);
			}
		});
		
		// Tapping anywhere else on the row opens the same DetailActivity screen as the comment
		// icon, keyed by the post id under "dync_id".
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, DetailActivity.class);
				intent.putExtra("dync_id", list.get(position).get_id());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private View  zan;
		private TextView textView_name;
		private TextView textView_time;
		private ImageView imageView_icon;
		private TextView textView_content;
		private TextView textView_distance;
		private TextView textView_address;
		private TextView textView_up;
		private TextView textView_comment;
		private GridView gridView;
		private ImageView imageView_up;
		private ImageView imageView_comment;
	}

	/**
	 * Sends one like request for the post at position. The reply message alone decides whether it
	 * counted as a like or an unlike; the client never picks the direction.
	 */
	public void getUpData(final int position) {
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId());
		// Token and user id are read again from storage on every call.
		params.put("dyncId", list.get(position).get_id());
		// 点赞
		String url = "https://www.api.example/Home/DyncZan/add.html";
		// The callback given to HttpResponseHandler re-runs getUpData for the same position, which
		// builds a new request with the token and user id read afresh.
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
				Logger.i(Tag, Tag + ":" + httpParse.msg);
				// 点赞
				if (httpParse.msg.equals("用户点赞成功")) {
					// Example: with z_num 4, the like message sets is_zan to 1 and z_num to 5,
					// while the unlike message sets is_zan to -1 and z_num to 3. Any other message
					// leaves the item unchanged but still triggers the redraw below.
					list.get(position).setIs_zan(1);
					list.get(position).setZ_num(list.get(position).getZ_num() + 1);
					// 取消赞
				} else if (httpParse.msg.equals("用户取消点赞")) {
					list.get(position).setIs_zan(-1);
					list.get(position).setZ_num(list.get(position).getZ_num() - 1);
				}
				// Redraws the visible rows so the like icon and count reflect the changed item.
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * AsyncHttpClient Post请求
	 */
	protected void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// Storing params in the field first means the null check below reads the same object; null
		// params post the url with no body parameters.
		this.params = params;
		if (params == null) {
			client.post(url, responseHandler);
		} else {
			client.post(url, this.params, responseHandler);
		}
	}

	/**
	 * AsyncHttpClient Post请求
	 */
	protected void post(String url, HttpResponseHandler responseHandler) {
		// Posts the url with no parameters at all.
		client.post(url, responseHandler);
	}

	protected String getToken() {
		// Reads the value stored under "token", passing "" as the fallback argument.
		return SharePreferenceUtil.getStringDataByKey(mContext, "token", "");
	}

	protected String getUserId() {
		return SaveEntryData.getInstance().get_id(mContext);
	}

	protected String getDeviceId() {
		return SharePreferenceUtil.getStringDataByKey(mContext, "device_id", "");
	}

	/**
	 * @param string
	 * @return 判断是否为空
	 */
	public boolean isNull(String string) {
		// Example: null, "" and "null" give true, while " " and "0" give false, since only
		// emptiness and the exact text "null" are checked.
		if (TextUtils.isEmpty(string) || string.equals("null")) {
			return true;
		}
		return false;
	}
}

/*
 * Binds shop posts to rows showing the time, distance, optional text, address, comment and like
 * counts, and the like icon. Rows of type 3 are package rows: they hide the photo grid and like
 * counters, show the package view, and on click call checkpackageStatu with the record's ex_02.
 * Other rows fill a new MyPhotoGridViewAdapter and on click open DetailActivity with is_package
 * set to 0. checkpackageStatu posts the stored token, the user id and the bonus id. Its handler
 * shows StickDialog on success; on failure it picks a dialog by response code or opens the detail
 * page with is_package set to 1.
 */
package com.zenbenix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.view.ShopStickDialog;
import com.zenbenix.android.view.StickDialog;
import com.zenbenix.android.view.StickFailDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.DetailActivity;
import com.zenbenix.dgo.android.entry.BonusData;
import com.zenbenix.dgo.android.entry.FindFragmentItemData;
import com.zenbenix.dgo.android.entry.ImgData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;

public class ShopDyncAdapter extends BaseAdapter {
	private List<FindFragmentItemData> list;
	private Context context;
	/**
	 * Replaced by a fresh grid adapter each time a non-package row is bound.
	 */
	private MyPhotoGridViewAdapter adapter;

	public ShopDyncAdapter(Context context, List<FindFragmentItemData> list) {
		this.context = context;
		this.list = list;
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
	 * Kept as a field and overwritten on each getView call. Only getView reads it; the click
	 * listeners capture the list and position instead.
	 */
	ViewHolder mHolder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			mHolder = new ViewHolder();
			// Passing the parent with false applies the item root's layout params without
			// attaching the view; the ListView attaches it.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopdycn_item, parent,false);

			mHolder.textView_time = (TextView) convertView
					.findViewById(R.id.time);

			mHolder.textView_content = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_content);

			mHolder.textView_distance = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_distance);

			mHolder.textView_address = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_address);

			mHolder.textView_up = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_up);

			mHolder.textView_comment = (TextView) convertView
					.findViewById(R.id.textView_findfragmentlistviewitem_commentcount);

			mHolder.gridView = (GridView) convertView
					.findViewById(R.id.gridView_findfragmentlistviewitem);

			mHolder.imageView_up = (ImageView) convertView
					.findViewById(R.id.imageView_findfragmentlistviewitem_up);
			
			mHolder.redPackageView = convertView.findViewById(R.id.red_package);
			mHolder.packagetext = (TextView) convertView
					.findViewById(R.id.textView_mypackage_listview_item_textbuy);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.textView_time.setText(list.get(position).getDate() + "");
		mHolder.textView_distance
				.setText(list.get(position).getDistance() + "");

		
		String content = list.get(position).getText();
		// TextUtils.isEmpty covers both null and "", and either one hides the content view.
		if(TextUtils.isEmpty(content)){
			mHolder.textView_content.setVisibility(View.GONE);
		}else{
			mHolder.textView_content.setVisibility(View.VISIBLE);
			mHolder.textView_content.setText(content);
		}
		mHolder.textView_address.setText(list.get(position).getAddress() + "");
		mHolder.textView_comment.setText(list.get(position).getC_num() + "");
		mHolder.textView_up.setText(list.get(position).getZ_num() + "");

		int is_zan = list.get(position).getIs_zan();

		// An is_zan of 1 shows the find_14 icon, and any other value shows like1.
		if (is_zan == 1) {
			mHolder.imageView_up.setBackgroundResource(R.drawable.find_14);
		} else {
			mHolder.imageView_up.setBackgroundResource(R.drawable.like1);
		}
		
		int type = list.get(position).getType();

		// Each branch sets the visibility of the grid, the package view and both like views,
		// because a recycled row may come from the other kind.
		if (type != 3) {
			mHolder.gridView.setVisibility(View.VISIBLE);
			mHolder.redPackageView.setVisibility(View.GONE);
			mHolder.imageView_up.setVisibility(View.VISIBLE);
			mHolder.textView_up.setVisibility(View.VISIBLE);
			
			List<ImgData> imgDatas = list.get(position).getImg();
			// A new grid adapter is built on every bind with this row's images and 0.0f as its
			// third argument.
			adapter = new MyPhotoGridViewAdapter(context,
					imgDatas, 0.0f);
			mHolder.gridView.setTag(position);
			mHolder.gridView.setAdapter(adapter);
			
			// Set on every bind so the click opens the detail page for this row's dync_id, with
			// is_package set to 0.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// 跳转到详情页
					Intent intent = new Intent(context,
							DetailActivity.class);
					Bundle bundle = new Bundle();
					// 是否是红包
					bundle.putInt("is_package", 0);
					bundle.putString("dync_id",list.get(position).get_id());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		} else {
			mHolder.gridView.setVisibility(View.GONE);
			mHolder.imageView_up.setVisibility(View.INVISIBLE);
			mHolder.textView_up.setVisibility(View.INVISIBLE);
			
			mHolder.redPackageView.setVisibility(View.VISIBLE);
			// A package row shows its text in the package view, not in the content view.
			mHolder.packagetext.setText(list.get(position).getText());
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Passes the record's ex_02 as the bonus id.
					checkpackageStatu(list.get(position).getEx_02(),context);	
				}
			});
		}
		
		

		return convertView;
	}

	/**
	 * Caches the child views of one row, including the package view and its text, for reuse on
	 * recycled rows.
	 */
	public class ViewHolder {
		// 时间
		private TextView textView_time;
		// 内容
		private TextView textView_content;
		// 距离
		private TextView textView_distance;
		// 详细地址
		private TextView textView_address;
		// 喜欢
		private TextView textView_up;
		// 评论
		private TextView textView_comment;
		// 图片
		private GridView gridView;
		// 喜欢 图标
		private ImageView imageView_up;
		
		private View redPackageView;
		private TextView packagetext;
	}

	/**
	 * 
	 * @param bonusId
	 *            红包广告 id
	 */
	public void checkpackageStatu(final String bonusId,final Context context) {

		RequestParams rp = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "https://www.app-server.example/Home/Bonus/testBonus.html";
		rp = new RequestParams();
		// The token defaults to "" when none is stored. Appending "" turns a null bonus id into
		// the text "null".
		rp.put("token", getToken());
		rp.put("user_id", getUserId());
		rp.put("bonus_id", bonusId + "");

		// A new client is made for each call. The token callback re-issues the same request by
		// calling this method again with the same bonus id and context.
		client.post(url, rp, new HttpResponseHandler(context, new HttpResponseHandler.GetTokenCallBack() {
			
			@Override
			public void doSomeThing() {
				checkpackageStatu(bonusId, context);
			}
		}) {

			@Override
			public void Success() {
				try {

					// Parses the bonus from the handler's response parser. A JSON error shows a
					// short toast instead of the dialog.
					BonusData bonusData = httpParse.parseBonusData(context);
					// 领取红包
					StickDialog stickDialog = new StickDialog(context, bonusData);
					stickDialog.show();
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void Start() {

			}

			@Override
			public void Failure() {
				try {
					// A null response code ends the failure path with nothing shown.
					String code = httpParse.code;
					if (code == null) return;
					BonusData bonusData = httpParse.parseBonusData(context);

					// Codes "100186" and "100221" show StickFailDialog, and "100187" shows
					// ShopStickDialog. Any other non-null code opens DetailActivity with
					// is_package set to 1 and the bonus's dync_id.
					if (code.equals("100186")
							|| code.equals("100221")) {

						StickFailDialog stickFailDialog = new StickFailDialog(
								context, bonusData);
						stickFailDialog.show();

					} else if (code.equals("100187")) {

						ShopStickDialog shopStickDialog = new ShopStickDialog(
								context, bonusData);
						shopStickDialog.show();
					}else{
						
						// 跳转到详情页
						Intent intent = new Intent(context,
								DetailActivity.class);
						Bundle bundle = new Bundle();
						// 是否是红包
						bundle.putInt("is_package", 1);
						bundle.putString("dync_id", bonusData.getDync_id());
						intent.putExtras(bundle);
						context.startActivity(intent);
					}

				} catch (JSONException e) {
					// In the failure path, a parse error is only printed, and no toast is shown.
					e.printStackTrace();
				}
			}
		});

	}
	
	/**
	 * Reads the stored token from shared preferences, or "" when the key is missing.
	 */
	protected String getToken() {
		return SharePreferenceUtil.getStringDataByKey(
				context, "token", "");
	}

	protected String getUserId() {
		// The user id comes from the SaveEntryData singleton using this adapter's context.
		return SaveEntryData.getInstance().get_id(context);
	}

	protected String getDeviceId() {
		// Reads the stored device id from shared preferences, or "" when the key is missing.
		return SharePreferenceUtil.getStringDataByKey(context,
				"device_id", "");
	}

	protected String getLat() {
		// Latitude, longitude and address are read from the SaveEntryData singleton without using
		// the context.
		return SaveEntryData.getInstance().getLatitude();
	}

	protected String getLon() {
		return SaveEntryData.getInstance().getLongtitude();
	}

	protected String getAddress() {
		return SaveEntryData.getInstance().getAddress();
	}

}

/*
 * Shows bonus entries in a list and lets a tap on a row ask the server about that bonus. getCount
 * caps the list at one row, and bindItem fills that row from the BonusData at its position. The
 * row's click listener leads to requestBonus, which posts the user id and bonus id and hands the
 * reply to BonusHttpHandler. The three dialog fields are shared with that handler, which creates
 * each dialog on first use and updates it afterwards. Avatar taps go to MerchantClickListener.
 */
package com.zenbenix.dgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.RedPackageStickDialog;
import com.zenbenix.dgo.view.ShopStickDialog;
import com.zenbenix.dgo.view.ShopStickFailDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ConversationBonusAdapter extends BaseAdapter {
	
	/**
	 * The constructor replaces this with the caller's list, which may be null; getCount treats
	 * null as empty.
	 */
	List<BonusData> bonusList = new ArrayList<BonusData>();
	/**
	 * Points at the row bound last. bindItem writes into it, and ConversationBonusItemClickListener passes
	 * its root to requestBonus.
	 */
	ViewHolder holder = null;
	Context context;
	/**
	 * Only stored and returned by the two accessors below.
	 */
	int selectedPosition;
	ShopStickFailDialog bonusDialog;
	RedPackageStickDialog detailDialog;
	ShopStickDialog packageDialog;
	
	/**
	 * Index 0 is the fallback label. Indexes 1 to 5 match type values 1 to 5 in bindItem, and
	 * indexes 3 and 5 hold the same label.
	 */
	private String[] typeNames = new String[]{"红包","商家专用","单品专用","平台通用","广场通用","平台通用"};
	
	public ConversationBonusAdapter(List<BonusData> bonusList, Context context) {
		this.bonusList = bonusList;
		this.context = context;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, and an empty or one-item list gives its size. Any longer list
		// gives 1, so 5 bonuses still show only the first one.
		return bonusList == null ? 0 : ((bonusList.size() < 2) ?  bonusList.size() : 1);
	}
	
	@Override
	public Object getItem(int position) {
		return bonusList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup container) {
		
		if (view == null) {
			// VIEWHOLDER OPTMIZATION
			holder = new ViewHolder();
			// With a null parent, the layout attributes of the item layout's root are not applied;
			// the list view gives the row default params.
			view = LayoutInflater.from(context).inflate(R.layout.item_not_stick_package, null);
			holder.root = view.findViewById(R.id.father);
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
			holder.sexView = (ImageView) view.findViewById(R.id.image_sex);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.distanceView = (TextView) view.findViewById(R.id.distance);
			holder.describeView = (TextView) view.findViewById(R.id.other_describe);
			holder.numberView = (TextView) view.findViewById(R.id.number);
			holder.typeView = (TextView) view.findViewById(R.id.txt_type);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// bindItem writes through the holder field, not a parameter, so it must run right after
		// holder is set for this view.
		bindItem(position);
		return view;
	}
	
	/**
	 * 初始化红包样式
	 * @param position
	 */
	@SuppressLint("ResourceAsColor")
	private void bindItem(final int position){
		// ICON
		String icon = bonusList.get(position).getIcon();
		// An empty or null icon cancels any pending Picasso load into the recycled view before
		// showing the default head image.
		if(!TextUtils.isEmpty(icon)){
			Picasso.with(context).load(icon).placeholder(R.drawable.default_head_image).into(holder.iconView);
		}else{
			Picasso.with(context).cancelRequest(holder.iconView);
			holder.iconView.setImageResource(R.drawable.default_head_image);
		}
		
		// Types 1 to 5 pick the label with the same index; any other value, such as 0 or a
		// negative, shows the label at index 0.
		switch(bonusList.get(position).getType()){
		case 1://商家专用
			holder.typeView.setText(typeNames[1]);
			break;
		case 2://单品专用
			holder.typeView.setText(typeNames[2]);
			break;
		case 3://平台
			holder.typeView.setText(typeNames[3]);
			break;
		case 4://广场
			holder.typeView.setText(typeNames[4]);
			break;
		case 5://平台通用
			holder.typeView.setText(typeNames[5]);
			break;
		default://红包
			holder.typeView.setText(typeNames[0]);
			break;
		}
		//商家头像，进入商家主页
		holder.iconView.setOnClickListener(new MerchantClickListener(this,position));
		// NAME
		holder.nameView.setText(bonusList.get(position).getShop_name() + "");
		// Distance
		holder.distanceView.setText(bonusList.get(position).getDistance() + "");

		// DESCRIBE
		holder.describeView.setText(bonusList.get(position).getDescribe() + "");

		// Shows ex_01 over num, e.g. ex_01 3 and num 10 show "3/10".
		holder.numberView.setText(bonusList.get(position).getEx_01() + "/" + bonusList.get(position).getNum());

		//性别标识
		if(bonusList.get(position).getEx_07() == -1){
			if(bonusList.get(position).getSex() == 1){
				holder.sexView.setBackgroundResource(R.drawable.sex_boy);
			}else{
				holder.sexView.setBackgroundResource(R.drawable.sex_girl);
			}
		}else{
			holder.sexView.setBackgroundResource(R.drawable.business_logo);
		}
		
		// LISTENER
		holder.root.setOnClickListener(new ConversationBonusItemClickListener(this,position));
	}
	
	/**
	 * 获取USER_ID
	 * 
	 */
	protected String getUserId() {
		return SharedPrefs.getUserId();
	}

	/**
	 * 获取DEVICE_ID
	 * 
	 */
	protected String getDeviceId() {
		return SharedPrefs.loadString("device_id", "");
	}

	protected String getAccessToken() {
		return SharedPrefs.getLatitude();
	}

	protected String getAppKey() {
		return SharedPrefs.getLongitude();
	}

	protected String getChannelId() {
		return SharedPrefs.getAddress();
	}

	/**
	 * 判断是否为空，包括：null // 真正的空"" // 字符串的空"null"
	 */
	public boolean isNullOrEmpty(String value) {
		// True for null, for "" and for the literal text "null".
		return TextUtils.isEmpty(value) || value.equals("null");
	}

	
	/**
	 * 请求红包
	 */
	public void requestBonus(final String bonusId, final Context context,final View view) {

		// The view is disabled here as well as in BonusHttpHandler.loadData; only the handler's
		// result hooks enable it again.
		view.setClickable(false);
		
		// 这里使用了自封装的带有contextCallBack参数的AsyncHandler。
		HttpRequestParams params = new HttpRequestParams(context);
		// A new client is created for every request.
		AsyncHttpClient client = new AsyncHttpClient();
		params.put("user_id", getUserId());
		// Appending "" turns a null bonusId into the text "null".
		params.put("bonus_id", bonusId+"");
		// The same view and context are passed twice: once to the RequestTask base and once for
		// the handler's own dialogs and clickability. A BonusRequestCallback goes with them, built
		// to run this request again.
		client.post("https://api.example/Home/Bonus/testBonus.html", params, new BonusHttpHandler(this, context, new BonusRequestCallback(this, bonusId, context, view), view, false, view, context, bonusId));
	}
	
	public class ViewHolder{
		View root;
		private ImageView iconView, sexView, extraIcon;
		private TextView nameView, distanceView, describeView, numberView, typeView;
		private LinearLayout layoutView;
		
	}


}

/*
 * Binds a list of PackageData cards to list rows, choosing texts, colours and images from each
 * card's card_package_type, type, is_universal and status. getView reuses row views through
 * ViewHolder and fills them. It then attaches a PackageDialogListener to the delete area and a
 * PackageItemClickListener to the whole row, both holding this adapter and the row position; those
 * listeners read the packages and context fields directly. getValidityText and formatDate turn an
 * end time in seconds into the status line of cards that are neither type 1 nor in statuses -1 to
 * -4.
 */
package com.zenbenix.dgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.ImageUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PackageAdapter extends BaseAdapter {
	/**
	 * Replaced by the caller's list in the constructor; the same list object is handed to
	 * DeleteDyncDialog together with this adapter.
	 */
	List<PackageData> packages = new ArrayList<PackageData>();
	Context context;
	public PackageAdapter(List<PackageData> packages, Context context) {
		super();
		this.packages = packages;
		this.context = context;
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes when earlier items are inserted or
		// removed.
		return position;
	}

	
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no view to recycle; otherwise the holder kept in
		// the tag is reused, so each view below must be set again for every position.
		if(convertView == null)
		{
			holder = new ViewHolder();	
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mypackagelistview2,null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.moneyView = (TextView) convertView.findViewById(R.id.money);
			holder.statusView = (TextView) convertView.findViewById(R.id.statue);
			holder.topView = convertView.findViewById(R.id.top);
			holder.waveView = convertView.findViewById(R.id.wave_line);
			holder.watermarkView = convertView.findViewById(R.id.shuiyin);
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.rl_delet);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		String url = packages.get(position).getShop_logo();
		// With no logo URL the image view shows the default image.
		if(!TextUtils.isEmpty(url)){
			
			Picasso.with(context).load(url).placeholder(R.drawable.default_head_image).into( holder.iconView);
		}else{
			// Cancelling any pending load keeps a recycled row from later receiving the previous
			// card's logo over the default image.
			Picasso.with(context).cancelRequest(holder.iconView);
			holder.iconView.setImageResource(R.drawable.default_head_image);
		}
		String name = packages.get(position).getShop_name();
		// Type 1 cards put the shop name before the amount; every other type uses a fixed prefix
		// instead.
		if(packages.get(position).getCard_package_type() == 1 )
			holder.moneyView.setText(name + packages.get(position).getAmounts() +"元");
		else
			holder.moneyView.setText("红包金额" + packages.get(position).getAmounts() +"元");
		
		int is_universal = packages.get(position).getIs_universal();
		// Types 1, 3 and 4 get their own name labels, type 3 without the shop name; any other type
		// falls to the default label.
		switch(packages.get(position).getType())
		{
		case 1:
			holder.nameView.setText(name+"商家专用");
			break;
		case 3:
			holder.nameView.setText("平台通用");
			break;
		case 4:
			holder.nameView.setText(name+"广场通用");
			break;
		default:
			holder.nameView.setText(name+"红包");
		}	
		holder.deleteLayout.setOnClickListener(new PackageDialogListener(this, position));
		
		
		// Statuses -1 to -4 take the grey branch, which shows the delete area and a status word;
		// any other status takes the coloured branch, where type 1 cards show the time and other
		// cards show their validity and maybe a watermark.
		int status = packages.get(position).getStatus();
		packages.get(position).getTime();
		Bitmap tts = null;
		//已消费、已使用或已过期
		if(status == -4 || status == -3 || status == -2 || status == -1)
		{
			tts = BitmapFactory.decodeResource(context.getResources(), R.drawable.hui);
			Bitmap bitmap = ImageUtils.tileHorizontally(SharedPrefs.getWidth(), tts);
			Drawable ttss = new BitmapDrawable(bitmap);
			if(android.os.Build.VERSION.SDK_INT >= 16)
				holder.waveView.setBackground(ttss);
			else
				holder.waveView.setBackgroundDrawable(ttss);
			holder.topView.setBackgroundResource(R.drawable.shape_mypackage_item_outtate_top);
			holder.statusView.setBackgroundResource(R.drawable.shape_mypackage_item_outdate_bottom);
			holder.watermarkView.setVisibility(View.GONE);
			// Statuses -2 and -4 show the same word.
			if(status == -1)
			{
				holder.deleteLayout.setVisibility(View.VISIBLE);
				holder.statusView.setText("已消费");
			}else if(status == -2)
			{
				holder.deleteLayout.setVisibility(View.VISIBLE);
				holder.statusView.setText("已过期");
			}else if(status == -3)
			{
				holder.deleteLayout.setVisibility(View.VISIBLE);
				holder.statusView.setText("已使用");
			}else if(status == -4)
			{
				holder.deleteLayout.setVisibility(View.VISIBLE);
				holder.statusView.setText("已过期");
			}
		}else
		{
			holder.deleteLayout.setVisibility(View.GONE);
			if(packages.get(position).getCard_package_type() == 1 )
			{
			tts = BitmapFactory.decodeResource(context.getResources(), R.drawable.goupiao);
			holder.topView.setBackgroundResource(R.drawable.shape_mypackage_item_ticket_top);
			holder.statusView.setBackgroundResource(R.drawable.shape_mypackage_item_ticket_bottom);
			holder.statusView.setText(""+packages.get(position).getTime());
			holder.watermarkView.setVisibility(View.GONE);
			holder.nameView.setText(name);
			}else 
			{//红包
				// Statuses 2 and 3 pick different watermark images; for other statuses the
				// watermark is hidden, so a recycled row does not keep one.
				if(status == 2 || status==3){
					if(status == 2)
						holder.watermarkView.setBackgroundResource(R.drawable.shuiyin);
					else
						holder.watermarkView.setBackgroundResource(R.drawable.shuiyin_2);
					holder.watermarkView.setVisibility(View.VISIBLE);		
				}
				else 
				{
					holder.watermarkView.setVisibility(View.GONE);
					
				}
			// is_universal 1 selects the common colour set; any other value, including 0, selects
			// the special set.
			if(is_universal == 1)
			{
				tts = BitmapFactory.decodeResource(context.getResources(), R.drawable.red1);
				holder.topView.setBackgroundResource(R.drawable.shape_mypackage_item_commen_top);
				holder.statusView.setBackgroundResource(R.drawable.shape_mypackage_item_commen_bottom);
			}else
			{
				tts = BitmapFactory.decodeResource(context.getResources(), R.drawable.cicle);
				holder.topView.setBackgroundResource(R.drawable.shape_mypackage_item_special_top);
				holder.statusView.setBackgroundResource(R.drawable.shape_mypackage_item_special_bottom);
			}
			holder.statusView.setText(getValidityText(packages.get(position).getEnd_time(), position));
			}
		}
		// The bitmap chosen by the branches is passed with the stored screen width to
		// ImageUtils.tileHorizontally and set as the wave line background; the SDK 16 check picks
		// setBackground or the older setBackgroundDrawable.
		Bitmap bitmap = ImageUtils.tileHorizontally(SharedPrefs.getWidth(), tts);
		Drawable ttss = new BitmapDrawable(bitmap);
		if(android.os.Build.VERSION.SDK_INT >= 16)
			holder.waveView.setBackground(ttss);
		else
			holder.waveView.setBackgroundDrawable(ttss);
		
		RelativeLayout.LayoutParams rrp = (RelativeLayout.LayoutParams) holder.waveView.getLayoutParams();
		// The wave height is a seventieth of the stored screen height by integer division, e.g.
		// 1400 px gives 20 px.
		rrp.height = SharedPrefs.getHeight() / 70;
		
		
		RelativeLayout.LayoutParams prp = (RelativeLayout.LayoutParams) holder.watermarkView.getLayoutParams();
		// The watermark is square, its side being the top view's layout height minus the wave
		// height minus 5 dp; e.g. a 200 px top, a 20 px wave and 5 dp of 15 px give 165 px.
		prp.height = ((RelativeLayout.LayoutParams)holder.topView.getLayoutParams()).height - rrp.height - DensityUtils.dpToPx(context, 5);
		prp.width = prp.height;
		holder.watermarkView.setLayoutParams(prp);
		// This runs after the status branches, so type 1 cards never show the delete area, even in
		// statuses -1 to -4.
		if(packages.get(position).getCard_package_type() == 1)
		{
			holder.deleteLayout.setVisibility(View.GONE);
		}
		// The status read above is fixed in the listener, which uses it to choose the screen to
		// open.
		convertView.setOnClickListener(new PackageItemClickListener(this, position, status));
		return convertView;
	}
	

	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder{
		private ImageView iconView;
		private TextView nameView;
		private TextView moneyView;
		private TextView statusView;
		private View topView;
		private View waveView;
		private View watermarkView;
		private RelativeLayout deleteLayout;
	}
	
	/**
	 * Works in seconds: end is compared with the current time divided by 1000, and whole days are
	 * counted by taking 24 off the hour count. More than 365 days gives the permanent text; one
	 * day or more, or any non-negative difference, gives the end date read again from the item at
	 * position; otherwise the expired text. E.g. 90000 s left is 25 hours, so day 1 and the date;
	 * -100 s is 0 hours by truncation and day 0, and the negative time gives the expired text.
	 */
	public String getValidityText(long end,int position){
		long now = new Date().getTime() / 1000;
		long time = end - now;
		int day,houre,min,miti;
		houre= (int)(time/3600);
		min = (int)((time-(houre*60*60))/60);
		miti = (int) ((time-(houre*60*60))%60);
		day = 0;
		while(houre - 24 >= 0)
		{
			day++;
			houre = houre - 24;
		}
		
		if(day > 0){
			if(day>365){
				return "有效期:永久";
			}
			return "有效期至:"+formatDate(packages.get(position).getEnd_time());
		}else if(time >= 0)
		{
			return "有效期至:"+formatDate(packages.get(position).getEnd_time());
		}else
		{
			return "已过期";
		}
	}
	/**将时间转成yyyy.MM.dd格式*/
    public String formatDate(long timeStamp) {
    	// The timestamp is in seconds and scaled to milliseconds; the date is formatted in the
    	// default time zone with slashes, which are then replaced by dots.
    	SimpleDateFormat    sdf     =   new SimpleDateFormat("yyyy/MM/dd" );
		long time = timeStamp * 1000L; 
		String d = sdf.format(new java.util.Date(time));
		d = d.replaceAll("/", ".");
		return d;
    }
}

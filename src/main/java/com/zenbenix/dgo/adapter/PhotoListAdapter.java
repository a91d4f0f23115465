/*
 * Binds a feed of FindFragmentItemData posts to list rows: author, day label, text with clickable
 * phone numbers, address, like and comment counts and a grid of images. getView reuses rows
 * through PhotoViewHolder and attaches per-row listener objects that read this adapter's context,
 * items, holder and phoneDialog fields directly. A like goes from ZanClickListener to zanDynamic,
 * which sends the request with a ZanCallback that updates the item and calls notifyDataSetChanged
 * to rebind. Rows whose day label matches the previous row's are shown as one group by hiding the
 * name and time.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.contactUtil.PhoneParser;
import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.entity.PhoneData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.PatternUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.SelectPhoneActionDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
	
	/**
	 * Replaced each time a row with images is bound; each grid keeps its own adapter, so this
	 * field holds only the latest one.
	 */
	private PhotoGridAdapter imageAdapter;
	Context context;
    List<FindFragmentItemData> items;
    /**
     * Rewritten from each item in getView, so these hold only the like state of the row bound
     * last.
     */
    private int zanState = -1;
    private int zanCount = 0;
    boolean headerEnabled;
    boolean hideTimeHeader = false;
    
    
    /**
     * Created by PhoneSpanCallback on the first phone click and reused after that.
     */
    SelectPhoneActionDialog phoneDialog = null;
    
	public PhotoListAdapter(Context context,List<FindFragmentItemData> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void setHideTimeHeader(boolean hide){
		hideTimeHeader = hide;
	}
	/**
	 * Points at the holder of the row bound most recently; ZanClickListener reads zanLayout from
	 * it when a click happens.
	 */
	PhotoViewHolder holder = null;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new PhotoViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photolistview_two,null);
			holder.zanLayout = convertView.findViewById(R.id.ly_zan);
			holder.textContainer = convertView.findViewById(R.id.ishastext);
			holder.timeView = (TextView) convertView.findViewById(R.id.textView_myphoto_listviewitem_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.textView_myphoto_listviewitem_content);
			holder.distanceView = (TextView) convertView.findViewById(R.id.textView_myphoto_listviewitem_distance);
			holder.zanCountView = (TextView) convertView.findViewById(R.id.textView_myphoto_listviewitem_up);
			holder.commentCountView = (TextView) convertView.findViewById(R.id.textView_myphoto_listviewitem_commentcount);
			holder.photoGrid = (GridView) convertView.findViewById(R.id.gridView_myphoto);
			holder.addressView = (TextView) convertView.findViewById(R.id.textView_myphoto_listviewitem_address);
			holder.usernameView = (TextView)convertView.findViewById(R.id.textView_myphoto_listviewitem_username);
			holder.zanIcon = (ImageView) convertView.findViewById(R.id.imageView_myphoto_listviewitem_up);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.imageView_findfragmentlistviewitem_icon);
			holder.bottomView = convertView.findViewById(R.id.view_bottom);
			holder.bottomSecondView = convertView.findViewById(R.id.view_bottom1);
			convertView.setTag(holder);
        }else
        {
        	holder = (PhotoViewHolder)convertView.getTag();
        }
		holder.usernameView.setText(items.get(position).getName()+"");

		String time = DensityUtils.formatDayLabel(DensityUtils.parseTimeToMillis(items.get(position).getAdd_time()));
		holder.timeView.setVisibility(View.VISIBLE);
		// Labels longer than two characters use the smaller size 16, shorter ones size 22.
		if( time.length() > 2){
			holder.timeView.setText(time+"");
			holder.timeView.setTextSize(16);
		}else
		{
			holder.timeView.setTextSize(22);
			holder.timeView.setText(time+"");
		}
		//如果不是第一条数据，需要跟上一条数据比较，是否为同一个时间
		if(position > 0){
			// The grouping flag is stored on the item and depends on the previous item's label, so
			// it is recomputed on each bind; position 0 keeps whatever flag it had, but the check
			// below always shows it in full.
			String lastTime = DensityUtils.formatDayLabel(DensityUtils.parseTimeToMillis(items.get(position-1).getAdd_time()));
			if(lastTime.equals(time)){
				items.get(position).setIs_save(true);
			}else{
				items.get(position).setIs_save(false);
			}
		}
		
		if((position > 0) && (items.get(position).isIs_save()))
		{
			holder.usernameView.setVisibility(View.GONE);
			holder.bottomSecondView.setVisibility(View.GONE);
			// INVISIBLE keeps the time view's space in the layout, while the name and the second
			// bottom view are removed.
			holder.timeView.setVisibility(View.INVISIBLE);
		}else
		{
			holder.bottomSecondView.setVisibility(View.VISIBLE);
			// The first row never shows the second bottom view.
			if(position==0){
				holder.bottomSecondView.setVisibility(View.GONE);
			}
			holder.usernameView.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.VISIBLE);
		}
		String url = items.get(position).getIcon();
		if(!TextUtils.isEmpty(url)){
			Picasso.with(context).load(url).placeholder(R.drawable.default_head_image).into( holder.avatarView);
		}else{
			Picasso.with(context).cancelRequest(holder.avatarView);
			holder.avatarView.setImageResource(R.drawable.default_head_image);
		}
		String content = items.get(position).getText() + "";
		// Parsing runs on the text with "" appended, so a null text is parsed as "null"; each
		// number found gets a blue colour and a click span from startIndex up to lastIndex,
		// exclusive.
		List<PhoneData> phones = PhoneParser.findPhones(content);
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		// 设置电话号码的前景色和点击事件
		for (PhoneData phone : phones) {
			style.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
					phone.getStartIndex(), phone.getLastIndex(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			style.setSpan(new PhoneClickSpan(new PhoneSpanCallback(this), phone.getPhone()),
					phone.getStartIndex(), phone.getLastIndex(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// Checks the raw text, so null, empty and "null" all hide the text container and the
		// content view.
		if(isEmptyText(items.get(position).getText())){
			holder.textContainer.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
		}else{
			holder.textContainer.setVisibility(View.VISIBLE);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText(style);
			// LinkMovementMethod is what lets the click spans respond to taps.
			holder.contentView.setMovementMethod(LinkMovementMethod.getInstance()); 
		}
		holder.contentView.setOnLongClickListener(new ContentLongClickListener(this, position));
		holder.distanceView.setText(items.get(position).getDistance());
		if(items.get(position).getDync_show_address() == 1)
		{
			// With address display 1, ex_04 is preferred and address is the fallback when ex_04 is
			// empty or "null"; any other value clears the text, so a recycled row shows no old
			// address.
			String address = isEmptyText(items.get(position).getEx_04()) == true ? items.get(position).getAddress() : items.get(position).getEx_04();
			holder.addressView.setText(address + "");
		}else{
			holder.addressView.setText("");
			
		}
		zanState = items.get(position).getIs_zan();
		zanCount = items.get(position).getZ_num();
		// Only is_zan 1 shows the liked icon; ZanCallback switches the value between 1 and -1.
		if(zanState == 1){//已赞
			holder.zanIcon.setImageResource(R.drawable.click_a_like);
		}else{
			holder.zanIcon.setImageResource(R.drawable.click_a_like_no);
		}
		holder.zanCountView.setText(zanCount+"");
		holder.zanLayout.setOnClickListener(new ZanClickListener(this, position));
		holder.commentCountView.setText(items.get(position).getC_num()+"");
		
		List<ImgData> images =  items.get(position).getImg();
		if (images != null && images.size() > 0) {
			// A single image gets one column, its width being the size PatternUtils parses from
			// the thumbnail name; two or more images use three columns at full width.
			if (images.size() == 1) {//单张
				holder.photoGrid.setNumColumns(1);
				holder.photoGrid.getLayoutParams().width = PatternUtils.parseSizeFromName(images.get(0).getThumbImage() + "").getWidth();
			}else{
				holder.photoGrid.setNumColumns(3);
				holder.photoGrid.getLayoutParams().width  = GridView.LayoutParams.MATCH_PARENT;
			}
			
			holder.photoGrid.setVisibility(View.VISIBLE);
			// Both sizes come from 71% of the stored screen width: e.g. 1080 px gives 766, minus
			// 76 dp (228 px at density 3) is 538 for the first, and (766 - 2 × 9) / 3 = 249 for
			// the second.
			imageAdapter = new PhotoGridAdapter(true, context, images,
					(int) (SharedPrefs.getWidth() * 0.71) - DensityUtils.dpToPx(context, 76),
					((int) (SharedPrefs.getWidth() * 0.71) - DensityUtils.dpToPx(context, 3) * 2) / 3,holder.photoGrid);
			holder.photoGrid.setAdapter(imageAdapter);
			// The row position goes in the grid's tag for PhotoGridItemClickListener to read.
			holder.photoGrid.setTag(position);
			holder.photoGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));
		}else{
			holder.photoGrid.setVisibility(View.GONE);
		}
		
		convertView.setOnLongClickListener(
				new PhotoItemLongClickListener(this, position));
		convertView.setOnClickListener(
				new PhotoItemClickListener(this, position));
        return convertView;
	}
	/**
	 * Sends the like request for the item at position; the reply reaches ZanCallback, which
	 * switches is_zan, stores the new count and rebinds the list. view is given to RequestTask as
	 * its second constructor argument.
	 */
	public void zanDynamic(final int position, View view)
	{     
		HttpRequestApi.addDyncZan(items.get(position).get_id(), 
				new ZanCallback(this, context,view, position));
	}
	
	protected String getUserId(){
		return SharedPrefs.getUserId();
	}
	public class PhotoViewHolder{
		View textContainer;
		private TextView timeView;
		private TextView contentView;
		private TextView distanceView;
		private TextView zanCountView;
		private TextView commentCountView;
		public TextView usernameView;
		private View bottomView;
		private View bottomSecondView;
		public TextView addressView;
		public ImageView avatarView;
		View zanLayout;
		private ImageView zanIcon;
		private GridView photoGrid;
	}
	/**
	 * Treats the literal "null" as empty, which also catches text that went through + "".
	 */
	public boolean isEmptyText(String text){
		if(TextUtils.isEmpty(text) || text.equals("null")){
			return true;
		}
		return false;
	}
	/**
	 * updateDrawState does not call the super method, so the span neither underlines nor recolours
	 * the number; its colour comes from the ForegroundColorSpan set beside it.
	 */
	private class PhoneClickSpan extends ClickableSpan {
		String phone;
		PhoneCallback phoneCallback;
		public PhoneClickSpan(PhoneCallback callback, String phone) {
			super();
			this.phone = phone;
			this.phoneCallback = callback;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);//去掉下划线
		}

		@Override
		public void onClick(View widget) {
			phoneCallback.onPhoneClick(phone);
		}
	}
	/**
	 * Base callback whose click does nothing; PhoneSpanCallback overrides it.
	 */
	abstract class PhoneCallback {
		public void onPhoneClick(String phone) {
		}
	}
}

/*
 * Adapts a list of UserBonusData to item_redorcommentlistview1 rows, each showing an avatar, name,
 * time, amount and one comment text shared by every row. getCount chooses between two modes: one
 * row per bonus, or a single row for the comment. Row views are cached in a ViewHolder kept as the
 * view's tag and reused for recycled rows. Each avatar gets a CommentMerchantClickListener that
 * opens MerchantActivity for that row's user.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.UserBonusData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
* @Description: 抢红包评论列表适配器
* @Package com.zenbenix.dgo.adapter
*/
public class BonusCommentAdapter extends BaseAdapter {
	Context context ;	
	List<UserBonusData> userBonuses;
    private String comment = "";
    private boolean showList;

    public BonusCommentAdapter(Context context, List<UserBonusData> datas, String comment, boolean showList) {
		this.context = context;
		this.userBonuses = datas;
		this.comment = comment;
        this.showList = showList;
	}
    
	@Override
	public int getCount() {
        // With showList false, the count depends only on comment: null or "" gives 0 rows and any
        // other text gives 1. That row still reads bonus 0 for its name, time, amount and avatar.
        if (showList) {
            return userBonuses.size();
        } else {
            return TextUtils.isEmpty(comment) ? 0 : 1;
        }
	}

	@Override
	public Object getItem(int position) {
		return userBonuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("-----getView------>", "---------------");
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// child views are looked up once. Recycled rows take the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_redorcommentlistview1, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.img_redorcommentlistview_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_redorcommentlistview_name);
            holder.topLayout = convertView.findViewById(R.id.lly_top);
            holder.replyName = (TextView) convertView.findViewById(R.id.tv_redorcommentlistview_replyname);
			holder.response = (TextView) convertView
					.findViewById(R.id.tv_response);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_redorcommentlistview_time);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.tv_redorcommentlistview_comment);
			holder.amount = (TextView) convertView
					.findViewById(R.id.tv_redorcommentlistview_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// -----绑定数据-----
		holder.amount.setText(userBonuses.get(position).getAmounts() + "元");
		holder.name.setText(userBonuses.get(position).getName() + "");
		holder.time.setText(userBonuses.get(position).getAdd_time() + "");
		// Every row shows the same adapter-wide comment; + "" turns a null comment into the text
		// "null".
		holder.commentText.setText(comment + "");
		String url = userBonuses.get(position).getIcon();
		// 判断是否有图像
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).placeholder(R.drawable.default_head_image)
					.into(holder.avatar);
		} else {
			// Cancelling first stops a load started for this view's previous row from later
			// replacing the default image.
			Picasso.with(context).cancelRequest(holder.avatar);
			holder.avatar.setImageResource(R.drawable.default_head_image);
		}
		holder.avatar.setTag(url);
		holder.avatar.setEnabled(true);
		holder.avatar.setClickable(true);
		// A fresh listener is attached on each bind, so it captures this position and replaces the
		// one left from the row's previous use.
		holder.avatar.setOnClickListener(new CommentMerchantClickListener(this,position));
		return convertView;
	}

	/**
	 * Treats the literal text "null", as produced by concatenating a null value, the same as a
	 * null or empty string.
	 */
	public boolean isNullOrEmpty(String value) {
		return TextUtils.isEmpty(value) || value.equals("null");
	}

	public class ViewHolder {
		private ImageView avatar;
		private TextView name;
		private TextView time;
		private TextView amount;
        private TextView replyName;
		private TextView response;
        private TextView commentText;
        private View topLayout;
	}
}

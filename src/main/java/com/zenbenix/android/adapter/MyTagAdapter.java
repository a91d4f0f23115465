/*
 * Lists tag groups, each row showing the group name, a single- or multi-choice label, and a grid
 * of that group's interests. getView recycles rows through a ViewHolder. It hands the row's
 * TagData to a new MyTagGridViewAdapter, which changes the selection flags on that same TagData
 * object.
 */
package com.zenbenix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entry.TagData;

import java.util.ArrayList;
import java.util.List;

public class MyTagAdapter extends BaseAdapter {

	private Context context;
	private List<TagData> list = new ArrayList<TagData>();

	/*
	 * 
	 * 外围的标签ListView适配器
	 */
	public MyTagAdapter(List<TagData> list, Context context) {

		this.list = list;
		this.context = context;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;

		if (convertView == null) {
			mHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.mytaglistview_item, null);
			mHolder.textView_mytag = (TextView) convertView
					.findViewById(R.id.textView_interest);
			mHolder.gridView_mytag = (GridView) convertView
					.findViewById(R.id.gridView_mytag);

			mHolder.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.textView_mytag.setText(list.get(position).getName());

		int type = list.get(position).getType();
		// Type 1 is labelled single choice; every other value is labelled multiple choice,
		// matching how MyTagGridViewAdapter splits on type.
		if (type == 1) {
			mHolder.type.setText("(单选)");
		} else {
			mHolder.type.setText("(多选)");
		}

		// A new grid adapter is built on every bind. Selection survives this because it lives in
		// the TagData's interest entries, not in the adapter.
		MyTagGridViewAdapter adapter = new MyTagGridViewAdapter(
				list.get(position), context);
		mHolder.gridView_mytag.setAdapter(adapter);
		mHolder.gridView_mytag.setTag(position);

		return convertView;

	}

	public class ViewHolder {
		private TextView textView_mytag;
		private GridView gridView_mytag;
		private TextView type;
	}

}

/*
 * Lists TagData groups. Each row shows the group name, a single- or multiple-choice label and a
 * nested GridView of its interests. Every bind gives the nested grid a fresh TagGridAdapter over
 * the same TagData, so check states live in the TagData objects and survive row recycling.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.TagData;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends BaseAdapter {

	private List<TagData> tags = new ArrayList<TagData>();
	private Context context;

	public TagListAdapter(List<TagData> tags, Context context) {
		super();
		this.tags = tags;
		this.context = context;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_mytaglistview, null);
			holder.title = (TextView) view.findViewById(R.id.textView_interest);
			holder.tagGrid = (GridView) view.findViewById(R.id.gridView_mytag);
			holder.typeLabel = (TextView)view.findViewById(R.id.type);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setText(tags.get(position).getName());
		// Type 1 shows the single-choice label and any other value the multiple-choice label,
		// matching how TagClickListener treats the type.
		if(tags.get(position).getType() == 1){
			holder.typeLabel.setText("(单选)");
		}else{
			holder.typeLabel.setText("(多选)");
		}
		
		// A new adapter is made on each bind, so its selectedIndex starts at -1 and is rebuilt by
		// its getView from the check flags.
		TagGridAdapter tagAdapter = new TagGridAdapter(tags.get(position),context);
		holder.tagGrid.setAdapter(tagAdapter);
		// The row position is stored as the nested grid's tag.
		holder.tagGrid.setTag(position);
		
		return view;
	}
	
	public class ViewHolder {
		private TextView typeLabel;
		private TextView title;
		private GridView tagGrid;
	}
}

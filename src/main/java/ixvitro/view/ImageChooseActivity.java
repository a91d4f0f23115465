/*
 * Shows the images of one folder in a three-column grid and tracks which of them are picked.
 * onCreate fills imageList from the intent and seeds selectedItems from each item's isSelected
 * flag. The finish button then shows the picked count against the allowed count. The grid and
 * button listeners share these fields with the activity.
 */
package ixvitro.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenbenix.dgo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ixvitro.model.ImageItem;
import ixvitro.util.CustomConstants;
import ixvitro.util.IntentConstants;

/**
 * 选择一个相册里的图片: extras "image_list" (the bucket's images), "buck_name",
 * "can_add_image_size". Returns result 200 with "image_list", the picked items.
 */
@SuppressWarnings("unchecked")
public class ImageChooseActivity extends Activity {
	/**
	 * Holds the item objects from the intent, so each item's isSelected flag is what the grid
	 * shows.
	 */
	List<ImageItem> imageList;
	/** Picked items by imageId, in the order they were picked. */
	Map<String, ImageItem> selectedItems = new LinkedHashMap<String, ImageItem>();
	/**
	 * The number of images that may still be picked, shown as the second number on the finish
	 * button.
	 */
	int availableSize;
	TextView finishButton;
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		imageList = (List<ImageItem>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
		// A missing extra leaves an empty grid instead of a null list.
		if (imageList == null) {
			imageList = new ArrayList<ImageItem>();
		}
		availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, CustomConstants.MAX_IMAGE_SIZE);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(IntentConstants.EXTRA_BUCKET_NAME));
		for (ImageItem item : imageList) {
			if (item.isSelected) {
				// Keyed by imageId, so items that share an id count as one pick.
				selectedItems.put(item.imageId, item);
			}
		}
		finishButton = (TextView) findViewById(R.id.finish_btn);
		// For example, two pre-picked items with an availableSize of 9 show "完成(2/9)".
		finishButton.setText("完成(" + selectedItems.size() + "/" + availableSize + ")");
		adapter = new ChooseAdapter();
		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new ImageItemClickListener(this));
		finishButton.setOnClickListener(new SelectionDoneClickListener(this));
		findViewById(R.id.tv_right_done).setOnClickListener(new SelectionConfirmClickListener(this));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private class ChooseAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.list_item_image, parent, false);
			ImageItem item = imageList.get(position);
			((ImageView) view.findViewById(R.id.checkmark))
					.setImageResource(item.isSelected ? R.drawable.picker_check_on : R.drawable.picker_check_off);
			view.findViewById(R.id.mask).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
			// Each cell is a third of the grid's width; before the grid is laid out its width is
			// 0, so 240 px is used instead.
			int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
			// Items with no thumbnail path, such as those ImageBucketChooseActivity builds, load
			// the full source file instead.
			String path = item.thumbnailPath != null ? item.thumbnailPath : item.sourcePath;
			Picasso.with(ImageChooseActivity.this).load(new File(path)).placeholder(R.drawable.default_error)
					.resize(size, size).centerCrop().into((ImageView) view.findViewById(R.id.image));
			return view;
		}
	}
}

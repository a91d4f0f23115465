/*
 * Reads every image in the media store, groups them by folder name and lists the folders with a
 * count and a cover image. Tapping a folder marks it through selectBucket, and a folder's image
 * screen returns its pick here. That pick is forwarded unchanged to this screen's caller. The
 * folder list is built once in onCreate before the adapter reads it.
 */
package ixvitro.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenbenix.dgo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ixvitro.model.ImageBucket;
import ixvitro.model.ImageItem;
import ixvitro.util.CustomConstants;
import ixvitro.util.IntentConstants;

/**
 * 相册列表: the media store's images by folder. A folder opens ImageChooseActivity; its result
 * (200 with "image_list") is passed on to this screen's caller. "完成" ends with result 100.
 */
@SuppressWarnings("unchecked")
public class ImageBucketChooseActivity extends Activity {
	/**
	 * Folders in the order loadBuckets found them, so the folder holding the newest image comes
	 * first.
	 */
	List<ImageBucket> bucketList = new ArrayList<ImageBucket>();
	List<ImageItem> selectedList;
	int availableSize;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_bucket_choose);
		// Read from the caller's intent, defaulting to CustomConstants.MAX_IMAGE_SIZE when the
		// extra is absent.
		availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, CustomConstants.MAX_IMAGE_SIZE);
		loadBuckets();
		adapter = new BucketAdapter();
		ListView list = (ListView) findViewById(R.id.listview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new BucketItemClickListener(this));
		findViewById(R.id.tv_right_done).setOnClickListener(new BucketConfirmClickListener(this));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** Groups the media store's images, newest first, by their folder name. */
	private void loadBuckets() {
		// Column indexes used below: 0 is the id, 1 is the file path and 2 is the folder name, all
		// sorted by DATE_ADDED descending.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		// The LinkedHashMap keeps first-seen order, so folders follow their newest image, and
		// images keep newest-first order inside each folder.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(1);
				// Rows whose file is missing on disk are skipped, so the counts reflect only files
				// that can be loaded.
				if (path == null || !new File(path).exists()) {
					continue;
				}
				String name = cursor.getString(2);
				// The map accepts a null name, so images without a folder name share one bucket.
				ImageBucket bucket = buckets.get(name);
				// A bucket is created only when it receives an image, so every bucket has at least
				// one image, which getView relies on for its cover.
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.images = new ArrayList<ImageItem>();
					buckets.put(name, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.sourcePath = path;
				bucket.images.add(item);
				// imageCount stays equal to images.size(), because both are changed only here.
				bucket.imageCount++;
			}
		} finally {
			cursor.close();
		}
		bucketList.addAll(buckets.values());
	}

	void selectBucket(int position) {
		for (int i = 0; i < bucketList.size(); i++) {
			// Exactly one folder is marked when the position is in range, and an out-of-range
			// position clears all marks.
			bucketList.get(i).isSelected = i == position;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a request code of 200 with a result of 200 and a non-null intent is handled. The
		// same intent, carrying "image_list", is passed up, and this screen closes.
		if (requestCode == 200 && resultCode == 200 && data != null) {
			selectedList = (List<ImageItem>) data.getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
			setResult(200, data);
			finish();
		}
	}

	private class BucketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return bucketList.size();
		}

		@Override
		public Object getItem(int position) {
			return bucketList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.item_image_bucket, parent, false);
			ImageBucket bucket = bucketList.get(position);
			((TextView) view.findViewById(R.id.name)).setText(bucket.bucketName);
			((TextView) view.findViewById(R.id.count)).setText(bucket.imageCount + "张");
			view.findViewById(R.id.isselected).setVisibility(bucket.isSelected ? View.VISIBLE : View.INVISIBLE);
			// The cover is the folder's first, and so newest, image, cropped to 160 by 160 px.
			Picasso.with(ImageBucketChooseActivity.this).load(new File(bucket.images.get(0).sourcePath))
					.placeholder(R.drawable.default_error).resize(160, 160).centerCrop()
					.into((ImageView) view.findViewById(R.id.image));
			return view;
		}
	}
}

/*
 * Lists every media store image whose file still exists in a grid, newest first, with an optional
 * camera tile at position 0. In single mode, one tap returns that image at once. In multi mode,
 * taps toggle images up to maxCount, and the commit button returns them. A photo from
 * ActivityCapture is added to the selection and returned immediately. All paths end in
 * finishWithResult, which returns the selected list.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zenbenix.dgo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_take.ActivityCapture;

/**
 * 多图选择: picks images from the media store, or takes one with ActivityCapture.
 * Extras: "show_camera" (boolean, default true), "max_select_count" (int, default 9),
 * "select_count_mode" (0 single, 1 multi; default 1). Result: RESULT_OK with "select_result",
 * an ArrayList of Image (path of each picked file).
 */
public class MultiImageSelectorActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;
	/**
	 * Request code for ActivityCapture, matched in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 100;

	private boolean showCamera;
	private int maxCount;
	private int mode;
	/**
	 * All loadable images, filled once by loadImages before the adapter reads the list.
	 */
	private final List<Image> images = new ArrayList<Image>();
	/**
	 * Picked images in the order they were picked, returned as they stand.
	 */
	private final ArrayList<Image> selected = new ArrayList<Image>();
	private GridAdapter adapter;
	private TextView commitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_image_selector);
		showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
		maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
		mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		commitButton = (TextView) findViewById(R.id.commit);
		// Single mode returns on the first tap, so the commit button is hidden.
		commitButton.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
		commitButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		loadImages();
		adapter = new GridAdapter();
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		updateCommit();
	}

	/** All images of the media store whose file still exists, newest first. */
	private void loadImages() {
		// Column indexes used below: 0 is the path, 1 is the display name and 2 is DATE_ADDED,
		// which is in seconds.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
						MediaStore.Images.Media.DATE_ADDED },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).exists()) {
					images.add(new Image(path, cursor.getString(1), cursor.getLong(2)));
				}
			}
		} finally {
			cursor.close();
		}
	}

	private void updateCommit() {
		// For example, two picks with a maxCount of 9 read "完成(2/9)". With nothing picked, the
		// button is disabled, so an empty result is never committed.
		commitButton.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + maxCount + ")");
		commitButton.setEnabled(!selected.isEmpty());
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putExtra(EXTRA_RESULT, selected);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.commit) {
			finishWithResult();
		} else if (v.getId() == R.id.back) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In multi mode with the selection full, the camera is refused, because its photo would be
		// added without any cap check.
		if (showCamera && position == 0) {
			if (mode == MODE_MULTI && selected.size() >= maxCount) {
				Toast.makeText(this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
				return;
			}
			startActivityForResult(new Intent(this, ActivityCapture.class), REQUEST_CAMERA);
			return;
		}
		// The adapter applies the camera offset: with the camera shown, grid position 5 is
		// images[4].
		Image image = (Image) adapter.getItem(position);
		if (mode == MODE_SINGLE) {
			selected.clear();
			selected.add(image);
			finishWithResult();
			return;
		}
		// Toggles the image, using Image equality; a full selection refuses new images but still
		// lets picked ones be removed.
		if (selected.contains(image)) {
			selected.remove(image);
		} else if (selected.size() >= maxCount) {
			Toast.makeText(this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.add(image);
		}
		updateCommit();
		// Redraws the grid so the checkmarks and masks follow the new selection.
		adapter.notifyDataSetChanged();
	}

	/** A photo taken with the camera is added to the selection and returned at once. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
			// ActivityCapture reports the saved file under "photo_path"; without it, nothing
			// happens and this screen stays open.
			String path = data.getStringExtra("photo_path");
			if (path != null) {
				File file = new File(path);
				if (mode == MODE_SINGLE) {
					selected.clear();
				}
				// lastModified is in milliseconds and is divided by 1000 to match DATE_ADDED
				// seconds, so 1500000000123 becomes 1500000000.
				selected.add(new Image(path, file.getName(), file.lastModified() / 1000));
				finishWithResult();
			}
		}
	}

	private class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell for the camera tile when it is shown.
			return images.size() + (showCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			// The camera tile has no Image, so it returns null; every other position is shifted
			// down by one.
			return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep a camera tile from being recycled into an image cell, which has
			// no checkmark or mask views.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return showCamera && position == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == 0) {
				return convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.list_item_camera, parent, false);
			}
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.list_item_image, parent, false);
			Image image = (Image) getItem(position);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			ImageView check = (ImageView) view.findViewById(R.id.checkmark);
			boolean isSelected = selected.contains(image);
			check.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
			check.setImageResource(isSelected ? R.drawable.picker_check_on : R.drawable.picker_check_off);
			view.findViewById(R.id.mask).setVisibility(isSelected ? View.VISIBLE : View.GONE);
			// A third of the grid width per cell, or 240 px before the grid has been laid out.
			int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
			Picasso.with(MultiImageSelectorActivity.this).load(new File(image.path))
					.placeholder(R.drawable.default_error).resize(size, size).centerCrop().into(imageView);
			return view;
		}
	}
}

/*
 * Displays a grid of ImgData photos with Universal Image Loader, choosing for each cell a
 * thumbnail, the original image or a local file. With more than one photo, every cell is a
 * fixedWidth square. A single photo takes the size parsed from its URL name or read from its local
 * file. Each cell gets a PhotoClickListener that opens the photo viewer with the list and the
 * tapped position. The two constructors take their arguments in different orders, and only the
 * first stores enabled.
 */
package com.zenbenix.dgo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.entity.GeneralData;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.utils.PatternUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的相册-相片Adapter
 */
public class PhotoGridAdapter extends BaseAdapter {

	List<ImgData> items;
	boolean enabled;
	Context context;
	View anchorView;
	/**
	 * Points at the cell bound last; PhotoClickListener reads its image size.
	 */
	ViewHolder holder = null;
	/**
	 * 调整后的图片宽度
	 */
	int fixedWidth;
	int fixedHeight;
	/**
	 * 图片显示选项
	 */
	private DisplayImageOptions displayOptions;

	public PhotoGridAdapter(Context context, boolean enabled,
			List<ImgData> items, float fixedHeight, float fixedWidth, View anchorView) {
		super();
		this.context = context;
		this.items = items;
		// The float sizes are truncated toward zero, e.g. 120.9f becomes 120.
		this.fixedWidth = (int) fixedWidth;
		this.fixedHeight = (int) fixedHeight;
		this.anchorView = anchorView;
		this.enabled = enabled;

		// 设置图片加载的展示选项
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.img_gray)
				.showImageForEmptyUri(R.color.img_gray)
				.showImageOnFail(R.color.img_gray)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565) // 图片格式
				.build(); // 构建完成

	}

	/**
	 * @param fixedWidth
	 *            相片的宽度（px）
	 */
	public PhotoGridAdapter(boolean enabled, Context context,
			List<ImgData> items, float fixedHeight, float fixedWidth, View anchorView) {
		// Builds the same state as the first constructor except enabled, which keeps its default
		// false.
		super();
		this.context = context;
		this.items = items;
		this.fixedWidth = (int) fixedWidth;
		this.fixedHeight = (int) fixedHeight;
		this.anchorView = anchorView;
		// 设置图片加载的展示选项
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.img_gray)
				.showImageForEmptyUri(R.color.img_gray)
				.showImageOnFail(R.color.img_gray)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565) // 图片格式
				.build(); // 构建完成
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

	@Override
	public View getView(final int position, View view,
			final ViewGroup container) {

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_myphotogridview, null);
			holder.imageView = (ImageView) view
					.findViewById(R.id.imageView_myphotogridView_item);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		String url_img = "";

		// 若缩略图地址不为空，则显示缩略图
		if (isNullOrEmpty(items.get(position).getThumbImage())) {
			// 若缩略图地址为空，显示源图
			url_img = items.get(position).getOriginalImage();
		} else {
			url_img = items.get(position).getThumbImage();
		}

		// The size is first parsed from the chosen remote name. For the local fallback it is
		// replaced by the file's real size, but only when a location URI exists.
		GeneralData imgSize = PatternUtils.parseSizeFromName(url_img);

		// 地址为空时使用本地文件
		if (isNullOrEmpty(url_img)) {
			url_img = "file://" + items.get(position).getLocationUri();
			if (!isNullOrEmpty(items.get(position).getLocationUri()))
				imgSize = PatternUtils.getImageSizeFromFile(items.get(position)
						.getLocationUri());
		}

		// 设置imageView高宽
		int width = 0;
		int height = 0;
		// With several photos, every cell is a square of side fixedWidth, e.g. fixedWidth 200
		// gives 200x200. A single photo uses the width and height from imgSize as they are.
		if (getCount() > 1) {
			width = fixedWidth;
			height = fixedWidth;
		} else {
			width = imgSize.getWidth();
			height = imgSize.getHegiht();
		}

		// imageView is a child inside the inflated layout, so it already has layout params that
		// can be changed in place.
		holder.imageView.getLayoutParams().width = width;
		holder.imageView.getLayoutParams().height = height;

		// 加载图片
		if (!isNullOrEmpty(url_img) && !url_img.equals("file://")) {
			ImageLoader.getInstance().displayImage(url_img, holder.imageView, displayOptions);
		} else {
			// displayImage is still called with null, so a recycled cell is reset to the empty-URI
			// placeholder instead of keeping an old photo.
			ImageLoader.getInstance().displayImage(null, holder.imageView, displayOptions);
		}

		// 照片点击事件
		view.setOnClickListener(new PhotoClickListener(this, position));

		return view;
	}

	/**
	 * 判断是否为空，包括：null // 真正的空"" // 字符串的空"null"
	 */
	public boolean isNullOrEmpty(String value) {
		// True for null, for "" and for the literal text "null".
		return TextUtils.isEmpty(value) || value.equals("null");
	}

	public class ViewHolder {
		ImageView imageView;
	}

}

/*
 * Shows one image full-size, first showing a cached thumbnail when one exists and then loading the
 * original through Universal Image Loader. newInstance packs the image data and target size into
 * the arguments, and onCreate unpacks them with 50 as the fallback size. onActivityCreated checks
 * the memory cache and then the disk cache for both images. initAll then displays the original, or
 * the local file, and is delayed 500 ms when only the thumbnail is cached. photoAttacher is
 * created in initOther and is needed by both initAll and setListener.
 */
package com.zenbenix.dgo.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseFragment;
import com.zenbenix.dgo.entity.ImgData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends BaseFragment {

	ImageView photoView;

	PhotoViewAttacher photoAttacher;

	ImgData imgData;
	ImageView thumbView;

	private int width;
	private int height;

	ProgressBar loadingBar;

	private DisplayImageOptions displayOptions;

	@Override
	public void onClick(View v) {

	}

	public static ImageFragment newInstance(ImgData imgData, int width,
			int height) {
		ImageFragment f = new ImageFragment();
		Bundle args = new Bundle();
		args.putSerializable("imgData", imgData);
		// Stored as a boxed Integer, which getInt in onCreate reads back under the same key, so
		// the "hight" key must match on both sides.
		args.putSerializable("width", width);
		args.putSerializable("hight", height);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imgData = getArguments() != null ? (ImgData) getArguments()
				.getSerializable("imgData") : null;

		// Without arguments, both sides default to 50 pixels.
		width = getArguments() != null ? getArguments().getInt("width") : 50;
		height = getArguments() != null ? getArguments().getInt("hight") : 50;
	}

	@Override
	protected void loadViewLayout() {
		rootView = inflater.inflate(R.layout.big_image_item, null);
	}

	@Override
	protected void findViews() {
		photoView = (ImageView) rootView.findViewById(R.id.img_photoview);
		thumbView = (ImageView) rootView
				.findViewById(R.id.img_photoview_thumb);
		loadingBar = (ProgressBar) rootView
				.findViewById(R.id.progressBar1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(context==null){
			return;
		}
		boolean isThumbnailLoded = false;
		boolean isOriginalLoaded = false;

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.img_gray).showImageForEmptyUri(R.color.img_gray)
				.showImageOnFail(R.color.img_gray).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// 设置大图显示初始化大小
		if (width != -1) {
			thumbView.getLayoutParams().width = width;
			thumbView.getLayoutParams().height = height;
		}

		String thumbnailPath = imgData.getThumbImage();

		if (!isNull(thumbnailPath)) {
			// Looks in the memory cache first and falls back to the disk cache. A disk hit is
			// decoded synchronously to width by height on the calling thread.
			Bitmap bitmap = ImageLoader.getInstance().getMemoryCache()
					.get(thumbnailPath);

			if (bitmap == null) {
				File file = ImageLoader.getInstance().getDiskCache()
						.get(thumbnailPath);
				if (file != null && file.exists()) {
					bitmap = ImageLoader.getInstance().loadImageSync(
							Uri.fromFile(file).toString(),
							new ImageSize(width, height));
				}
			}

			if (bitmap != null) {
				thumbView.setImageBitmap(bitmap);
				isThumbnailLoded = true;
			}
		}

		String loadPathOrURI = imgData.getOriginalImage();

		// The original only counts as available here. It is not decoded, since initAll displays it
		// through ImageLoader.
		if (!isNull(loadPathOrURI)) {
			Bitmap bitmap = ImageLoader.getInstance().getMemoryCache()
					.get(loadPathOrURI);

			if (bitmap == null) {
				File file = ImageLoader.getInstance().getDiskCache()
						.get(loadPathOrURI);
				if (file != null && file.exists()) {
					isOriginalLoaded = true;
				}
			} else {
				isOriginalLoaded = true;
			}
		}

		// A visible thumbnail combined with an uncached original delays the full load by 500 ms.
		// Every other case loads at once.
		if (isThumbnailLoded && !isOriginalLoaded) {
			new Handler().postDelayed(new ImageFragmentLoadTask(this), 500);
		} else {
			initAll();
		}
	}

	public void initAll() {
		// 初始化大图设置
		photoAttacher.setZoomable(false);

		String url = imgData.getOriginalImage();

		if (isNull(url)) {
			url = "file://" + imgData.getLocationUri();
		}

		if (!isNull(url) && !url.equals("file://")) {
			ImageLoader.getInstance().displayImage(url, photoView,
					displayOptions,
					new ImageFragmentLoadingListener(this),
					new ImageFragmentProgressListener(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(context==null){
			return;
		}
		// Cancels any pending Picasso request bound to photoView when the page pauses.
		Picasso.with(context).cancelRequest(photoView);
	}
	
	@Override
	protected void initOther() {
		photoView.setDrawingCacheEnabled(true);
		thumbView.setVisibility(View.VISIBLE);
		// init PhotoViewAttacher
		photoAttacher = new PhotoViewAttacher(photoView);
	}

	@Override
	protected void setListener() {
		findView(R.id.head_big_image).setOnClickListener(
				new ImageFragmentClickListener(this));
		// Tap and long-press go through photoAttacher, which owns the touch handling of photoView.
		photoAttacher.setOnPhotoTapListener(new ImageFragmentPhotoTapListener(this));
		photoAttacher.setOnLongClickListener(new ImageFragmentLongClickListener(this));
	}
}

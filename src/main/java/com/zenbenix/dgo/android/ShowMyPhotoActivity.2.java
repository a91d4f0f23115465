/*
 * Full-screen image viewer. onCreate reads a serialized list of image records and a start index
 * from the launching intent. It then builds one zoomable PhotoView per record and starts each
 * view's image load through the shared Volley ImageLoader. The views live in photoViews, which the
 * inner pager adapter serves by position, so the list must be filled before the adapter is set. A
 * tap on any shown page closes the activity.
 */
package com.zenbenix.dgo.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.photoview.PhotoView;
import com.zenbenix.android.view.ImageViewPaper;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.entity.ImgData;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图的activity;继承自FragmentActivity
 * 
 */
public class ShowMyPhotoActivity extends FragmentActivity {
	public static final String TAG = "ShowMyPhotoActivity";
	private List<ImgData> imgDatas;
	private com.zenbenix.android.utils.VolleyHelper volleyHelper;
	private com.android.volley.toolbox.ImageLoader imageLoader;
	/**
	 * Size of imgDatas, kept so onCreate can skip building the pager when the list is empty.
	 */
	private int imgCount;

	/**
	 * One view per image, index-aligned with imgDatas; the adapter adds and removes these same
	 * instances rather than creating new ones.
	 */
	private List<PhotoView> photoViews = new ArrayList<PhotoView>();
	private ImageViewPaper viewPager;
	/**
	 * Page to show first; -1 when the intent has no "position" extra.
	 */
	int position;
	private MyImageViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showmyphotoactivity);
		// 获取volley
		volleyHelper = com.zenbenix.android.utils.VolleyHelper.getInstance(this);
		imageLoader = volleyHelper.getImageLoader();
		// 读取intent中的数据
		readIntentData();
		// With zero images no views or adapter are created, so the pager stays empty.
		if (imgCount > 0) {
			setupPhotoViews();
		}
	}

	/**
	 * 生成大图集合中相应位置映射的PhotoView对象的集合，并设置适配器
	 */
	private void setupPhotoViews() {
		PhotoView newPhotoView;
		for (int i = 0; i < imgCount; i++) {
			newPhotoView = new PhotoView(this);
			String url = imgDatas.get(i).getOriginalImage();
			newPhotoView.setTag(url);
			ImageLoader.ImageListener listener = com.zenbenix.android.utils.ImageListenerFactory
					.getImageListener(newPhotoView, R.drawable.mr);
			// Passing 0 for both maximum width and height tells Volley not to scale the bitmap
			// down.
			imageLoader.get(url, listener, 0, 0);
			newPhotoView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			photoViews.add(newPhotoView);
		}
		adapter = new MyImageViewAdapter();
		viewPager.setAdapter(adapter);
		// Set after setAdapter so the pager already has pages to move to.
		viewPager.setCurrentItem(position);

	}

	/**
	 * 读取intent中的数据
	 */
	@SuppressWarnings("unchecked")
	private void readIntentData() {
		imgDatas = (List<ImgData>) getIntent().getSerializableExtra("imgdatas");
		position = getIntent().getIntExtra("position", -1);
		// The intent must carry the "imgdatas" extra, since size() is called on the cast result
		// directly.
		imgCount = imgDatas.size();
		// The pager is looked up here, so readIntentData must run after setContentView and before
		// setupPhotoViews.
		viewPager = (ImageViewPaper) findViewById(R.id.viewPager_showPhoto);
	}

	/**
	 * Callback type set on each PhotoView's attacher in instantiateItem.
	 */
	public interface OnTapListener {
		/**
		 * A callback to be invoked when a tap event occurs
		 */
		public void onTap();
	}

	public class MyImageViewAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photoViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key is the PhotoView itself, so an identity check matches a view to its
			// key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(photoViews.get(position));
			// The tap listener is attached again each time the page is instantiated; a tap
			// finishes the activity.
			photoViews.get(position).attacher.setOnTapListener(new OnTapListener() {

				@Override
				public void onTap() {
					finish();
				}
			});
			return photoViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the PhotoView stays in photoViews and is added back when the
			// page returns.
			container.removeView(photoViews.get(position));
		}
	}
}

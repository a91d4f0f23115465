/*
 * Shows the images being published full screen in a ViewPager, starting at the position given in
 * the intent. imageList is the very list object held in PublishActivity.selectedImages, so
 * removeImage and clearImages change that list directly. Pages are built once, one per image in
 * the same order. Because of that, a removal must be made at the same position in both imageList
 * and the adapter to keep them aligned.
 */
package ixvitro.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zenbenix.dgo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;

/**
 * 查看与删除要发表的图片: pages through PublishActivity.selectedImages from the extra
 * "current_img_position"; delete removes the shown image from that list.
 */
public class ImageZoomActivity extends Activity {
	List<Image> imageList;
	int currentPosition;
	ViewPager pager;
	ZoomPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_zoom);
		// Assigns a reference without copying, so edits here are visible to PublishActivity.
		imageList = PublishActivity.selectedImages;
		if (imageList == null) {
			imageList = new ArrayList<Image>();
		}
		// Defaults to the first page when the extra is absent.
		currentPosition = getIntent().getIntExtra("current_img_position", 0);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		List<View> pages = new ArrayList<View>();
		for (Image image : imageList) {
			ImageView view = new ImageView(this);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Each image is decoded no larger than the screen and scaled to fit inside it, so the
			// whole picture stays visible.
			Picasso.with(this).load(new File(image.path)).resize(dm.widthPixels, dm.heightPixels).centerInside()
					.into(view);
			pages.add(view);
		}
		pager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new ZoomPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ZoomPageChangeListener(this));
		pager.setCurrentItem(currentPosition);
		findViewById(R.id.back).setOnClickListener(new ZoomBackClickListener(this));
		findViewById(R.id.tv_right_done).setOnClickListener(new ZoomDeleteClickListener(this));
	}

	void removeImage(int position) {
		// An out-of-range position is ignored, so a repeated delete cannot throw.
		if (position >= 0 && position < imageList.size()) {
			imageList.remove(position);
		}
	}

	void clearImages() {
		imageList.clear();
	}

	static class ZoomPagerAdapter extends PagerAdapter {
		private final List<View> pages;

		ZoomPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		/**
		 * Removes only the page view. The caller must also call notifyDataSetChanged, which,
		 * combined with POSITION_NONE, rebuilds the pages.
		 */
		void removeItem(int position) {
			if (position >= 0 && position < pages.size()) {
				pages.remove(position);
			}
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so a comparison by identity
			// is enough.
			return view == object;
		}

		/** Every page is rebuilt after a change, so a removed page does not linger. */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pages.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}

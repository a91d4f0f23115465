/*
 * Review form for a shop that is reached from a package. The form shows the shop logo and name
 * from the "packageData" extra, then collects a star rating, review text and at least one picked
 * image. On send it passes the package id, the rating, the text and the image paths to
 * HttpRequestApi.addEvaluate, with a ConsumeCommentJumpTask handling the reply. Picked images come
 * back through onActivityResult and are appended to selectedImages, which the grid adapter reads
 * directly.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.ImageGridAdapter;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.entity.PackageData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;

/**
 * 消费商家点评
 *
 */
public class ConsumeCommentShop extends BaseActivity{
	
	ImageView icon;
	
	TextView nameView; 
	TextView startNumView;
    TextView sendView;

	RatingBar ratingBar;
	EditText contentEdit;
	
	LinearLayout photosLayout;
	
	GridView gridView;
	PackageData packageData;
	String content;
	String rating;
	
	/**
	 * onActivityResult only takes images from results that carry this request code.
	 */
	public static final int REQUEST_PICK_IMAGE = 2;
	/**
	 * Built over selectedImages itself, so appending to that list and then notifying this adapter
	 * redraws the grid.
	 */
	ImageGridAdapter photoAdapter;
	/**上传出去的 图片实体*/
	public List<Image> selectedImages = new ArrayList<>();
	
	@Override
	protected void loadViewLayout() {
        setContentView(R.layout.act_consumecommentshop);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.send:
			content=contentEdit.getText().toString();
			// If isNull reports the text empty, the click does nothing and shows no message.
			if(!isNull(content)){
				// The float rating is sent as text, e.g. 4.5 becomes "4.5".
				rating=Float.toString(ratingBar.getRating());
				List<String> imgs=new ArrayList<>();
				int size = selectedImages.size();
				// At least one image is required; with none, a toast is shown and nothing is sent.
				if(size<1){
					ToastUtils.showToast("未上传图片", mContext);
					return;
				}
				for (int i = 0; i < size; i++) {
					// Only the local file paths are collected here; addEvaluate receives them as
					// strings.
					String file_name = selectedImages.get(i).path;
					imgs.add(file_name);
				}
				HttpRequestApi.addEvaluate(packageData.get_id(), rating, content, imgs, new ConsumeCommentJumpTask(this, mContext, sendView));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		icon=(ImageView)findViewById(R.id.icon);
        nameView=(TextView)findViewById(R.id.name);
        startNumView=(TextView)findViewById(R.id.start_num);
        ratingBar=(RatingBar)findViewById(R.id.star);
        contentEdit=(EditText)findViewById(R.id.send_content);
        photosLayout=(LinearLayout)findViewById(R.id.shop_photos);
        sendView=(TextView)findViewById(R.id.send);
        gridView=(GridView)findViewById(R.id.grid);
        setTitle("我要点评");
	}

	@Override
	protected void initOther() {
		//适配分辨率
		int w=SharedPrefs.getWidth()/30*30;
		FrameLayout.LayoutParams photoParams=(FrameLayout.LayoutParams) photosLayout.getLayoutParams();
		photoParams.bottomMargin=w/30;
		// This extra is required, because the next lines dereference packageData without a check.
		packageData=(PackageData) getIntent().getSerializableExtra("packageData");
		
		setImageViewIcon(packageData.getShop_logo(), icon, 100);
		nameView.setText(packageData.getShop_name());
		startNumView.setText(ratingBar.getRating()+"");
		// Height is (screen width − 30dp) × 6/17 in integer math, e.g. 1080 px wide with 30dp = 90
		// px gives 990×6/17 = 349.
		contentEdit.setHeight((SharedPrefs.getWidth()-DensityUtils.dpToPx(mContext, 30))*6/17);
		contentEdit.setHint("亲,这家店服务还满意吗?\n点评下吧有红包送");
		
		photoAdapter=new ImageGridAdapter(mContext, selectedImages, gridView);
		gridView.setAdapter(photoAdapter);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.activityRoot).getViewTreeObserver().addOnGlobalLayoutListener(new ConsumeKeyboardListener(this, findViewById(R.id.activityRoot)));
		sendView.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(new ConsumeRatingListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_PICK_IMAGE:
			if(resultCode==RESULT_OK){
				// Unchecked cast of the picker's "select_result" extra. A null list is ignored,
				// and new picks are appended to earlier ones rather than replacing them.
				List<Image> imgs=(List<Image>) data.getSerializableExtra("select_result");
				if(imgs!=null){
					selectedImages.addAll(imgs);
					photoAdapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
	}
	
}

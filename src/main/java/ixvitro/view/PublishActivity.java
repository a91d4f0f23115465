/*
 * Lets the user write a post with text and images and saves it locally. initOther creates the
 * static selectedImages list, which the grid adapter, the picker listener and onActivityResult all
 * read or append to, so it has to run before any of them. Tapping send with text or at least one
 * image calls publishPost. That method builds a post record from the text, saved profile, location
 * and existing image files, stores it through DyncDatabase, and hands the images, record id and
 * text back as the activity result. Leaving by the back button or the back key deletes the temp
 * directory first.
 */
package ixvitro.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.MessageStrings;
import com.zenbenix.dgo.database.DyncDatabase;
import com.zenbenix.dgo.entity.FindFragmentItemData;
import com.zenbenix.dgo.entity.ImgData;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.FileUtil;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;
import ixvitro.adapter.ImageAdapter;

@SuppressWarnings({"deprecation","unchecked"})
public class PublishActivity extends BaseActivity {
	// Static so other classes reach it through the class; initOther replaces it with a new empty
	// list.
	public static List<Image> selectedImages;
	public static final int REQUEST_CODE_PICK_IMAGES = 2;
	private EditText contentEdit;
	private View sendButton;
	private View backButton;
	private GridView imageGrid;
	private ImageAdapter imageAdapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_publish);
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Cancelled picks and other request codes are ignored, so data is only read when the
		// picker returned OK.
		if (reqCode != REQUEST_CODE_PICK_IMAGES || resultCode != Activity.RESULT_OK) return;
		List<Image> list = (List<Image>) data
				.getSerializableExtra("select_result");
		// Appends rather than replaces, because the picker is only offered the remaining slots.
		selectedImages.addAll(list);
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the grid on return, so changes made to the shared list while away are shown.
		imageAdapter.notifyDataSetChanged();
	}

	// Builds and stores the post, then sets the result. It does not finish the activity; onClick
	// calls finish right after.
	public void publishPost() {

		String text = "";
		if(!TextUtils.isEmpty(contentEdit.getText())){
			text = contentEdit.getText().toString();
		}
		int imgCount = selectedImages.size();

		FindFragmentItemData mData = new FindFragmentItemData();
		// The id is the current time in milliseconds as a string, and it is also returned as
		// location_id.
		mData.set_id(new Date().getTime() + "");
		mData.setUser_id(getSavedUserId());
		mData.setName(SharedPrefs.getName());
		mData.setIcon(SharedPrefs.getIconUrl());
		mData.setIcon_thumb(SharedPrefs.getIconUrl());
		mData.setText(text);
		mData.setAddress(getAddress());
		mData.setEx_04(getBuilding());//设置建筑物
		mData.setLongitude("" + getLon());
		mData.setLatitude(getLat());
		mData.setC_num(0);
		mData.setZ_num(0);
		mData.setDistance("0m");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		String date = formatter.format(new Date());

		// The shown date is a fixed label, while add_time keeps the formatted current time.
		mData.setDate("刚刚");
		mData.setAdd_time(date);
		mData.setStatus(0);
		mData.setMonth(1);
		mData.setDay(1);
		mData.setIs_zan(-1);
		mData.setUser_type(4);
		mData.setTotal_zan(0);
		mData.setType(1);

		mData.setIs_grab(-1);

		// A stored true becomes -1 in the record; false, or no saved value, becomes 1.
		boolean dync_show_address = SharedPrefs.loadBoolean("dync_show_address", false);
		if (dync_show_address) {// 显示地址
			mData.setDync_show_address(-1);// 显示
		} else {
			mData.setDync_show_address(1);// 不显示
		}

		mData.setEx_03("-1");
		mData.setEx_02("-1");
		
		// Only paths whose file still exists become ImgData entries, so this list can be shorter
		// than imgCount.
		List<ImgData> imgdatas = new ArrayList<ImgData>();
		for (int i = 0; i < imgCount; i++) {
			File f = new File(selectedImages.get(i).path);
			if (f.exists()) {
				ImgData img = new ImgData();
				img.setOriginalImage("");
				img.setThumbImage("");
				img.setLocationUri(selectedImages.get(i).path);// 图片路径
				imgdatas.add(img);
			}
		}
		mData.setImg(imgdatas);
		DyncDatabase.saveDync(mData);
		Intent it = new Intent();
		Bundle bundle = new Bundle();

		// The result carries the whole selectedImages list, including entries whose file was
		// missing, not the filtered imgdatas.
		bundle.putSerializable("imgDatas", (Serializable) selectedImages);
		bundle.putString("location_id", mData.get_id());
		bundle.putString("content", text);
		it.putExtras(bundle);
		setResult(MainActivity.publishResultCode, it);
	}

	// Null-tolerant image count. The grid click listener compares a tapped position with it to
	// find the cell after the last image.
	final int getSelectedCount() {
		int len = 0;
		if (selectedImages == null) {
			len = 0;
		} else {
			len = selectedImages.size();
		}
		return len;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Both exits clear the temp directory before closing.
			FileUtil.delete(MessageStrings.TEMP_DIR);
			finish();
			break;
		case R.id.action:
			String text = contentEdit.getText().toString();
			int l = selectedImages.size();
			// With empty text and no image the click is ignored and nothing is published.
			if(TextUtils.isEmpty(text) && l < 1){
				return;
			}
			// The keyboard is hidden first, then publishPost sets the result before finish closes
			// the screen.
			hideKeyboard();
			publishPost();
			finish();
			break;
		
		}
	}

	@Override
	protected void findViewById() {
		backButton = findViewById(R.id.back);// 返回
		contentEdit = (EditText) findViewById(R.id.content_edt);// 内容
		imageGrid = (GridView) findViewById(R.id.gridview);// 图片
		sendButton = findViewById(R.id.action);// 发表按钮
	}

	@Override
	protected void initOther() {
		Logger2.log("AAA", "动态个数:"+SharedPrefs.getDyncContent());
		// Any ex07 value other than 1 limits the text to 150 characters; 1 allows 2000.
		if(SharedPrefs.getEx07()!=1){//150个字
			InputFilter[] filters={new InputFilter.LengthFilter(150)};  
			contentEdit.setFilters(filters);
		}else{//2000个字
			InputFilter[] filters={new InputFilter.LengthFilter(2000)};  
			contentEdit.setFilters(filters);
		}

		// Box height is 6/17 of the screen width less 30dp. E.g. width 1080 with 30dp = 90px gives
		// (1080-90)*6/17 = 349 in integer division.
		int contentHeight = (SharedPrefs.getWidth() - DensityUtils.dpToPx(mContext,30.0F)) * 6 / 17;
		contentEdit.setHeight(contentHeight);

		selectedImages = new ArrayList<Image>();
		imageGrid.setSelector(new ColorDrawable(0));
		imageAdapter = new ImageAdapter(this, selectedImages);
		// Cell width is the screen width less two 10dp margins and three 3dp gaps, split over 4
		// columns. E.g. 1080px with 10dp = 30px and 3dp = 9px gives (1080-60-27)/4 = 248.
		int width = (SharedPrefs.getWidth() - DensityUtils.dpToPx(mContext, 10.0F) * 2 -
                DensityUtils.dpToPx(mContext, 3) * 3) / 4;
		imageAdapter.setItemWidth(width);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setNumColumns(4);
		// Grid width is four cells plus four times three 3dp gaps; with the numbers above that is
		// 4*27 + 248*4 = 1100.
		int w = 4 * (3 * DensityUtils.dpToPx(mContext, 3)) + width * 4;
		imageGrid.getLayoutParams().width = w;
		contentEdit.addTextChangedListener(new PublishTextWatcher(this));
	}

	@Override
	protected void setListener() {
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		imageGrid.setOnItemClickListener(new PublishItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the temp directory and finishes, then still passes the event to the
		// superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			FileUtil.delete(MessageStrings.TEMP_DIR);
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}

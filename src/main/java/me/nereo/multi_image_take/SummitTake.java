/*
 * Shows a captured photo for confirmation. It loads the file named by the image_path extra and
 * sizes the ImageView to fill the screen width, shrinking further if the height would pass the
 * screen height, keeping the aspect ratio. Confirm returns the path under "photo_path" with
 * RESULT_OK. Cancel only finishes, so the caller gets the default canceled result. The buttons get
 * listeners only when an intent is present.
 */
package me.nereo.multi_image_take;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.nereo.multi_image_selector.SelectorResources;
import me.nereo.multi_image_selector.utils.BitmapUtils;

/**
 * 拍照后的预览, 用于确认的页面
 */
public class SummitTake extends Activity implements View.OnClickListener{

	public static final String EXTRA_IMAGE_PATH = "image_path";
	private String imagePath = "";

	private ImageView imageView;
	private View summitButton;
	private View cancelButton;
	public Bitmap bitmap;

	int imageWidth;
	int imageHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SelectorResources.layout.activity_summit_capture);
		imageView = (ImageView) findViewById(SelectorResources.id.image);
		if(getIntent() != null){
			imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
			bitmap = BitmapUtils.decodeFile(imagePath);
			if(bitmap != null){
				imageWidth = bitmap.getWidth();
				imageHeight = bitmap.getHeight();
				imageView.setImageBitmap(bitmap);
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				// Integer scaling. Example: an 800 by 600 image on a 1080 by 1920 screen becomes
				// 1080 by 810. A 1000 by 4000 image first becomes 1080 by 4320, then the height
				// cap turns it into 480 by 1920.
				if(imageWidth != screenWidth){
					//按宽的比例修改图片大小
					imageHeight = imageHeight * screenWidth / imageWidth;
					imageWidth = screenWidth;
				}
				if(imageHeight > screenHeight){
					//按高的比例修改图片大小
					imageWidth = imageWidth * screenHeight / imageHeight;
					imageHeight = screenHeight;
				}
				// The cast requires the ImageView's parent in this layout to be a RelativeLayout.
				RelativeLayout.LayoutParams parames = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				parames.width = imageWidth;
				parames.height = imageHeight;
				imageView.setLayoutParams(parames);
			}
			summitButton = findViewById(SelectorResources.id.summit);
			cancelButton = findViewById(SelectorResources.id.canle);
			cancelButton.setOnClickListener(this);
			summitButton.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View view) {
		// Views are compared by identity with the stored buttons. The cancel branch calls no
		// setResult, so the photo at imagePath is not returned.
		if(view == summitButton){
			//确认
			Intent intent = new Intent();
			intent.putExtra("photo_path", imagePath);
			this.setResult(RESULT_OK, intent);
			this.finish();
		}else if(view == cancelButton){
			//重新拍照
			this.finish();
		}
	}
}

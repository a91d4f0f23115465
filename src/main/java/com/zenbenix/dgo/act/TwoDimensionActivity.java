/*
 * Shows a QR bitmap from the "qrcodeBitmap2" Parcelable extra, and closes when the background view
 * is tapped.
 */
package com.zenbenix.dgo.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;

public class TwoDimensionActivity extends BaseActivity{
	private ImageView qrImage;
	private View rootView;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lly_bg:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_two_dimension);
	}

	@Override
	protected void findViewById() {
		qrImage = (ImageView) findViewById(R.id.iv_code);

		rootView = findViewById(R.id.lly_bg);
	}

	@Override
	protected void initOther() {
		Intent intent = getIntent();
		if(intent != null){
			// A missing extra yields null, which leaves the image view empty.
			Bitmap qrcodeBitmap = intent.getParcelableExtra("qrcodeBitmap2");
			qrImage.setImageBitmap(qrcodeBitmap);
		}

	}

	@Override
	protected void setListener() {
		rootView.setOnClickListener(this);

	}

}

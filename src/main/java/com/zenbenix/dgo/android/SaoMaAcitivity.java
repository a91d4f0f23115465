/*
 * Shows a screen whose back area closes it and whose QR-code image opens CaptureActivity for
 * scanning.
 */
package com.zenbenix.dgo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbenix.dgo.R;
import com.zbar.lib.CaptureActivity;

public class SaoMaAcitivity extends Activity{
	private ImageView qrcode;
	private RelativeLayout imageView_saoma_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_saoma);
		// initView has to run after setContentView, because it looks up views in that layout.
		initView();
		
	}

	private void initView() {
		qrcode = (ImageView) this.findViewById(R.id.qrcode);
		imageView_saoma_back = (RelativeLayout) findViewById(R.id.imageView_saoma_back);
		
		imageView_saoma_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		qrcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts the scanner without asking for a result. This screen stays beneath it on
				// the back stack and shows again when the scanner closes.
				Intent intent = new Intent(SaoMaAcitivity.this, CaptureActivity.class);
				startActivity(intent);
			}
		});
		
	}
}

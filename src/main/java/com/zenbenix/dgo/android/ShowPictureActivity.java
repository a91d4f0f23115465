/*
 * An activity that only runs the base onCreate and sets no layout.
 */
package com.zenbenix.dgo.android;

import android.app.Activity;
import android.os.Bundle;

public class ShowPictureActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}

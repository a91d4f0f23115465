/*
 * Full-width popup built from the photo choice layout, with take, pick and cancel buttons. Cancel
 * dismisses the popup through PopupCancelListener. Each photo button runs its own listener first,
 * which is given this popup and the Activity, and then runs the caller's listener, joined through
 * the both helper.
 */
package com.zenbenix.dgo.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zenbenix.dgo.R;

public class PhotoPopupWindow extends PopupWindow {
		
	private Button takePhotoBtn, pickPhotoBtn, cancelBtn;
	private View view;

	@SuppressWarnings("deprecation")
	public PhotoPopupWindow(final Activity activity, OnClickListener itemClickListener){
		super(activity);
		LayoutInflater inflater = (LayoutInflater)activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The view is inflated with no parent and becomes the popup content only after its buttons
		// are wired.
		view = inflater.inflate(R.layout.dlg_alertdialog, null);
		takePhotoBtn = (Button) view.findViewById(R.id.btn_take_photo);
		pickPhotoBtn = (Button) view.findViewById(R.id.btn_pick_photo);
		cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
	    // 取消按钮
        cancelBtn.setOnClickListener(new PopupCancelListener(this));
        // 设置按钮监听
        
        pickPhotoBtn.setOnClickListener(itemClickListener);
        takePhotoBtn.setOnClickListener(itemClickListener);
        // These calls replace the listeners set just above, so a photo click runs the local
        // listener first and the caller's listener second.
        takePhotoBtn.setOnClickListener(both(new TakePhotoClickListener(this, activity), itemClickListener));
        pickPhotoBtn.setOnClickListener(both(new PickPhotoClickListener(this, activity), itemClickListener));
        // 设置PopupWindow的View
        this.setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // 半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置可以点击
        this.setOutsideTouchable(true);
        this. update();
	}

	/**
	 * Chains two listeners into one. first must not be null; second may be null, in which case it
	 * is skipped.
	 */
	private static OnClickListener both(final OnClickListener first, final OnClickListener second) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				first.onClick(v);
				if (second != null) {
					second.onClick(v);
				}
			}
		};
	}
}

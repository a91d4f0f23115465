package me.nereo.multi_image_take;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenbenix.dgo.R;

import me.nereo.multi_image_selector.SelectorResources;

/**
 * 拍照页面: camera preview with a square crop border. The photo is cropped to the square, saved
 * by PhotoSaveCallback and returned under "photo_path".
 */
public class ActivityCapture extends Activity implements SurfaceHolder.Callback, View.OnClickListener,
		View.OnTouchListener {

	private Camera camera;
	private SurfaceView surfaceView;
	private CameraCropBorderView borderView;
	View focusView;
	/** Set while a picture is being taken, so a second tap does not start another. */
	boolean takingPicture = false;
	/** Clockwise rotation from the camera sensor to the screen, for the preview and the photo. */
	int rotationDegrees = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SelectorResources.layout.activity_capture);
		surfaceView = (SurfaceView) findViewById(R.id.capture_surface);
		borderView = (CameraCropBorderView) findViewById(R.id.capture_border);
		focusView = findViewById(R.id.capture_focus);
		surfaceView.getHolder().addCallback(this);
		surfaceView.setOnTouchListener(this);
		borderView.setOnTouchListener(this);
		findViewById(R.id.capture_take).setOnClickListener(this);
		findViewById(R.id.capture_cancel).setOnClickListener(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			if (camera == null) {
				throw new RuntimeException("no camera");
			}
			rotationDegrees = cameraRotation();
			camera.setDisplayOrientation(rotationDegrees);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private int cameraRotation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(0, info);
		int degrees = 0;
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90: degrees = 90; break;
		case Surface.ROTATION_180: degrees = 180; break;
		case Surface.ROTATION_270: degrees = 270; break;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.capture_take) {
			if (camera != null && !takingPicture) {
				takingPicture = true;
				camera.takePicture(null, null, new PhotoSaveCallback(this));
			}
		} else if (v.getId() == R.id.capture_cancel) {
			finish();
		}
	}

	/** A touch on the preview shows the focus frame there and focuses; FocusCallback hides it. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && camera != null && !takingPicture) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) focusView.getLayoutParams();
			lp.leftMargin = (int) event.getX() - lp.width / 2;
			lp.topMargin = (int) event.getY() - lp.height / 2;
			focusView.setLayoutParams(lp);
			focusView.setVisibility(View.VISIBLE);
			try {
				camera.autoFocus(new FocusCallback(this));
			} catch (RuntimeException e) {
				focusView.setVisibility(View.INVISIBLE);
			}
		}
		return true;
	}

	/** Keeps the square of the photo that the crop border shows, centred like the border. */
	Bitmap processPhoto(Bitmap bitmap) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Rect rect = borderView.getRect();
		if (!rect.isEmpty() && borderView.getWidth() > 0) {
			side = Math.min(side, rect.width() * bitmap.getWidth() / borderView.getWidth());
		}
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
	}
}

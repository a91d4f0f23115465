/*
 * A custom view that animates falling flakes built by RainFlake and reacts to taps on them. An
 * endlessly repeating ValueAnimator drives FlakeUpdateListener, which moves each flake by elapsed
 * time and invalidates the view. onDraw then paints each flake bitmap rotated about its centre,
 * plus any label text. On touch-down, the topmost uncaught flake under the finger is replaced with
 * a highlighted copy and its index goes to the listener, which can label it through setFlakeText.
 * Size changes clear the flakes and restart the clock.
 */
package com.zenbenix.dgo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.utils.RainFlake;
import com.zenbenix.dgo.utils.SharedPrefs;

import java.util.ArrayList;

public class RedRainView extends View {
	private RainFlake currentFlake;
	/**
	 * Cached list size that both the drawing loop and the update listener iterate up to. Only
	 * setNumFlakes and onSizeChanged change it, so list edits must go through them.
	 */
	int flakeCount = 0;
	ArrayList<RainFlake> flakes = new ArrayList<RainFlake>();
	ValueAnimator flowAnimator = ValueAnimator.ofFloat(0, 1);
	Bitmap redNormalBitmap;
	Bitmap redHighlightBitmap;
	Bitmap spareBitmap;
	Bitmap extraBitmap;
	Bitmap reserveBitmap;
	Bitmap auxBitmap;
	long lastUpdateTime,lastFpsTime;
	int frameCount = 0;
	float fps = 0;
	Matrix matrix = new Matrix();
	String fpsText = "";
	String debugText = "";
	Paint textPaint;
	private OnFlakeDownListener touchListener = null;
	Paint bitmapPaint = new Paint();
	/**
	 * Passed to RainFlake.create for each flake that addFlakes adds.
	 */
	public int flakeHeight=1200;
	private Typeface typeface;

	public RedRainView(Context context) {
		super(context);
		typeface = Typeface.createFromAsset(context.getAssets(), "font/huakang.ttf");
		redNormalBitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.red_n);
		redHighlightBitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.red_h);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(getResources().getColor(R.color.txt_package_tip));//设置字体颜色
		textPaint.setTextSize(60);//设置字体大小
		flowAnimator.addUpdateListener(new FlakeUpdateListener(this));
		// -1 is ValueAnimator.INFINITE, so the 2 s cycle repeats until pause cancels it; only the
		// per-frame callbacks are used, not the animated value.
		flowAnimator.setRepeatCount(-1);
		flowAnimator.setDuration(2000);
	}

	public int getNumFlakes() {
		return flakeCount;
	}

	private void setNumFlakes(int num) {
		flakeCount = num;
		debugText = "numFlakes: " + flakeCount;
	}

	public void addFlakes(int num) {
		for (int i = 0; i < num; ++i) {
			if (i % 1 == 0) {
				flakes.add(RainFlake.create(getWidth(), redNormalBitmap, flakeHeight));
			}
		}
		setNumFlakes(flakes.size());
	}

	/**
	 * Removes up to num flakes from the end of the list and stops once the list is empty. With 3
	 * flakes and num 5, indices 2, 1 and 0 go, then index -1 ends the loop.
	 */
	public void removeFlakes(int num) {
		for (int i = 0; i < num; ++i) {
			int index = flakeCount - i - 1;
			if (index >= 0 && index < flakeCount) {
				flakes.remove(index);
			} else {
				break;
			}
		}
		setNumFlakes(flakes.size());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		flakes.clear();
		flakeCount = 0;
		addFlakes(0);
		flowAnimator.cancel();
		// Resetting both clocks keeps the first frame's elapsed time and the first FPS window from
		// covering the time before the resize.
		lastUpdateTime = System.currentTimeMillis();
		lastFpsTime = lastUpdateTime;
		frameCount = 0;
		flowAnimator.start();
	}
	/**
	 * Sums every glyph width rounded up, so it can come out slightly wider than Paint.measureText;
	 * null or empty text gives 0.
	 */
	public static int measureText(Paint paint, String text) {
		int result = 0;
		if (text != null && text.length() > 0) {
			int len = text.length();
			float[] widths = new float[len];
			paint.getTextWidths(text, widths);
				for (int j = 0; j < len; j++) {
					result += (int) Math.ceil(widths[j]);
				}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		for (int i = 0; i < flakeCount; ++i) {
			currentFlake = flakes.get(i);
			// Moves the bitmap centre to the origin, rotates by the flake angle, then moves it to
			// the flake position, so the rotation is about the bitmap's centre.
			matrix.setTranslate(-currentFlake.width / 2,
					-currentFlake.height / 2);
			matrix.postRotate(currentFlake.angle);
			matrix.postTranslate(currentFlake.width / 2 + currentFlake.x,
					currentFlake.height / 2 + currentFlake.y);
			textPaint.setTypeface(typeface);
			textPaint.setFakeBoldText(true); // true为粗体，false为非粗体
			c.drawBitmap(currentFlake.bitmap, matrix, bitmapPaint);
			if (currentFlake.getText()!=null) {

				// Left edge that centres the text on the flake: x + width/2 - textWidth/2.
				int tempXX=(int) (currentFlake.x+currentFlake.width*0.5-measureText(textPaint,currentFlake.getText())/2);
				if (!currentFlake.landed) {
					c.drawText(currentFlake.getText(), tempXX, currentFlake.y, textPaint);
				}else{
					// Once landed, the text is mirrored about groundY, so a flake 100 px below
					// groundY shows its text 100 px above it. It is drawn only while the flake is
					// less than a third of the screen height below groundY.
					if (currentFlake.y - currentFlake.groundY < SharedPrefs.getHeight() / 3){
						c.drawText(currentFlake.getText(), tempXX, currentFlake.groundY * 2 -currentFlake.y , textPaint);
					}

				}

				}
		}

		++frameCount;
		long time = System.currentTimeMillis();
		long diff = time - lastFpsTime;
		// The rate is recomputed about once a second: 62 frames over 1030 ms gives about 60.2.
		if (diff > 1000) {
			fps = (float) frameCount / ((float) diff / 1000.0f);
			fpsText = "fps: " + fps;
			lastFpsTime = time;
			frameCount = 0;
		}
	}

	public void pause() {
		flowAnimator.cancel();
	}

	public void resume() {
		flowAnimator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean handled = false;
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (this.touchListener != null) {

					int x = (int) e.getX();
					int y = (int) e.getY();

					// Scans from the end, so the last-added flake, which is also the last drawn
					// and so on top, wins where flakes overlap.
					for (int i = flakes.size() - 1; i >= 0; --i) {

						if (!flakes.get(i).isCaught()) {
							int width = flakes.get(i).width;
							int height = flakes.get(i).height;
							int x_start = (int) flakes.get(i).x;
							int y_start = (int) flakes.get(i).y;
							// Hit test against the unrotated box at the flake's x and y, with
							// edges excluded.
							if (x_start<x&&x<x_start+width&&y_start<y&&y<y_start+height){
								RainFlake flake = flakes.get(i);
								// The flake is replaced rather than changed: the copy uses the
								// highlight bitmap and keeps position, angle, speed and spin, with
								// the final flag set to true.
								flakes.set(
										i,
										RainFlake.create(getWidth(),
												redHighlightBitmap,
												flake.x, flake.y, flake.angle,
												flake.speedY, flake.spin, true));
								touchListener.onFlakeDown(i);
								break;
							}
						}

					}
				}
				// Down is consumed even with no listener or no hit, so the move and up events of
				// the same gesture keep coming to this view.
				handled = true;
				break;

			case MotionEvent.ACTION_MOVE:
				break;

			case MotionEvent.ACTION_UP:
				break;
		}

		return handled;
	}

	public void setFlakeText(int index, String text, boolean landed) {
		flakes.get(index).setText(text,landed);
	}

	public interface OnFlakeDownListener {
		void onFlakeDown(int index);
	}

	public void setOnDownActionListener(OnFlakeDownListener listener) {
		this.touchListener = listener;
	}
}

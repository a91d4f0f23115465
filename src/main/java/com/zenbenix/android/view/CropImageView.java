/*
 * Shows a drawable centred in the view under a fixed-size crop rectangle that the user drags with
 * one finger, dims everything outside that rectangle, and cuts the covered pixels out as a bitmap.
 * setImage stores the drawable and the crop size and flags a relayout. The next onDraw then runs
 * computeLayout once to place imageRect and cropRect, and every later draw reapplies them to the
 * drawable and the CropHandles. onTouchEvent picks a hit area on ACTION_DOWN and offsets cropRect
 * on moves. On ACTION_UP, clampCropRect pushes it back inside the view, and getCropImage reads it,
 * so it needs a layout to have run.
 */
package com.zenbenix.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪图片
 */
public class CropImageView extends View{
	String tag = CropImageView.class.getSimpleName();
	private float lastX = 0, lastY = 0;
	private int imageWidth, imageHeight;
	/**
	 * Gesture states: ONE is a single-pointer gesture, TWO is the first event seen with several
	 * pointers, and THREE is every later multi-pointer event, during which moves are ignored.
	 */
	private final int POINTER_ONE = 1, POINTER_TWO = 2, POINTER_THREE = 3;
	private int pointerState = POINTER_ONE;
	/**
	 * Results of hitTest; HIT_NONE is only set by constructor default and ACTION_POINTER_UP, never
	 * returned by hitTest.
	 */
	private final int HIT_TOP_LEFT = 1, HIT_TOP_RIGHT = 2,
	                HIT_BOTTOM_LEFT = 3, HIT_BOTTOM_RIGHT = 4,
	                HIT_INSIDE = 5, HIT_OUTSIDE = 6, HIT_NONE = 7;
	
	public int hitArea = HIT_NONE;
	protected float aspectRatio = 0;
	protected final float touchSlop = 5;
	protected Context context;
	protected Drawable drawable;
	protected final float handleScale = 0.333333F;
	protected CropHandles handles;
	/**
	 * All three are in view pixels: imageRect is where the scaled image sits, drawRect is the copy
	 * handed to the drawable as bounds, and cropRect is the draggable crop area, also used as the
	 * handle bounds.
	 */
	protected Rect imageRect = new Rect(), drawRect = new Rect(),cropRect = new Rect();
	/**
	 * When true, the next computeLayout rebuilds imageRect and cropRect from scratch, discarding
	 * any drag.
	 */
	protected boolean needsLayout = true;
	/**
	 * Whether the gesture started inside cropRect; a drag only moves the rectangle when it did.
	 */
	private boolean touchInCrop = true;

	public CropImageView(Context context) {
		super(context);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	@SuppressLint("NewApi")
	private void init(Context context) {
		this.context = context;
		// Draw with a software layer
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				setLayerType(1, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		handles = new CropHandles(context);
	}
	/**
	 * imageWidth and imageHeight are the crop size in dp, not the drawable size; computeLayout
	 * turns them into pixels with dpToPx.
	 */
	public void setImage(Drawable drawable,int imageWidth, int imageHeight) {
		this.drawable = drawable;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		needsLayout = true;
		invalidate();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// With two or more pointers the state steps ONE to TWO to THREE and then stays at THREE.
		if(event.getPointerCount() > 1){
			if(pointerState == POINTER_ONE){
				pointerState = POINTER_TWO;
			}else if(pointerState == POINTER_TWO){
				pointerState = POINTER_THREE;
			}
		}else{
			// Back to one pointer after a multi-touch: lastX/lastY are reset to the remaining
			// finger so the next move does not jump by the distance between fingers.
			if(pointerState == POINTER_TWO || pointerState == POINTER_THREE){
				lastX = event.getX();
				lastY = event.getY();
			}
			pointerState = POINTER_ONE;
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// The hit area is fixed once per gesture here and decides what later moves do.
			hitArea = hitTest((int) lastX, (int) lastY);
			touchInCrop = cropRect.contains((int) event.getX(),
					(int) event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if(pointerState == POINTER_THREE){
				break;
			}
			if(pointerState == POINTER_ONE){
				// Deltas are truncated toward zero while lastX/lastY still advance, so a 0.6 px
				// move yields 0 and is dropped rather than accumulated.
				int deltaX = (int) (event.getX() - lastX);
				int deltaY = (int) (event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
				if(deltaX == 0 && deltaY == 0){
					break;
				}
				// Only HIT_INSIDE moves the rectangle; corner hits leave it unchanged.
				switch(hitArea){
					case HIT_INSIDE:
						if (touchInCrop) {
							cropRect.offset(deltaX, deltaY);
						}
						break;
				}
				// sort keeps left <= right and top <= bottom.
				cropRect.sort();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Clamping happens only on release, so during a drag the rectangle may extend past the
			// view edges.
			clampCropRect();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Clearing the hit area stops any remaining finger from dragging the rectangle.
			hitArea = HIT_NONE;
			break;
		}
		return true;
	}
	
	/**
	 * Tests the four corner squares of the handle bounds first, each handleWidth by handleHeight,
	 * then the whole bounds; left/top edges are inclusive, right/bottom exclusive. Example with
	 * bounds (100,100)-(300,300) and 40 px handles: (110,290) is HIT_BOTTOM_LEFT, (200,200) is
	 * HIT_INSIDE, (350,200) is HIT_OUTSIDE.
	 */
	public int hitTest(int x, int y) {
        if (handles.getBounds().left <= x && 
     		   x < handles.getBounds().left + (handles.getHandleWidth()) 
     		   && handles.getBounds().top <= y
               && y < handles.getBounds().top + (handles.getHandleHeight())) {
     	   return HIT_TOP_LEFT;
        } else if (handles.getBounds().right - (handles.getHandleWidth()) 
     		   <= x 
     		   && x < handles.getBounds().right 
     		   && handles.getBounds().top 
     		   <= y && y < handles.getBounds().top + (handles.getHandleHeight())) {
     	   return HIT_TOP_RIGHT;
        } else if (handles.getBounds().left <= x 
     			&& x < handles.getBounds().left + (handles.getHandleWidth())
                && handles.getBounds().bottom - (handles.getHandleHeight())
     		   <= y && y < handles.getBounds().bottom) {
     	   return HIT_BOTTOM_LEFT;
        } else if ( handles.getBounds().right - (handles.getHandleWidth())
     			<= x && x < handles.getBounds().right && 
     			handles.getBounds().bottom - (handles.getHandleHeight())
     		   <= y && y < handles.getBounds().bottom) {
     	   return HIT_BOTTOM_RIGHT;
        } else if (handles.getBounds().contains(x, y)) {
            return HIT_INSIDE;
        } else {
            return HIT_OUTSIDE;
        }
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if (drawable == null || drawable.getIntrinsicWidth() == 0
				|| drawable.getIntrinsicHeight() == 0) {
			return; // nothing to draw (empty bounds)
		}
		
		// Must run before drawing, since it sets the bounds the drawable and handles draw into.
		computeLayout();
		drawable.draw(canvas);
		canvas.save();
		// Clipping to everything except cropRect lets drawColor dim only the outside with
		// translucent black; save/restore keeps the handles unclipped.
		canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
		canvas.drawColor(Color.parseColor("#a0000000"));
		canvas.restore();
		handles.draw(canvas);
	}
	
	/**
	 * The image is its intrinsic width times density, capped at the view width, with height from
	 * the aspect ratio. Example: view 1080x1920, density 3, drawable 400x300 gives width
	 * min(1080,1200)=1080, height 810, imageRect (0,555)-(1080,1365); a 300x300 dp crop becomes
	 * 900x900 at (90,510).
	 */
	protected void computeLayout() {
		if (needsLayout) {
			aspectRatio = (float) ((float) drawable.getIntrinsicWidth() / (float) drawable
					.getIntrinsicHeight());
			
			float density = context.getResources().getDisplayMetrics().density;
			int width = Math.min(getWidth(),
					(int) (drawable.getIntrinsicWidth() * density + 0.5f));
			int height = (int) (width / aspectRatio);
			int x = (getWidth() - width) / 2;
			int y = (getHeight() - height) / 2;
			imageRect.set(x, y, x + width, y + height);
			drawRect.set(imageRect);
			int cropWidth = dpToPx(context, imageWidth);
			int cropHeight = dpToPx(context, imageHeight);
			// An oversized crop is shrunk to fit the view while keeping the imageWidth:imageHeight
			// ratio, in integer arithmetic.
			if(cropWidth > getWidth()){
				cropWidth = getWidth();
				cropHeight = cropWidth * imageHeight / imageWidth;
			}
			if(cropHeight > getHeight()){
				cropHeight = getHeight();
				cropWidth = cropHeight * imageWidth / imageHeight;
			}
			int xCrop = (getWidth() - cropWidth)/2;
			int yCrop = (getHeight() - cropHeight)/2;
			cropRect.set(xCrop, yCrop, xCrop + cropWidth, yCrop + cropHeight);
			needsLayout = false;
		}
		// Runs on every draw, so the drawable and handles always follow the current rectangles.
		drawable.setBounds(drawRect);
		handles.setBounds(cropRect);
	}
	/**
	 * Shifts cropRect back inside the view without resizing it; the right/bottom checks run after
	 * left/top and override them. Example: view width 1080, left 300, width 900 gives right 1200,
	 * so newX becomes 180.
	 */
	protected void clampCropRect() {
		int newX = cropRect.left, newY = cropRect.top;

		boolean invalidated = false;
		if (cropRect.left < 0) {
			newX = 0;
			invalidated = true;
		}
		if (cropRect.top < 0) {
			newY = 0;
			invalidated = true;
		}
		if (cropRect.right > getWidth()) {
			newX = getWidth() - cropRect.width();
			invalidated = true;
		}
		if (cropRect.bottom > getHeight()) {
			newY = getHeight() - cropRect.height();
			invalidated = true;
		}
		cropRect.offsetTo(newX, newY);
		if (invalidated) {
			invalidate();
		}
	}
	/**
	 * Renders the drawable into a view-sized RGB_565 bitmap (no alpha) and cuts out cropRect,
	 * scaled by the imageRect/drawRect width ratio. Bitmap.createBitmap throws when cropRect
	 * reaches outside the view, so it relies on clampCropRect having run.
	 */
	public Bitmap getCropImage() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.draw(canvas);

		Matrix matrix = new Matrix();
		float rx = (float) imageRect.width() / (float) drawRect.width();
		matrix.postScale(rx, rx);
		Bitmap cropped = Bitmap.createBitmap(bitmap, cropRect.left,
				cropRect.top, cropRect.width(), cropRect.height(), matrix, true);
		bitmap.recycle();
		return cropped;
	}
	/**
	 * Rounds to the nearest pixel: 300 dp at density 2.625 gives 787.5 + 0.5, truncated to 788.
	 */
	public int dpToPx(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float px = dp * metrics.density;
		return (int) (px + 0.5f);
	}
}

/*
 * Draws a crop frame over the movable picture and cuts out the frame's area. The frame is centered
 * in the view and is either a circle of radius radius or a cropWidth x cropHeight rectangle,
 * chosen by setRound or configure. cropBitmap hides the frame through the capturing flag,
 * snapshots the view and copies its central cropWidth x cropHeight pixels into a new bitmap.
 */
package com.lanmeRo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.SharedPrefs;

/**
 * 图片裁剪
 */
public class ImageCut extends MyImageView {
    private Paint paint = new Paint();
    private int radius = 200; // 半径
    /**
     * True while cropBitmap snapshots the view, so that onDraw leaves the frame out of the crop.
     */
    private boolean capturing = false;
    private Xfermode clearMode;
    private boolean round = true; // 圆形
    private int cropWidth = 400; // 裁剪宽度
    private int cropHeight = 400; // 裁剪高度
    private RectF cropBoundsF;
    private Rect cropBounds;

    public ImageCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.abc_color));
        paint.setAntiAlias(true);

        clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    /**
     * 触摸事件处理
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 绘制事件处理
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 裁剪部分，截图时不绘制
        if (!capturing) {
            // The layer bounds cover the whole view; they are computed on the first draw and
            // reused afterwards.
            if (cropBoundsF == null || cropBoundsF.isEmpty()) {
                cropBounds = new Rect(0, 0, getWidth(), getHeight());
                cropBoundsF = new RectF(cropBounds);

            }

            // Drawing into a separate layer lets DST_OUT erase only the shape just drawn, not the
            // picture underneath.
            int index = canvas.saveLayer(cropBoundsF, null,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            // A white shape about 1 dp larger than the frame is drawn, then the frame-sized shape
            // is erased from it, which leaves a thin white outline around the crop area.
            paint.setColor(0XFFFFFFFF);
            if (round) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius
                        + DensityUtils.dpToPx(getContext(), 1.0f), paint);
            } else {
                canvas.drawRect((getWidth() / 2 - cropWidth / 2)
                                - DensityUtils.dpToPx(getContext(), 1.0f),
                        (getHeight() / 2 - cropHeight / 2)
                                - DensityUtils.dpToPx(getContext(), 1.0f),
                        (getWidth() / 2 + cropWidth / 2)
                                + DensityUtils.dpToPx(getContext(), 1.0f),
                        (getHeight() / 2 + cropHeight / 2)
                                + DensityUtils.dpToPx(getContext(), 1.0f),
                        paint);

            }
            paint.setXfermode(clearMode);
            paint.setColor(0XFFFFFFFF);

            if (round) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius,
                        paint);
            } else {
                canvas.drawRect(getWidth() / 2 - cropWidth / 2,
                        getHeight() / 2 - cropHeight / 2,
                        getWidth() / 2 + cropWidth / 2,
                        getHeight() / 2 + cropHeight / 2, paint);
            }

            canvas.restoreToCount(index);

            // Resets the mode so the next frame's outer shape is drawn normally instead of
            // erasing.
            paint.setXfermode(null);
        }

    }

    public boolean isRound() {
        return round;
    }

    /**
     * The flag does not affect sizing, which is always a square: a 1080 px screen gives
     * 1080/20*20*7/10 = 756 px sides and a radius of 378 - 30 = 348.
     */
    public void setRound(boolean round) {
        this.round = round;
        cropWidth = SharedPrefs.getWidth() / 20 * 20 * 7 / 10;
        cropHeight = cropWidth;
        radius = SharedPrefs.getWidth() / 20 * 20 * 7 / 20 - 30;
    }

    public void configure(boolean round, int imageWidth, int imageHeight) {
        this.round = round;
        // A target wider than tall gets a full-width 3:2 frame, for example 1068x712 on a 1080 px
        // screen; any other target gets the 756 px square. radius changes only in the square case.
        if (imageWidth > imageHeight) {
            cropWidth = (SharedPrefs.getWidth() - 10) / 3 * 3;
            cropHeight = cropWidth * 2 / 3;
        } else {
            cropWidth = SharedPrefs.getWidth() / 20 * 20 * 7 / 10;
            cropHeight = cropWidth;
            radius = SharedPrefs.getWidth() / 20 * 20 * 7 / 20 - 30;
        }
    }

    /**
     * 裁剪图片
     */
    public Bitmap cropBitmap() {
        Bitmap cropBitmap = null;
        Paint paint = new Paint();
        // getDrawingCache redraws the view synchronously, so onDraw sees capturing set and leaves
        // the outline out of the snapshot; the copy is taken before disabling the cache releases
        // it.
        capturing = true;
        invalidate();
        setDrawingCacheEnabled(true);
        Bitmap sourceBitmap = getDrawingCache().copy(
                getDrawingCache().getConfig(), false);
        setDrawingCacheEnabled(false);
        capturing = false;
        try {
            cropBitmap = Bitmap.createBitmap(cropWidth, cropHeight,
                    Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return cropBitmap;
        } catch (OutOfMemoryError e) {
            return cropBitmap;
        }
        Canvas canvas = new Canvas(cropBitmap);
        // The snapshot keeps its size and is shifted so its center lands on the output center. For
        // a 1080x1500 view and a 756 crop, rf = (-162, -372, 918, 1128), so view pixel (162, 372),
        // the frame's top-left corner, becomes output (0, 0). Round frames still produce a square
        // bitmap.
        RectF rf = new RectF(-sourceBitmap.getWidth() / 2 + cropWidth / 2,
                -getHeight() / 2 + cropHeight / 2, sourceBitmap.getWidth()
                - sourceBitmap.getWidth() / 2 + cropWidth / 2, getHeight()
                - getHeight() / 2 + cropHeight / 2);
        try {
            canvas.drawBitmap(sourceBitmap, null, rf, paint);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
        capturing = false;
        return cropBitmap;
    }
}

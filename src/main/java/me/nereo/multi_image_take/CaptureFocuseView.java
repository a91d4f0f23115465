/*
 * Draws a white rectangle along the view's four edges, plus a short tick pointing inward from the
 * middle of each edge. It keeps no state apart from the paint, so every draw depends only on the
 * current width and height.
 */
package me.nereo.multi_image_take;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CaptureFocuseView extends View {

    private Paint paint;
    /**
     * The length is in raw pixels and is not scaled by screen density.
     */
    private static final int cornerLength = 10; // 刻度线长度

    public CaptureFocuseView(Context context) {
        super(context);
        initPaint();
    }

    public CaptureFocuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CaptureFocuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Every constructor calls this. The 4 px stroke width is also unscaled, and the paint's
     * default FILL style is fine for drawLine.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xFFFFFFFF); // 设置画笔颜色
        paint.setStrokeWidth(4); // 设置画笔宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Lines are drawn on the edge coordinates 0, w and h themselves. A stroke is centred on
        // its line, so about half of its 4 px width falls outside the view's bounds.
        int w = getWidth();
        int h = getHeight();
        int w2 = w / 2;
        int h2 = h / 2;
        // 上边和右边
        canvas.drawLine(0, 0, w , 0, paint); // 水平线
        canvas.drawLine(w, 0, w , h , paint); // 垂直线


        // 下边和左边
        canvas.drawLine(w, h , 0, h , paint); // 水平线
        canvas.drawLine(0, h, 0, 0 , paint); // 垂直线

        // 各边中点的刻度线
        canvas.drawLine(w2, 0, w2, cornerLength , paint); // 上
        // Each tick runs cornerLength pixels inward from an edge midpoint. For a 200 by 100 view,
        // the bottom tick goes from (100, 100) to (100, 90).
        canvas.drawLine(w2, h, w2, h - cornerLength , paint); // 下
        canvas.drawLine(0, h2, cornerLength, h2 , paint); // 左
        canvas.drawLine(w, h2, w - cornerLength, h2 , paint); // 右
    }
}

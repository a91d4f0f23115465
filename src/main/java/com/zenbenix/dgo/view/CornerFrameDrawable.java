/*
 * Draws a thin rectangle with a thicker L-shaped mark at each of its four corners, like a
 * viewfinder frame. setBounds grows the requested rectangle outward by half the corner size on
 * every side. draw then shrinks it back by the same amount, so the thin rectangle lands on the
 * bounds the caller passed in. Every offset is recomputed from the corner size in dp through
 * dpToPx, using the context given to the constructor.
 */
package com.zenbenix.dgo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CornerFrameDrawable extends Drawable {
	/**
	 * Corner size in dp, converted to pixels each time it is used.
	 */
	private int cornerSize = 50;
	private Paint borderPaint = new Paint();
	private Paint accentPaint = new Paint();
	private Context context;

	public CornerFrameDrawable(Context context) {
		// setColor(Color.WHITE) below replaces the whole ARGB value, alpha included, so both
		// paints end fully opaque white.
		borderPaint.setARGB(200, 50, 50, 50);
		borderPaint.setStrokeWidth(1);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.WHITE);
		accentPaint.setARGB(200, 50, 50, 50);
		accentPaint.setStrokeWidth(7);
		accentPaint.setStyle(Paint.Style.STROKE);
		accentPaint.setAntiAlias(true);
		accentPaint.setColor(Color.WHITE);
		this.context = context;
	}

	/**
	 * Returns the corner size in pixels, the same value getCornerSize gives; 50 dp at density 2.0
	 * is 100 px.
	 */
	public int getInset() {
		return dpToPx(context, cornerSize);
	}

	public int getCornerSize() {
		return dpToPx(context, cornerSize);
	}

	@Override
	public void draw(Canvas c) {
		int l = getBounds().left;
		int t = getBounds().top;
		int r = getBounds().right;
		int b = getBounds().bottom;
		// At density 2.0 half the corner is 50 px: bounds (0,0,400,300), widened by setBounds from
		// (50,50,350,250), draw the thin rectangle back at (50,50,350,250).
		c.drawRect(new Rect(l + dpToPx(context, cornerSize) / 2, t + dpToPx(context, cornerSize) / 2, r - dpToPx(context, cornerSize) / 2, b
						- dpToPx(context, cornerSize) / 2), borderPaint);
		// Left-top corner
		c.drawLine(l + dpToPx(context, cornerSize) / 2 - 3.5f, t + dpToPx(context, cornerSize) / 2,
				l + dpToPx(context, cornerSize) - 8, t + dpToPx(context, cornerSize) / 2, accentPaint);
		// This is the vertical arm of the top-left mark, 30 px long. The horizontal arm above it
		// starts 3.5 px, half the 7 px accent width, left of the corner so the two thick arms meet
		// without a notch. It stops 8 px short of a full half-corner length.
		c.drawLine(l + dpToPx(context, cornerSize) / 2, t + dpToPx(context, cornerSize) / 2, l + dpToPx(context, cornerSize) / 2,
				t + dpToPx(context, cornerSize) / 2 + 30, accentPaint);

		// Right-top corner
		c.drawLine(r - dpToPx(context, cornerSize) + 8, t + dpToPx(context, cornerSize) / 2, r - dpToPx(context, cornerSize) / 2,
				t + dpToPx(context, cornerSize) / 2, accentPaint);
		// The top-right vertical arm starts 3.5 px above the corner for the same square join; its
		// horizontal arm begins 8 px inside a full half-corner span.
		c.drawLine(r - dpToPx(context, cornerSize) / 2, t + dpToPx(context, cornerSize) / 2 - 3.5f, r - dpToPx(context, cornerSize) / 2,
				t + dpToPx(context, cornerSize) / 2 + 30, accentPaint);

		// Left-bottom corner
		c.drawLine(l + dpToPx(context, cornerSize) / 2 - 3.5f, b - dpToPx(context, cornerSize) / 2, l + dpToPx(context, cornerSize) - 8,
				b - dpToPx(context, cornerSize) / 2, accentPaint);
		// The bottom marks point upward, so their vertical arms subtract 30 instead of adding it.
		c.drawLine(l + dpToPx(context, cornerSize) / 2, b - dpToPx(context, cornerSize) / 2, l + dpToPx(context, cornerSize) / 2,
				b - dpToPx(context, cornerSize) / 2 - 30, accentPaint);

		// Right-bottom corner
		c.drawLine(r - dpToPx(context, cornerSize) + 8, b - dpToPx(context, cornerSize) / 2, r - dpToPx(context, cornerSize) / 2,
				b - dpToPx(context, cornerSize) / 2, accentPaint);
		// Drawn from the upper end down, ending 3.5 px below the corner to square off the join
		// with the bottom-right horizontal arm.
		c.drawLine(r - dpToPx(context, cornerSize) / 2, b - dpToPx(context, cornerSize) / 2 - 30, r - dpToPx(context, cornerSize) / 2,
				b - dpToPx(context, cornerSize) / 2 + 3.5f, accentPaint);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setBounds(Rect bounds) {
		// Outward expansion that draw undoes; callers pass the area the thin rectangle should
		// outline, not the area the marks need.
		super.setBounds(new Rect(bounds.left - dpToPx(context, cornerSize) / 2, bounds.top - dpToPx(context, cornerSize) / 2, bounds.right
						+ dpToPx(context, cornerSize) / 2, bounds.bottom + dpToPx(context, cornerSize) / 2));
	}

	/**
	 * Scales dp by display density and rounds to nearest by adding 0.5 before truncating: 50 dp at
	 * density 1.5 is 75 + 0.5 = 75.5, giving 75 px.
	 */
	public int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

}

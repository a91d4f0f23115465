/*
 * Draws a vertical letter index and turns touches on it into letter picks. onDraw splits the
 * height into one equal row per entry of LETTERS and colours the row in chosen blue. onTouchEvent
 * maps the touch's y to a row; only when the row changes does it update chosen, call the listener,
 * show the letter in the optional text view and redraw. Up or cancel resets chosen to -1, hides
 * the text view and redraws.
 */
package com.zenbenix.dgo.contactUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a contact list: A to Z and #, one row each over the view's
 * height. Touching or dragging over a row reports its letter once and shows it in the text
 * view; lifting the finger hides that text view again.
 */
public class SideBar extends View {

    public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    private SideBarLetterListener listener;
    private TextView textView;
    /**
     * -1 means no row is picked; comparing against it also keeps a drag within one row from
     * reporting that letter again.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(SideBarLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is skipped until layout has given the view a height.
        if (getHeight() == 0) {
            return;
        }
        // For example, a height of 540 gives 27 rows of 20 px and a text size of 14.
        float rowHeight = (float) getHeight() / LETTERS.length;
        paint.setTextSize(rowHeight * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits 80% of the way down each row: with 20 px rows, "A" is drawn at y
            // 16 and "B" at y 36.
            canvas.drawText(LETTERS[i], x, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            invalidate();
            return true;
        }
        if (getHeight() > 0) {
            // For example, y 105 on a 540 px view gives 105/540*27 = 5.25, truncated to 5, so "F".
            // The cast truncates toward zero, so a touch slightly above the top, such as y -10,
            // gives -0.5 and then 0, "A". A touch below the bottom, such as y 545, gives 27, which
            // the bounds check rejects.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index != chosen && index >= 0 && index < LETTERS.length) {
                chosen = index;
                if (listener != null) {
                    listener.onLetterChanged(LETTERS[index]);
                }
                if (textView != null) {
                    textView.setText(LETTERS[index]);
                    textView.setVisibility(View.VISIBLE);
                }
                invalidate();
            }
        }
        // Returning true for every event keeps the view receiving the rest of a gesture, including
        // the move events of a drag.
        return true;
    }

    /**
     * Called with one of the strings in LETTERS, from inside onTouchEvent.
     */
    public interface SideBarLetterListener {
        void onLetterChanged(String s);
    }
}

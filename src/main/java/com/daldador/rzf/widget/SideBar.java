/*
 * Draws the entries of LETTERS evenly over the padded height and maps each touch Y to one of them.
 * dispatchTouchEvent notifies the listener and overlay only when the index changes, then
 * invalidates so onDraw highlights the chosen letter. The listener and overlay are optional.
 */
package com.daldador.rzf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index at the side of an alphabetical list (A-Z and #). Touching or dragging over it
 * reports the letter under the finger to the listener and shows it in the overlay TextView
 * given with setTextView, which hides again when the finger lifts.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the highlighted entry, -1 while no finger is down; it makes a drag
     * that stays in one slot report its letter just once.
     */
    private int mChoose = -1;
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 11sp: scaled density makes the letters follow the user's font-size setting.
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float singleHeight = height / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#2F7CF6") : Color.parseColor("#666666"));
            mPaint.setTypeface(i == mChoose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Centres each letter vertically in its slot: half a slot below the slot's top, then
            // moved by the midpoint of ascent and descent so the glyphs sit on that line.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f
                    - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With 540px of padded height each slot is 20px, so a touch 250px below the top padding
        // gives 250/540*27 = 12.5, truncated to 12, "M"; a touch past the bottom gives 27 or more
        // and is ignored below.
        int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                if (index >= 0 && index < LETTERS.length && index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the whole gesture, including moves off the bar, coming here
        // until the finger lifts.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}

// Stand-in for LoopView 0.1.x (com.weigan.loopview), not served by Maven Central: a wheel of text rows; dragging or tapping a row chooses it and reports it to the listener.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ROWS = 7;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selected;
    private boolean loop = true;
    private float downY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        setTextSize(16);
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
        invalidate();
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        selected = initPosition;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** 滚到 position 并通知监听 */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selected = position;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    private float rowHeight() {
        return textPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, h = rowHeight();
        for (int d = -VISIBLE_ROWS / 2; d <= VISIBLE_ROWS / 2; d++) {
            int i = loop && !items.isEmpty() ? ((selected + d) % items.size() + items.size()) % items.size() : selected + d;
            if (i >= 0 && i < items.size()) {
                textPaint.setColor(d == 0 ? 0xFF313131 : 0xFFAFAFAF);
                // Rows are drawn flat, evenly spaced and in two colours, without the curved wheel
                // that LoopView paints, where rows shrink toward the edges.
                canvas.drawText(items.get(i), getWidth() / 2f, cy + d * h - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, dividerPaint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            float dy = downY - event.getY();
            // 拖动：按拖过的行数滚动；轻点：选中点到的那一行
            int rows = Math.round((Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop() ? dy : event.getY() - getHeight() / 2f) / rowHeight());
            int target = selected + rows;
            target = loop ? (target % items.size() + items.size()) % items.size() : Math.max(0, Math.min(items.size() - 1, target));
            // The selection jumps straight to the target row when the finger lifts, with no fling
            // or scroll animation. LoopView scrolls the wheel smoothly and reports the row once it
            // settles.
            setCurrentPosition(target);
        }
        return true;
    }
}

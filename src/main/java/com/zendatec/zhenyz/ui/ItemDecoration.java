/*
 * Draws solid divider lines between the rows or columns of a linear RecyclerView. getItemOffsets
 * reserves the divider's thickness after each item, and onDraw paints the divider inside that
 * space.
 */
package com.zendatec.zhenyz.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 列表分割线
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation   LinearLayout.VERTICAL(1) 横线, HORIZONTAL(0) 竖线
     * @param dividerColor  颜色
     * @param dividerHeight 宽度(px)
     */
    public ItemDecoration(int orientation, int dividerColor, int dividerHeight) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than LinearLayout.VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayout.VERTICAL) {
            // Space goes below every item, including the last one, so a divider also appears after
            // the final row.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Children of a RecyclerView always carry RecyclerView.LayoutParams, so this cast
            // holds.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayout.VERTICAL) {
                // Starting below the bottom margin puts the line in the gap reserved by
                // getItemOffsets. The line spans the list's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                // Horizontal case: mDividerHeight is the line's width, drawn right of each child's
                // right margin and spanning the padded height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}

/*
 * Measures and positions children in wrapped rows. onMeasure walks the visible children, adding up
 * row widths and heights to find the widest row and the total of all row heights. onLayout repeats
 * the same walk to place each child at the running x offset and the current row's top. The two
 * passes share no fields, so their break rules must stay identical or children will be placed
 * outside the measured size. The LayoutParams overrides give every child MarginLayoutParams, which
 * both passes cast to.
 */
package com.jalrano.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when the next child would not fit in
 * the width. Children's margins are honoured; gone children take no room.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything goes on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        // width is the widest finished row and height the sum of finished row heights; lineWidth
        // and lineHeight describe the row being filled.
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With no used width or height passed, each child is measured as if alone on a row:
            // the parent's padding and the child's margins are taken off the parent spec, and
            // nothing else is.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that does not fit starts a new row, unless the row is still empty.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // This closes the current row: its width may raise the maximum and its height is
                // added, and the child then opens the next row. Example with maxLineWidth 100 and
                // children 60, 50 and 30 wide: 60 fits, 60+50=110 breaks, then 50+30=80 fits, so
                // the measured width is max(60, 80) = 80.
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                // A child wider than maxLineWidth that lands on an empty row is still placed
                // there, so a row can be wider than the limit.
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here. With no visible
        // children all four values stay 0 and only the padding is measured.
        width = Math.max(width, lineWidth);
        height += lineHeight;

        // resolveSize returns the content size under UNSPECIFIED, caps it at the spec size under
        // AT_MOST, and returns the spec size under EXACTLY.
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break at the same places as in onMeasure, against the width actually given.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                top += lineHeight;
                // Resetting lineWidth to 0 sends the next child back to the left padding edge on
                // the new row.
                lineWidth = 0;
                lineHeight = 0;
            }
            // The child's own rectangle sits inside its margins; its width including margins then
            // moves lineWidth on for the next child.
            int childLeft = getPaddingLeft() + lineWidth + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop,
                    childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When other params are rejected, addView converts them through
        // generateLayoutParams(ViewGroup.LayoutParams), so the casts to MarginLayoutParams in both
        // passes always hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params inflated from XML read the layout_margin attributes as well as width and height.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are copied from params of another kind, so the margins start at 0.
        return new MarginLayoutParams(p);
    }
}

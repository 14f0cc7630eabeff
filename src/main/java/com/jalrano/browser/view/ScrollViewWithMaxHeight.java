/*
 * A ScrollView that caps its own measured height at a set maximum and keeps the measured width.
 */
package com.jalrano.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithMaxHeight extends ScrollView {
    private int maxHeight = 0;

    public ScrollViewWithMaxHeight(Context context) {
        super(context);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured first with no cap, and only the final height is cut. The cap
        // starts at 0, so before setMaxHeight any positive height becomes 0. With a maximum of
        // 400, a 600-tall measure ends as 400.
        if (getMeasuredHeight() > maxHeight)
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}

/*
 * A plain TextView subclass with no behaviour of its own. Its shorter constructors chain to the
 * three-argument one and pass textViewStyle as the default style, so it is styled like an ordinary
 * TextView whether inflated or built in code.
 */
package com.jalrano.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One item of the restyle popup (logo, background, skin, transparency). It shows the label given
 * by android:text in the layout and is clicked like any view.
 */
public class ItemView extends TextView {

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

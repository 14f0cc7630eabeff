/*
 * A tile made of a circular logo, a name label and a delete icon, inflated into itself and sized
 * to one fifth of the screen width. Callers set the image from a drawable, a resource id or a
 * bitmap. They can also show or hide the delete icon and attach its click listener.
 */
package com.jalrano.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrano.browser.R;
import com.jalrano.browser.utils.AppScreenMgr;

public class HomeItemView extends RelativeLayout {
    private CircleImageView mLogo, mDelete;
    private TextView mContent;

    public HomeItemView(Context context) {
        this(context, null);
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        int screenWidth = AppScreenMgr.getScreenWidth(context);
        // Built in code there are no attributes to read the height from, so it wraps its content.
        ViewGroup.LayoutParams layoutParams = attrs == null
                ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.LayoutParams(context,attrs);
        // The width is always one fifth of the screen width, whatever the attributes say. A
        // 1080-pixel screen gives 216.
        layoutParams.width= screenWidth / 5;
        setLayoutParams(layoutParams);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout to this view, so the child views are found
        // through it.
        View rootView = inflate(context, R.layout.custom_home_item_view, this);
        mLogo = rootView.findViewById(R.id.home_item_circle_imageView);
        mContent = rootView.findViewById(R.id.home_item_name_textView);
        mDelete = rootView.findViewById(R.id.home_item_delete_imageView);
    }

    public void setDeleteVisibility(boolean show) {
        // GONE rather than INVISIBLE, so a hidden icon takes no space.
        mDelete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setImageLogo(Drawable drawable) {
        mLogo.setImageDrawable(drawable);
    }
    public void setImageLogo(int res) {
        mLogo.setImageResource(res);
    }

    public void setImageLogo(Bitmap bitmap) {
        mLogo.setImageBitmap(bitmap);
    }

    public void setDeleteListener(OnClickListener onClickListener) {
        mDelete.setOnClickListener(onClickListener);
    }

    public void setContentText(String text) {
        // Null or empty text is ignored, and the previous label stays.
        if(!TextUtils.isEmpty(text)) {
            mContent.setText(text);
        }
    }
}

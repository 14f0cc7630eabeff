/*
 * Builds a confirmation dialog from the custom_dialog_download layout and exposes setters that
 * fill its name and size text and attach the OK button's listener. onCreate is the only place the
 * three view fields are looked up, so every setter depends on show() having run first. Closing the
 * dialog after OK is left to the listener.
 */
package com.jalrano.browser.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrano.browser.R;

/**
 * Asks before a download: shows the file's name and size, and its OK button runs the listener
 * given by setmOkListener. The views exist once show() has run onCreate, so the setters are called
 * after show().
 */
public class DownloadDialog extends Dialog {

    private TextView mNameText;
    private TextView mSizeText;
    private Button mOkButton;

    public DownloadDialog(@NonNull Context context) {
        // Every instance uses the DIYEditDialog style; no constructor here takes another theme.
        super(context, R.style.DIYEditDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window cancels the dialog, which also dismisses it.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.custom_dialog_download);
        mNameText = findViewById(R.id.custom_dialog_download_name);
        mSizeText = findViewById(R.id.custom_dialog_download_size);
        // Until these lookups run, all three fields are null.
        mOkButton = findViewById(R.id.custom_dialog_download_btn_ok);
    }

    public void setName(String name) {
        mNameText.setText(name);
    }

    public void setSize(String size) {
        mSizeText.setText(size);
    }

    /**
     * The listener receives the OK button itself, whose id is custom_dialog_download_btn_ok.
     */
    public void setmOkListener(View.OnClickListener listener) {
        mOkButton.setOnClickListener(listener);
    }
}

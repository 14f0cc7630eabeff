/*
 * A dialog for editing the download directory. Each show loads the saved path into a text field. A
 * text watcher turns the field red whenever FileUtils reports no write access to the typed path,
 * and back to the regular colour otherwise. The button saves the text after
 * FileUtils.addNecessarySlashes and closes the dialog. The colour does not block saving.
 */
package com.jalrano.browser.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrano.browser.R;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.utils.FileUtils;

public class DownloadLocationDialog extends Dialog {

    private Button button;
    private EditText mDownloadEdit;
    private PreferenceManager manager;

    public DownloadLocationDialog(@NonNull Context context) {
        super(context, R.style.DIYEditDialog);
    }

    public DownloadLocationDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.DIYEditDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in the constructor, so the preference manager, like the views,
        // exists only after the first show. The read in show depends on that too.
        manager=new PreferenceManager(getContext());
        // Touching outside cancels without saving. Only the button below writes the directory.
        setCanceledOnTouchOutside(true);
     setContentView(R.layout.custom_download_director_dialog);
       mDownloadEdit=findViewById(R.id.dialog_edit_text);
        button=findViewById(R.id.dialog_button);

        final int red = ContextCompat.getColor(
                getContext(),
                R.color.error_red);
        final int regularColor = ContextCompat.getColor(
                getContext(),
                R.color.regular_back);
        // Starts in the regular colour, and the watcher recolours the field on the first text
        // change.
        mDownloadEdit.setTextColor(regularColor);

        mDownloadEdit.addTextChangedListener(new DownloadLocationTextWatcher(mDownloadEdit, red, regularColor));

      button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
             String value=mDownloadEdit.getText().toString();
             value=FileUtils.addNecessarySlashes(value);
              manager.setDownloadDirectory(value);
              dismiss();
          }
      });
    }

    @Override
    public void show() {
        // super.show() must come first, since the first show runs onCreate, which binds
        // mDownloadEdit. Setting the text also fires the watcher, so the stored path is coloured at
        // once.
        super.show();
        mDownloadEdit.setText(manager.getDownloadDirectory());
    }

    /**
     * Static, holding its own field and colours, so it keeps no reference to the dialog.
     */
    private static class DownloadLocationTextWatcher implements TextWatcher {
        @NonNull
        private final EditText editText;
        private final int errorColor;
        private final int regularColor;

        public DownloadLocationTextWatcher(@NonNull EditText text,
                                           int errorColor,
                                           int regularColor) {
            editText = text;
            this.errorColor = errorColor;
            this.regularColor = regularColor;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(@NonNull Editable s) {
            // Runs after every edit, including each keystroke and the setText in show, so the
            // colour always matches the current text.
            if (!FileUtils.isWriteAccessAvailable(s.toString())) {
                editText.setTextColor(errorColor);
            } else {
                editText.setTextColor(regularColor);
            }
        }
    }

}

/*
 * Bottom-anchored dialog that files a saved bookmark. The caller passes the bookmark to
 * showTheView, which shows the dialog and fills the title field. Each show reloads the folders
 * from BookMarksPresenter as check chips, followed by an add button that opens an inline bar for
 * naming a new folder. On confirm, the bookmark is either moved into the single checked folder as
 * a second-level entry or renamed in place at top level. When the home box is checked, a
 * HomeBookMarks entry is also posted as a sticky EventBus event. mBookMarks holds the bookmark
 * from showTheView until hideTheView clears it.
 */
package com.jalrano.browser.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrano.browser.R;
import com.jalrano.browser.database.bookmark.BookMarks;
import com.jalrano.browser.database.bookmark.BookMarksPresenter;
import com.jalrano.browser.database.bookmark.BookMarksSecond;
import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;
import com.jalrano.browser.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc  :自定义BookMark的dialog
 * </pre>
 */
public class AddCategoryDialog extends Dialog implements View.OnClickListener {

    /**
     * This must be an Activity, because initView casts it to one to read the display width.
     */
    private Context mContext;

    private EditText mTitleEdit;
    private FlowLayout mContentFrame;
    private ScrollViewWithMaxHeight mScrollView;
    private EditText text;
    private FrameLayout mBarFrame;
    private TextView mBtnAdd;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    private CheckBox mAddHomeCheck;

    /**
     * mPresenter reads and writes folders and bookmarks, while mHPresenter is only used here to
     * count the home entries.
     */
    private BookMarksPresenter mPresenter;
    private HomeBookmarksPresenter mHPresenter;
    /**
     * Set by showTheView and cleared by hideTheView; the confirm branch of onClick reads its URL,
     * so confirm only works between those two calls.
     */
    private BookMarks mBookMarks;

    /**
     * Positions in list match positions in allFolder and each CheckBox id, and getFolderName
     * relies on that.
     */
    final List<CheckBox> list = new ArrayList<>();
    private List<BookMarks> allFolder = new ArrayList<>();


    public AddCategoryDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        mPresenter = new BookMarksPresenter();
        mHPresenter = new HomeBookmarksPresenter();
    }

    public AddCategoryDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        mPresenter = new BookMarksPresenter();
        mHPresenter = new HomeBookmarksPresenter();
    }

    public AddCategoryDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        mPresenter = new BookMarksPresenter();
        mHPresenter = new HomeBookmarksPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData adds chips to mContentFrame, which
        // initView looks up.
        setContentView(R.layout.category_dialog);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // Clears first because this runs from onCreate, from every show and after adding a folder;
        // without it the chips would pile up.
        list.clear(); allFolder.clear(); mContentFrame.removeAllViews();
        // The list from getAllFolder replaces allFolder, so its order fixes both the chip order
        // and the index-to-folder mapping.
        allFolder = mPresenter.getAllFolder();
        for (int i = 0; i < allFolder.size(); i++) {
            // The chip is inflated with no parent and then added to the FlowLayout container
            // below.
            CheckBox view = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.custom_add_category_text_iten, null);
            view.setText(allFolder.get(i).getTitle());
            // The id is set to the index so the listener can compare it with positions in list.
            view.setId(i);
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Checking one folder unchecks all others, so at most one is checked;
                    // unchecking leaves none, which means top level.
                    if(isChecked){
                        for (int j = 0; j < list.size(); j++) {
                            // Because ids equal list positions, this skips the chip just checked.
                            // The setChecked(false) calls re-enter this listener with isChecked
                            // false, which does nothing, so there is no loop.
                            if(j != view.getId()){
                                list.get(j).setChecked(false);
                            }
                        }
                    }
                }
            });
            mContentFrame.addView(view);
            list.add(view);
        }
        // The add button is appended after the folder chips, so it is always the last child.
        ImageView image = new ImageView(mContext);
        // The height is 32 dp, while the margins and padding set below are raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dpToPx(32));
        params.setMargins(5,5,5,5);
        image.setLayoutParams(params);
        image.setPadding(5, 5, 5, 5);
        image.setBackgroundResource(R.drawable.custom_add_category_text_back_normal);
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setImageResource(R.drawable.ic_flowlayout_add_btn);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTheContentBar();
            }
        });
        mContentFrame.addView(image);
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    private void initView() {
        mTitleEdit = findViewById(R.id.category_edit_title_editview);
        mContentFrame = findViewById(R.id.category_container);
        mScrollView = findViewById(R.id.category_scroll);
        mBarFrame = findViewById(R.id.edit_btn_container);
        mBtnAdd = findViewById(R.id.add_btn);
        mBtnCancel = findViewById(R.id.cancel_btn);
        mBtnConfirm = findViewById(R.id.confim_btn);
        mAddHomeCheck = findViewById(R.id.category_add_home_check_btn);

        // An outside touch dismisses the dialog without going through hideTheView, so mBookMarks
        // stays set until the next showTheView replaces it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams ps = window.getAttributes();
        // The cast needs an Activity context. The dialog spans the full display width and sits at
        // the bottom.
        ps.width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(ps);
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // Caps the folder area, so a long folder list scrolls inside ScrollViewWithMaxHeight.
        mScrollView.setMaxHeight(300);

        // This is the input for a new folder name; it sits in mBarFrame only while the new-folder
        // bar is shown.
        text = new EditText(mContext);
        // Text size 15 is in sp, the default unit of setTextSize.
        text.setTextSize(15);
        text.setSingleLine(true);
        text.setMaxLines(1);
        text.setBackground(null);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so mAddHomeCheck exists before the lines
        // below touch it.
        super.show();
        // With 11 or more home entries the add-to-home box is disabled. The folder chips are
        // reloaded on every show.
        if(mHPresenter.getAllHomeBook().size() >= 11){
            mAddHomeCheck.setText(R.string.add_home_navigation_no);
            mAddHomeCheck.setClickable(false);
        }else {
            mAddHomeCheck.setText(R.string.add_home_navigation);
            mAddHomeCheck.setClickable(true);
        }
        // The home box starts unchecked on every show, so a previous choice never carries over.
        mAddHomeCheck.setChecked(false);
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_btn:
                // Cancel first closes the new-folder bar when it is open; only otherwise does it
                // dismiss the dialog.
                if(mBtnAdd.getVisibility() == View.VISIBLE){
                    hideTheContentBar();
                }else {
                    hideTheView();
                }
                break;
            case R.id.confim_btn:
                // 判断添加到Home界面
                if(mAddHomeCheck.isChecked()){
                    HomeBookMarks mark = new HomeBookMarks();
                    mark.setIsDelete(false);mark.setIsAdd(false);
                    // The new entry goes after the existing ones: with 4 home entries, its
                    // position is 5.
                    mark.setPosition(mHPresenter.getAllHomeBook().size() + 1);
                    mark.setBitmap(null);
                    mark.setContentUrl(mBookMarks.getUrl());
                    mark.setTitle(mTitleEdit.getText().toString());
                    // Sticky posting keeps the event for subscribers that register later; this
                    // dialog writes nothing to the home table itself.
                    EventBus.getDefault().postSticky(mark);
                }
                // 判断是存入到二级目录还是存入到一级目录
                if(!TextUtils.isEmpty(getFolderName())){
                    // Filing into a folder is a move: the top-level record is deleted, and a
                    // second-level copy with the edited title and the same URL is inserted.
                    mPresenter.deleteFBookmarks(mBookMarks);
                    BookMarksSecond second = new BookMarksSecond();
                    second.setTitle(mTitleEdit.getText().toString()); second.setUrl(mBookMarks.getUrl());
                    // The parent id is looked up from the checked folder's title.
                    second.setFid(mPresenter.getTheFirstID(getFolderName()));
                    mPresenter.insertSBookmarks(second);
                }else {
                    // With no folder checked, the bookmark stays at top level and only its title
                    // changes; the URL is passed back unchanged.
                    mPresenter.updateFNameAndUrl(mBookMarks, mTitleEdit.getText().toString(), mBookMarks.getUrl());
                }
                // hideTheView also clears mBookMarks, so another showTheView is needed before the
                // next confirm.
                hideTheView();
                break;
            case R.id.add_btn:
                // An empty folder name is ignored and the bar stays open.
                if(!TextUtils.isEmpty(text.getText().toString())){
                    BookMarks bookMarks = new BookMarks();
                    bookMarks.setTitle(text.getText().toString());
                    bookMarks.setIsFile(false);
                    mPresenter.insertFBookmarks(bookMarks);
                    // The reload shows the new folder chip and clears any checked folder.
                    initData();
                    hideTheContentBar();
                }
                break;
        }
    }

    /**显示二级目录悬浮框*/
    private void showTheContentBar() {
        // While the bar is open, the add button takes the place of confirm, and cancel's check on
        // mBtnAdd's visibility relies on this swap.
        mBtnAdd.setVisibility(View.VISIBLE);
        mBtnConfirm.setVisibility(View.GONE);
        text.requestFocus();
        // Removing first keeps text from being added twice to the same parent.
        mBarFrame.removeAllViews();mBarFrame.setBackgroundResource(R.drawable.custom_category_edit_bar_background);
        mBarFrame.addView(text);

    }
    /**隐藏二级目录悬浮框*/
    private void hideTheContentBar() {
        mBtnAdd.setVisibility(View.GONE);
        // The field is emptied, so the next time the bar opens it starts blank.
        text.setText("");text.clearFocus();
        mBtnConfirm.setVisibility(View.VISIBLE);
        mBarFrame.setBackground(null);mBarFrame.removeAllViews();
    }
    /**获取到添加的目录名称*/
    private String getFolderName(){
        // Returns the title of the first checked chip, and the listener keeps at most one checked.
        // It returns null when none is checked, which onClick treats as top level because
        // TextUtils.isEmpty(null) is true.
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).isChecked()){
                return allFolder.get(i).getTitle();
            }
        }
        return null;
    }

    /**显示dialog整体布局窗口*/
    public void showTheView(BookMarks mBookMarks) {
        // A null bookmark does nothing. A bookmark with an empty title is stored, but the dialog
        // is not shown.
        if(mBookMarks != null){
            this.mBookMarks = mBookMarks;
            if(!TextUtils.isEmpty(mBookMarks.getTitle())){
                show();
            }
            // The title field exists only once the dialog has been shown.
            if (mTitleEdit != null) {
                mTitleEdit.setText(mBookMarks.getTitle());
            }
        }
    }

    /**隐藏整体的dialog的等布局*/
    public void hideTheView() {
        dismiss();
        mBookMarks = null;
    }

}

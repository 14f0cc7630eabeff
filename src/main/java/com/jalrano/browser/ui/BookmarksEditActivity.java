/*
 * Edits one saved bookmark, passed in the intent either as a top-level BookMarks under data_F or
 * as a folder entry BookMarksSecond under data_S. Exactly one of bookMarks and bookMarksSecond
 * ends up set, and each later step branches on which one. The screen lists every folder as a
 * checkbox that acts as a single choice. On commit the entry is either renamed in place or, when a
 * folder is checked, moved into that folder through the presenter. While the title is empty
 * nothing is saved and the screen stays open.
 */
package com.jalrano.browser.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrano.browser.R;
import com.jalrano.browser.database.bookmark.BookMarks;
import com.jalrano.browser.database.bookmark.BookMarksPresenter;
import com.jalrano.browser.database.bookmark.BookMarksSecond;
import com.jalrano.browser.view.FlowLayout;
import com.jalrano.browser.view.ScrollViewWithMaxHeight;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class BookmarksEditActivity extends SkinBaseActivity implements View.OnClickListener {
    @BindView(R.id.fragment_setting_toolbar_out)
    ImageView mToolbarOut;
    @BindView(R.id.fragment_setting_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.fragment_setting_toolbar_commit)
    ImageView mToolbarCommit;
    @BindView(R.id.addtag)
    TextView mAddTagView;
    @BindView(R.id.category_scroll)
    ScrollViewWithMaxHeight mScrollView;
    @BindView(R.id.bookmarks_title)
    MaterialEditText mTitleEdit;
    @BindView(R.id.category_container)
    FlowLayout mTypeContent;

    /**
     * Created in init before any presenter call; getData runs earlier and does not use it.
     */
    private BookMarksPresenter mPresenter;
    private BookMarks bookMarks = null;
    private BookMarksSecond bookMarksSecond = null;
    /**
     * Holds one checkbox per folder, at the same index as allFolder. getFolderName depends on this
     * match.
     */
    final List<CheckBox> list = new ArrayList<>();
    /**
     * Replaced by the presenter's list in initData; its order fixes the checkbox ids and the
     * indexes getFolderName reads.
     */
    private List<BookMarks> allFolder = new ArrayList<>();
    /**
     * Stays null for a top-level entry, so no checkbox is pre-checked in that case.
     */
    private String mName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks_edit);
        ButterKnife.bind(this);
        // The order matters. getData decides which bookmark field is set, init reads that and
        // fills mName, and initData uses mName to pre-check a folder.
        getData();
        init();
        initData();
    }

    private void getData() {
        // data_F is checked first, so it wins when both keys are present.
        if ((getIntent().getExtras().getSerializable("data_F")) != null) {
            bookMarks = (BookMarks) getIntent().getExtras().getSerializable("data_F");
        } else if ((getIntent().getExtras().getSerializable("data_S")) != null) {
            bookMarksSecond = (BookMarksSecond) getIntent().getExtras().getSerializable("data_S");
        } else {
            // Without either key the activity cannot go on, since each later step needs one of the
            // two entries.
            throw new NullPointerException("don't have the data");
        }
    }

    private void init() {
        mPresenter = new BookMarksPresenter();
        mScrollView.setMaxHeight(300);
        mToolbarTitle.setText("Modify");
        mToolbarCommit.setVisibility(View.VISIBLE);
        mToolbarCommit.setOnClickListener(this);
        mToolbarOut.setOnClickListener(this);
        if (bookMarks != null) {
            mTitleEdit.setText(bookMarks.getTitle());
            // A top-level entry can be moved only when getIsFile is true, so the folder list and
            // its label are shown only then; the commit branch tests the same flag.
            mTypeContent.setVisibility(bookMarks.getIsFile() ? View.VISIBLE : View.GONE);
            mAddTagView.setVisibility(!bookMarks.getIsFile() ? View.GONE : View.VISIBLE);
        } else if (bookMarksSecond != null) {
            // The result is compared with folder titles in initData to pre-check the folder that
            // holds this item.
            mName = mPresenter.getTheSecondFID(bookMarksSecond.getFid());
            mTitleEdit.setText(bookMarksSecond.getTitle());
        }
    }

    private void initData() {
        list.clear();
        allFolder.clear();
        // Clearing first means a repeated call rebuilds from scratch and keeps list, allFolder and
        // the child views the same length.
        mTypeContent.removeAllViews();
        allFolder = mPresenter.getAllFolder();
        // With no folders the label is hidden, the loop adds nothing, and getFolderName returns
        // null.
        if (allFolder.size() == 0) {
            mAddTagView.setVisibility(View.GONE);
        }
        for (int i = 0; i < allFolder.size(); i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.custom_add_category_text_iten, null);
            final CheckBox checkBox = (CheckBox) view;
            checkBox.setText(allFolder.get(i).getTitle());
            // The pre-check runs before the listener is attached, so it does not uncheck any other
            // box.
            if (bookMarksSecond != null && !TextUtils.isEmpty(mName)) {
                if (allFolder.get(i).getTitle().equals(mName)) {
                    checkBox.setChecked(true);
                }
            }
            // The id equals the folder's index, which the listener compares against to tell which
            // box fired.
            checkBox.setId(i);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    // Makes the boxes a single choice. Checking box 2 of 3 unchecks boxes 0 and 1,
                    // whose own listeners then see false and do nothing; unchecking a box leaves
                    // the others as they are.
                    for (int j = 0; j < list.size(); j++) {
                        if (isCheck) {
                            if (j != view.getId()) {
                                list.get(j).setChecked(false);
                            }
                        }
                    }
                }
            });
            mTypeContent.addView(view);
            list.add(checkBox);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_setting_toolbar_out:
                finish();
                break;
            case R.id.fragment_setting_toolbar_commit:
                if (!TextUtils.isEmpty(mTitleEdit.getText().toString())) {
                    if (bookMarks != null) {
                        // Entries with getIsFile false are only renamed, and their URL is passed
                        // back unchanged, since no folder list is shown for them.
                        if (!bookMarks.getIsFile()) {
                            mPresenter.updateFNameAndUrl(bookMarks, mTitleEdit.getText().toString(), bookMarks.getUrl());
                        } else {
                            if (!TextUtils.isEmpty(getFolderName())) {
                                // When a folder is chosen, the entry is deleted and re-inserted as
                                // a BookMarksSecond under that folder, with the typed title and
                                // its URL.
                                mPresenter.deleteFBookmarks(bookMarks);
                                BookMarksSecond addSecondBookmarks = new BookMarksSecond();
                                addSecondBookmarks.setTitle(mTitleEdit.getText().toString());
                                addSecondBookmarks.setUrl(bookMarks.getUrl());
                                // The folder is looked up again by its title, so getFolderName
                                // runs twice and returns the same checked title both times.
                                addSecondBookmarks.setFid(mPresenter.getTheFirstID(getFolderName()));
                                mPresenter.insertSBookmarks(addSecondBookmarks);
                            } else {
                                // When no folder is chosen, the entry is renamed and keeps its
                                // URL.
                                mPresenter.updateFNameAndUrl(bookMarks, mTitleEdit.getText().toString(), bookMarks.getUrl());
                            }
                        }
                    } else if (bookMarksSecond != null) {
                        // A checked folder, including the one pre-checked in initData, sends the
                        // entry through changeTheStoS with the folder title and the new title.
                        if (!TextUtils.isEmpty(getFolderName())) {
                            mPresenter.changeTheStoS(bookMarksSecond, getFolderName(), mTitleEdit.getText().toString());
                        } else {
                            // With every box unchecked the entry keeps its URL and only its title
                            // is updated.
                            mPresenter.updateSBookmarks(bookMarksSecond, mTitleEdit.getText().toString(), bookMarksSecond.getUrl());

                        }
                    }
                    // Reached after any non-empty commit, whichever branch ran.
                    finish();
                }
                break;
            default:
                break;
        }
    }


    //Title of the checked folder, or null if none is checked
    private String getFolderName(){
        // Relies on list and allFolder sharing indexes; the first checked box wins.
        String name = null ;
        for(int i = 0 ; i < list.size() ; i ++){
            if(list.get(i).isChecked()){
              name = allFolder.get(i).getTitle();
                break;
            }
        }
        return name ;
    }
}

/*
 * Shows a dialog sized to half the screen that lists bookmarks as title and URL items. onCreate
 * lays out the window and attaches the adapter, then subscribes to getHomeItem. That stream reads
 * the bookmarks on an io thread and delivers the result to the adapter on the main thread.
 * Top-level entries marked as files become items directly, while each other entry contributes its
 * second-level bookmarks. The list field is filled by the stream and cleared by both the stream
 * and onNext, and dismiss cancels the subscription.
 */
package com.jalrano.browser.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.anthonycr.bonsai.Schedulers;
import com.anthonycr.bonsai.Stream;
import com.anthonycr.bonsai.StreamAction;
import com.anthonycr.bonsai.StreamOnSubscribe;
import com.anthonycr.bonsai.StreamSubscriber;
import com.anthonycr.bonsai.Subscription;
import com.jalrano.browser.R;
import com.jalrano.browser.adapter.AddHomeBookAdapter;
import com.jalrano.browser.database.bookmark.BookMarks;
import com.jalrano.browser.database.bookmark.BookMarksPresenter;
import com.jalrano.browser.database.bookmark.BookMarksSecond;
import com.jalrano.browser.item.HomeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 添加快速导航界面
 * </pre>
 */
public class AddHomeBookmarksDialog extends Dialog {

    private EmptyRecyclerView mRecyclerView;
    private RelativeLayout emptyView;

    private Context mContext;
    private BookMarksPresenter mBookMarksPresenter;
    private AddHomeBookAdapter mAdapter;

    private Subscription subscribe;

    private List<HomeItem> list = new ArrayList<>();


    public AddHomeBookmarksDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.AddHomeHomeBookmarksDialog);
        this.mContext = context;
    }

    public AddHomeBookmarksDialog(@NonNull Context context) {
        this(context, R.style.AddHomeHomeBookmarksDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_add_home_bookmarks);
        initWindow();

        mRecyclerView = findViewById(R.id.act_add_home_recycler_view);
        emptyView = findViewById(R.id.id_empty_view);
        mBookMarksPresenter = new BookMarksPresenter();
        mAdapter = new AddHomeBookAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setEmptyView(emptyView);
        mAdapter.addItems(null);
        mRecyclerView.setAdapter(mAdapter);

        // subscribeOn(io) keeps the database reads in getHomeItem off the UI thread, and
        // observeOn(main) lets onNext update the adapter on the UI thread.
        subscribe = getHomeItem().subscribeOn(Schedulers.io()).observeOn(Schedulers.main()).subscribe(new StreamOnSubscribe<List<HomeItem>>() {
            @Override
            public void onNext(@Nullable List<HomeItem> item) {
                mAdapter.clearItems();
                mAdapter.addItems(item);
                mAdapter.notifyDataSetChanged();
                list.clear();
            }
        });
    }

    private void initWindow(){
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams ps = window.getAttributes();
        // mContext must be an Activity, otherwise this cast throws ClassCastException. Width is
        // the full display width and height is half the display height, so a 1080x1920 display
        // gives a 1080x960 window.
        ps.width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        ps.height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight() / 2;
        window.setAttributes(ps);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops a load still in progress from reaching a closed dialog. The null
        // check covers a dismiss made before onCreate has run.
        if(subscribe != null && !subscribe.isUnsubscribed()) subscribe.unsubscribe();
    }

    /**初始化数据*/
    private Stream<List<HomeItem>> getHomeItem() {
        return Stream.create(new StreamAction<List<HomeItem>>() {
            @Override
            public void onSubscribe(@NonNull StreamSubscriber<List<HomeItem>> subscriber) {
                // Cleared first so that a repeated subscription does not append to earlier
                // results.
                list.clear();
                for (BookMarks bookMarks : mBookMarksPresenter.getAllFirstBookmarks()) {
                    // Non-file entries are folders, and their children are looked up by the
                    // folder's id and added in its place.
                    if(bookMarks.getIsFile()){
                        list.add(new HomeItem(bookMarks.getTitle(), bookMarks.getUrl()));
                    }else {
                        for (BookMarksSecond second : mBookMarksPresenter.getAllSecondBookmarks(bookMarks.getId())) {
                            list.add(new HomeItem(second.getTitle(), second.getUrl()));
                        }
                    }
                }
                // Emits the single shared list object once and then completes, so the stream has
                // exactly one value.
                subscriber.onNext(list);
                subscriber.onComplete();
            }
        });
    }
}

/*
 * Drives the home screen's bookmark grid: each HomeBookMarks entry becomes a bookmark tile or,
 * when flagged as the add entry, a tile that opens the add-bookmark screen. A long press turns on
 * edit mode, shows delete badges on every bookmark and starts an ItemTouchHelper drag; any move or
 * delete renumbers the whole list and rewrites it through the presenter. Tile icons come from the
 * stored bitmap or from a favicon load whose subscription is kept per holder until it delivers,
 * and cleanupSubscriptions cancels the loads still pending. isEditMode is shared by every holder's
 * listeners and cleared by setNoEditMode.
 */
package com.jalrano.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.anthonycr.bonsai.Schedulers;
import com.anthonycr.bonsai.SingleOnSubscribe;
import com.anthonycr.bonsai.Subscription;
import com.jalrano.browser.R;
import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.bookmark.HomeBookmarksPresenter;
import com.jalrano.browser.favicon.FaviconModel;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.ui.AddHomeBookmarsActivity;
import com.jalrano.browser.utils.AppScreenMgr;
import com.jalrano.browser.utils.SubscriptionUtils;
import com.jalrano.browser.utils.UrlUtils;
import com.jalrano.browser.view.CircleImageView;
import com.jalrano.browser.view.HomeItemView;
import com.jalrano.browser.view.OnDragVHListener;
import com.jalrano.browser.view.OnItemMoveListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class HomeBookmarksAdapter extends BaseAbstractAdapter<HomeBookMarks> implements OnItemMoveListener {

    /**
     * View types from getItemViewType: ADD for the entry whose getIsAdd is true, NOADD for
     * bookmarks.
     */
    public static final int ADD = 0;
    public static final int NOADD = 1;
    private boolean isEditMode;
    private HomeBookmarksPresenter mPresenter;
    private FaviconModel mFaviconModel;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * In-flight favicon loads, keyed by the tile holder. A rebind of the holder, to any row,
     * cancels its earlier load before starting a new one.
     */
    private final Map<HomeBookmarksViewHolder, Subscription> mFaviconFetchSubscriptions = new ConcurrentHashMap<>();


    /**
     * The context must be an Activity, because its application is taken for the favicon model; any
     * other Context throws ClassCastException. Stable ids make the RecyclerView key rows by
     * getItemId, which is the record id.
     */
    public HomeBookmarksAdapter(Context context, ItemTouchHelper helper) {
        super(context);
        mFaviconModel = new FaviconModel(((Activity) context).getApplication());
        mPresenter = new HomeBookmarksPresenter();
        mItemTouchHelper = helper;
        setHasStableIds(true);
    }

    /**
     * Cancels every favicon load still in the map and empties it; loads that already delivered
     * removed their own entries.
     */
    public void cleanupSubscriptions() {
        for (Subscription subscription : mFaviconFetchSubscriptions.values()) {
            subscription.unsubscribe();
        }
        mFaviconFetchSubscriptions.clear();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ADD) {
            viewHolder = new AddViewHolder(mLayoutInflater.inflate(R.layout.item_home_image_view, null));
        } else {
            viewHolder = new HomeBookmarksViewHolder(mLayoutInflater.inflate(R.layout.item_home_hookmarks, null));
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The add entry sits in the data list like a bookmark, so it takes a position and is
        // counted in the list size.
        return mDataList.get(position).getIsAdd() ? ADD : NOADD;
    }


    @Override
    public long getItemId(int position) {
        // Backs setHasStableIds(true), so each entry needs its own id.
        return getDataList().get(position).getId();
    }

    /**
     * Sets the delete flag of every bookmark to is, leaves the add entry unflagged, then redraws
     * all rows so each tile's delete badge follows its flag.
     */
    public void setDelete(boolean is) {
        for (HomeBookMarks bookMarks : getDataList()) {
            if (is) {
                if (!bookMarks.getIsAdd()) {
                    bookMarks.setIsDelete(true);
                } else {
                    continue;
                }
            } else {
                if (!bookMarks.getIsAdd()) {
                    bookMarks.setIsDelete(false);
                } else {
                    continue;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The two positions are ignored and the list is renumbered as it stands, so it must
        // already hold the new order when this is called.
        changeThePosition();
    }

    /**
     * Acts only while edit mode is on, so repeated calls don't redraw the grid.
     */
    public void setNoEditMode() {
        if (isEditMode) {
            isEditMode = false;
            setDelete(false);
        }
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Gives each entry a position counting down from the list size, then replaces every stored row
     * with the list, the add entry included. Example: three entries get 3, 2 and 1, so the first
     * entry holds the largest value. Deleting everything before adding makes the stored set match
     * the list exactly, so a removed entry does not stay in storage.
     */
    public void changeThePosition() {
        for (int i = 0; i < getDataList().size(); i++) {
            getDataList().get(i).setPosition(getDataList().size() - i);
        }
        mPresenter.deleteAll();
        mPresenter.addAll(getDataList());
        notifyDataSetChanged();
    }

    class HomeBookmarksViewHolder extends BaseViewHolder<HomeBookMarks> implements OnDragVHListener
            , View.OnLongClickListener, View.OnTouchListener, View.OnClickListener {
        @BindView(R.id.item_home_bookmarks_viewHolder)
        HomeItemView HitemView;
        private PreferenceManager manager;

        /**
         * Listeners are set once per holder; the click handlers read getAdapterPosition when the
         * event fires, so they act on whatever row the holder shows at that moment.
         */
        private HomeBookmarksViewHolder(View itemView) {
            super(itemView);
            manager = new PreferenceManager(mContext);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);
            HitemView.setDeleteListener(this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search URL with %s appended is the template smartUrlFilter gets for
                    // input that is not a URL; the filtered result is posted on the default
                    // EventBus.
                    String encode = manager.getSearchUrl() + "%s";
                    EventBus.getDefault().post(UrlUtils.smartUrlFilter(getDataList().get(getAdapterPosition()).getContentUrl(), true, encode));
                }
            });
        }

        @Override
        public void bindViewData(final HomeBookMarks data) {
            HitemView.setContentText(data.getTitle());
            HitemView.setDeleteVisibility(data.getIsDelete());
            // With no stored bitmap, the favicon is loaded on the io scheduler and delivered on
            // the main thread. Otherwise the stored bitmap is shown and written to the favicon
            // cache in the background.
            // A recycled holder can bind another row; the older load is dropped so two results
            // don't both set this view.
            SubscriptionUtils.safeUnsubscribe(mFaviconFetchSubscriptions.remove(this));
            if (data.getBitmap() == null) {
                Subscription faviconSubscription = mFaviconModel.faviconForUrl(data.getContentUrl(), data.getTitle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.main())
                        .subscribe(new SingleOnSubscribe<Bitmap>() {
                            @Override
                            public void onItem(@Nullable Bitmap item) {
                                // Removing the entry on delivery keeps the map down to loads that
                                // are still pending.
                                mFaviconFetchSubscriptions.remove(HomeBookmarksViewHolder.this);
                                HitemView.setImageLogo(item);
                            }
                        });
                mFaviconFetchSubscriptions.put(this, faviconSubscription);
            } else {
                HitemView.setImageLogo(data.getBitmap());
                // The cache write is not kept in the map, so neither a rebind nor
                // cleanupSubscriptions cancels it.
                mFaviconModel.cacheFaviconForUrl(data.getBitmap(), data.getContentUrl())
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }

        }


        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemFinish() {

        }

        /**
         * Returning true consumes the long press, so the tile's click does not also open its URL.
         */
        @Override
        public boolean onLongClick(View v) {
            isEditMode = true;
            setDelete(true);
            mItemTouchHelper.startDrag(this);
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean is = false;
            if (isEditMode) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mItemTouchHelper.startDrag(this);
                    default:
                        break;
                }
                is = true;
            }
            return is;
        }

        @Override
        public void onClick(View v) {
            // The entry is deleted from storage before it leaves the list, because both steps read
            // the same adapter position; changeThePosition then renumbers the rest and rewrites
            // storage.
            mPresenter.deleteHomeBook(mDataList.get(getAdapterPosition()));
            mDataList.remove(getAdapterPosition());
            changeThePosition();
            notifyDataSetChanged();
        }
    }

    class AddViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.item_home_bookmarks_image_holder_image)
        CircleImageView imageView;
        @BindView(R.id.item_home_bookmarks_image_fragemnt)
        RelativeLayout frameLayout;
        /**
         * Built once per holder; every tap on the image starts AddHomeBookmarsActivity with it.
         */
        Intent intent = new Intent(mContext, AddHomeBookmarsActivity.class);

        private AddViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            // The tile frame gets a fifth of the screen width.
            params.width = AppScreenMgr.getWidth(mContext) / 5;
            frameLayout.setLayoutParams(params);
            imageView.setOnClickListener(this);
        }

        @Override
        public void bindViewData(Object data) {
            // The add entry counts toward the size, so ten bookmarks plus it make 11 and hide the
            // tile; with fewer entries it is shown again, which a recycled holder needs.
            if (mDataList.size() >= 11) {
                frameLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            }
            imageView.setImageResource(R.drawable.item_home_bookmarks_image_holder_add);
        }


        @Override
        public void onClick(View v) {
            mContext.startActivity(intent);
        }
    }
}

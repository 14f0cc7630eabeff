/*
 * A full-width bottom panel with four items: logo, background, search bar and a transparency
 * level. Opening it first asks for storage and camera permissions, and it is shown only if they
 * are granted. The first three items share one two-choice dialog whose labels, checked state and
 * listeners are reset on every click. The transparency item opens a slider dialog. Choices go to
 * the hosting UIController and are saved in PreferenceManager. The picture choices for logo and
 * background hand off to the activity's result callback through request codes.
 */
package com.jalrano.browser.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.jalrano.browser.R;
import com.jalrano.browser.controller.UIController;
import com.jalrano.browser.preference.PreferenceManager;

import solid.ren.skinlibrary.SkinConfig;

public class DIYPopupWindow extends PopupWindow implements View.OnClickListener {
    private ItemView mLogoItemView, mBackgroundItemView, mSkinItemView, mTranItemView;
    private DIYPopupEditWindow mDialog;
    private DIYTranDialog mDiyTranDialog;
    private UIController mController;
    private PreferenceManager mManager;
    private Context mContext;

    public DIYPopupWindow(Context context) {
        this(context, null);
    }

    public DIYPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DIYPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The context must implement UIController, or this cast throws ClassCastException. show
        // later also casts it to Activity.
        mController = (UIController) context;
        mManager = new PreferenceManager(context);
        // initView uses the parameter, not mContext, so it does not matter that mContext is set
        // after it.
        initView(context);
        mContext = context;
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_diy_dialog, null);
        mLogoItemView = rootView.findViewById(R.id.diy_popup_logo);
        mBackgroundItemView = rootView.findViewById(R.id.diy_popup_background);
        mSkinItemView = rootView.findViewById(R.id.diy_popup_skin);
        mTranItemView = rootView.findViewById(R.id.diy_popup_tran);
        mLogoItemView.setOnClickListener(this);
        mBackgroundItemView.setOnClickListener(this);
        mSkinItemView.setOnClickListener(this);
        mTranItemView.setOnClickListener(this);
        // Both dialogs are created once and reused. Their inner views exist only after each one's
        // first show.
        mDialog = new DIYPopupEditWindow(context);
        mDiyTranDialog = new DIYTranDialog(context);
        this.setContentView(rootView);
    }

    public void show(final View rootView) {
        // If any permission is denied, onDenied does nothing and the panel stays hidden.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) mContext, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // Anchored at the bottom of the top view of the hierarchy with no offset, so it
                // runs along the bottom edge.
                showAtLocation(rootView.getRootView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.diy_popup_logo:
                // show comes before the setters because the dialog binds its radio buttons in
                // onCreate, which the first show runs.
                mDialog.show(v);
                // The checked button mirrors the saved flag: true checks the picture option, false
                // checks the default one.
                if (mManager.getDiyLogoEnable()) {
                    mDialog.setPictureCheck();
                } else {
                    mDialog.setDefaultCheck();
                }
                mDialog.setmDefaultText(v.getContext().getResources().getString(R.string.custom_diy_edit_default));
                mDialog.setmPictureText(v.getContext().getResources().getString(R.string.custom_diy_edit_picture));
                // Listeners are replaced on every click, so the shared dialog always acts for the
                // item opened last.
                mDialog.setmPictureClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request code 1000 marks a logo pick and 2000 below marks a background
                        // pick. The image comes back to that activity's onActivityResult, and no
                        // preference flag is set here.
                        startActivityForGallery((Activity) v.getContext(), 1000);
                        mDialog.dismiss();
                    }
                });
                mDialog.setmDefaultClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resetting the controller and clearing the flag together means the next
                        // opening checks the default option.
                        mController.setLogoDefault();
                        mManager.setDiyLogoEnable(false);
                        mDialog.dismiss();
                    }
                });
                break;
            case R.id.diy_popup_background:
                mDialog.show(v);
                if (mManager.getDiyBackgroundEnable()) {
                    mDialog.setPictureCheck();
                } else {
                    mDialog.setDefaultCheck();
                }
                mDialog.setmDefaultText(v.getContext().getResources().getString(R.string.custom_diy_edit_default));
                mDialog.setmPictureText(v.getContext().getResources().getString(R.string.custom_diy_edit_picture));
                mDialog.setmPictureClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForGallery((Activity) v.getContext(), 2000);
                        mDialog.dismiss();
                    }
                });
                mDialog.setmDefaultClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mController.setBackgroundDefault();
                        mManager.setDiyBackgroundEnable(false);
                        mDialog.dismiss();
                    }
                });
                break;
            case R.id.diy_popup_skin:
                mDialog.show(v);
                // For this item the picture button turns the search bar flag on and the default
                // button turns it off.
                if (mManager.getDiySearchEnable()) {
                    mDialog.setPictureCheck();
                } else {
                    mDialog.setDefaultCheck();
                }
                mDialog.setmDefaultText(v.getContext().getResources().getString(R.string.custom_diy_edit_pic_smooth));
                mDialog.setmPictureText(v.getContext().getResources().getString(R.string.custom_diy_edit_pic_hale));
                mDialog.setmPictureClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mController.setSearchBar(true);
                        mManager.setDiySearchEnable(true);
                        // After the switch, changeNight gets the current night-mode state read
                        // from SkinConfig.
                        mController.changeNight(SkinConfig.isInNightMode(v.getContext()));
                        mDialog.dismiss();
                    }
                });
                mDialog.setmDefaultClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mController.setSearchBar(false);
                        mManager.setDiySearchEnable(false);
                        mController.changeNight(SkinConfig.isInNightMode(v.getContext()));
                        mDialog.dismiss();
                    }
                });
                break;
            case R.id.diy_popup_tran:
                // Shown before the seek bar is set, for the same onCreate binding reason. The
                // saved count then fills both the bar and the label.
                mDiyTranDialog.show(v);
                mDiyTranDialog.setSeekbarCount(mManager.getTranCount());
                mDiyTranDialog.setText(mManager.getTranCount());
                mDiyTranDialog.setSeekbarListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags update the label and the controller live. Programmatic
                        // changes such as setSeekbarCount report fromUser false and are ignored.
                        if (fromUser) {
                            mDiyTranDialog.setText(progress);
                            mController.setTran(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The value is stored only when a drag ends. Dragging from 20 to 60
                        // applies each step live but saves 60 once.
                        mManager.setTranCount(seekBar.getProgress());
                    }
                });
                break;
        }
    }


    public void startActivityForGallery(Activity context, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        context.startActivityForResult(intent, requestCode);
    }

}

/*
 * Handles a download request from a WebView. It asks for the storage permissions, checks the
 * Wi-Fi-only preference, then shows a DownloadDialog with the guessed file name and size. Only
 * when the user taps OK is everything handed to DownloadHandler.onDownloadStart, together with the
 * preferences and the formatted size. The listener keeps its Context, DownloadHandler and
 * PreferenceManager for its whole life and creates a new dialog for each request.
 */
package com.jalrano.browser.view;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.jalrano.browser.R;
import com.jalrano.browser.preference.PreferenceManager;
import com.jalrano.browser.utils.AppNetworkMgr;
import com.jalrano.browser.utils.DownloadHandler;

/**
 * @Package com.jalrano.browser.view
 * @Description: webview的下载监听器
 */
public class BrowserDownloadListener implements DownloadListener {

    /**
     * Cast to Activity both for the permission request and for the call into DownloadHandler.
     */
    private Context mContext;

    private DownloadHandler mDownloadHandler;

    private PreferenceManager mPreferenceManager;

    /**
     * The WebView calls this with the request details; all the parameters are final so the
     * permission and click callbacks can use them later.
     */
    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        // Nothing happens until both storage permissions are granted, and a denial is ignored.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) mContext, new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // With the Wi-Fi-only setting on and no Wi-Fi, the user only gets a toast and the
                // download is dropped.
                if (mPreferenceManager.getDownloadWIFIEnable() && !AppNetworkMgr.isWifiByType(mContext)) {
                    //只要wifi下载，而且当前不是wifi
                    ToastWindow.getInstance(mContext).showMessage(mContext.getResources().getString(R.string.act_setting_download_toast));
                    return;
                }
                // The file name is guessed from the URL, the Content-Disposition header and the
                // MIME type together.
                final String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
                //加入提示框
                final String size;
                // A length of zero or below, such as -1 when the server sends none, shows
                // placeholder text instead of a size.
                if (contentLength > 0) {
                    // The byte count is turned into a readable size with units, and this string is
                    // what the dialog and DownloadHandler receive.
                    size = Formatter.formatFileSize(mContext, contentLength);
                } else {
                    size = mContext.getResources().getString(R.string.webView_download_no_size);
                }
                // A new dialog is built for each request, and the click listener captures it so
                // that OK closes that same dialog.
                final DownloadDialog downloadDialog = new DownloadDialog(mContext);

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // Only the OK button starts the download, and the formatted size
                            // string is passed on, not the byte count.
                            case R.id.custom_dialog_download_btn_ok:
                                mDownloadHandler.onDownloadStart((Activity) mContext, mPreferenceManager, url, userAgent, contentDisposition, mimetype, size);
                                //关闭弹窗
                                downloadDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                };

                downloadDialog.show();
                downloadDialog.setName(name);
                downloadDialog.setSize(size);
                // The listener acts only on the OK button's id; any other id falls to default and
                // leaves the dialog open.
                downloadDialog.setmOkListener(onClickListener);
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    /**
     * onDownloadStart casts this context to Activity, so it must be one.
     */
    public BrowserDownloadListener(Context context) {
        this.mContext = context;
        // One DownloadHandler is created per listener and reused for every download this WebView
        // starts.
        mDownloadHandler = new DownloadHandler();
        mPreferenceManager = new PreferenceManager(context);
    }

}

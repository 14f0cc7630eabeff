/*
 * Builds one DownloadManager request from a page's download values and enqueues it. The system
 * service then does the transfer and the notification, so nothing is tracked here after enqueue.
 */
package com.jalrano.browser.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.URLUtil;

import com.jalrano.browser.preference.PreferenceManager;

import java.io.File;

/**
 * Hands a page's download to the system DownloadManager.
 */
public class DownloadHandler {

    /**
     * Enqueues the file with the system DownloadManager, saved under its guessed name in the
     * download folder of the preferences (made when missing). The size text is shown as the
     * notification's description.
     */
    public void onDownloadStart(@NonNull Activity context, @NonNull PreferenceManager manager, String url,
                                String userAgent, String contentDisposition, String mimetype, String size) {
        // The name is derived from the URL, the Content-Disposition header and the MIME type, and
        // the same name serves as both the notification title and the file name.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        File folder = new File(manager.getDownloadDirectory());
        if (!folder.exists()) {
            folder.mkdirs();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        // The page's user agent is sent, so the server sees the download coming from the same
        // client as the page.
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(fileName);
        request.setDescription(size);
        // The notification is shown while downloading and stays once the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A file URI destination makes the download land in the chosen folder rather than in the
        // manager's own storage.
        request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }
}

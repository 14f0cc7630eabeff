/*
 * Takes BrowserActivity's current tab and calls the DownloadListener registered on its WebView
 * directly, as a download link would. The first test answers the storage request itself and only
 * then sees the confirm dialog. It then confirms and inspects what the shadow DownloadManager
 * received. The second test sets the network type before each call. This shows the Wi-Fi-only
 * preference turning a download away and then letting it through. Dialogs and toasts are read as
 * the latest one Robolectric recorded.
 */
package com.jalrano.browser;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.Formatter;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.jalrano.browser.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's download asks for storage, keeps to Wi-Fi when so set, shows name and size, and
 * goes to the system download manager into the chosen folder; the menu opens the downloads screen.
 */
public class DownloadTest extends BrowserTestCase {
    /**
     * Requested together in this order; the grant and the result below use the same array.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    /**
     * The url holds no file name, so the name the dialog shows must come from the content
     * disposition.
     */
    private static final String URL = "https://example.com/get?id=7";

    private static DownloadListener listener(BrowserActivity activity) {
        return shadowOf(tab(activity).getWebView()).getDownloadListener();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static DownloadManager downloads(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void downloadAsksForStorageThenEnqueuesIntoTheChosenFolder() throws Exception {
        // The folder does not exist yet and is stored with a trailing slash; the last assertion
        // shows the download created it.
        File folder = new File(Files.createTempDirectory("dl").toFile(), "picked");
        new PreferenceManager(BrowserApp.getContext()).setDownloadDirectory(folder.getPath() + "/");
        BrowserActivity activity = launch(BrowserActivity.class);
        DownloadListener listener = listener(activity);
        listener.onDownloadStart(URL, "Agent", "attachment; filename=\"report.pdf\"", "application/pdf", 2048);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        // No dialog yet: at this point the listener has only asked for storage.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        int granted = PackageManager.PERMISSION_GRANTED;
        // Robolectric does not answer permission requests itself, so the result is passed by hand,
        // with the request code the activity chose and both entries granted.
        activity.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{granted, granted});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("report.pdf", text(dialog, R.id.custom_dialog_download_name));
        // The size is the 2048-byte content length, formatted by the platform for the current
        // locale, so the text is not hard-coded.
        assertEquals(Formatter.formatFileSize(activity, 2048), text(dialog, R.id.custom_dialog_download_size));
        // Nothing is enqueued until the user confirms.
        assertEquals(0, shadowOf(downloads(activity)).getRequestCount());

        tap(dialog.findViewById(R.id.custom_dialog_download_btn_ok));
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(downloads(activity)).getRequestCount());
        DownloadManager.Request enqueued = shadowOf(downloads(activity)).getRequest(0);
        // The destination is the chosen folder plus the file name from the header.
        assertEquals(Uri.fromFile(new File(folder, "report.pdf")), shadowOf(enqueued).getDestination());
        assertEquals(URL, shadowOf(enqueued).getUri().toString());
        assertTrue(folder.isDirectory());
    }

    @Test
    public void wifiOnlyDownloadWaitsForWifiAndMenuOpensTheDownloadsScreen() {
        Application app = (Application) BrowserApp.getContext();
        // Granted up front, so no permission request comes between the call and the network check.
        shadowOf(app).grantPermissions(STORAGE);
        new PreferenceManager(app).setDownloadWIFIEnable(true);
        BrowserActivity activity = launch(BrowserActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network: with Wi-Fi-only set, the download is refused with a toast
        // and no dialog.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        // No disposition and a content length of -1: the name comes from the url's last segment,
        // and the size shows the no-size string.
        listener(activity).onDownloadStart("https://example.com/movie.mp4", "Agent", null, "video/mp4", -1);
        assertNull(ShadowDialog.getLatestDialog());
        // The toast is a popup window, so its text is read from the view inside it.
        TextView toast = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.custom_toast_content_text);
        assertEquals(activity.getString(R.string.act_setting_download_toast), toast.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        listener(activity).onDownloadStart("https://example.com/movie.mp4", "Agent", null, "video/mp4", -1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("movie.mp4", text(dialog, R.id.custom_dialog_download_name));
        assertEquals(activity.getString(R.string.webView_download_no_size), text(dialog, R.id.custom_dialog_download_size));
        tap(dialog.findViewById(R.id.custom_dialog_download_btn_ok));
        assertEquals(1, shadowOf(downloads(activity)).getRequestCount());

        // getNextStartedActivity takes the intent Robolectric recorded when the menu item started
        // the downloads screen.
        menu(activity, R.id.menu_download);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

/*
 * Drives the menu's restyle popup, whose items each open a dialog. The logo and background can be
 * taken from a gallery pick or reset to default, the search bar switches between the hale and
 * smooth styles, and a slider sets the home background's transparency. Gallery picks are simulated
 * by writing a real PNG where a MediaStore row points, then returning that row's address as the
 * pick result. Preferences are read directly to see what is saved and when; the transparency is
 * applied during the drag but saved only when the finger lifts.
 */
package com.jalrano.browser;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrano.browser.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu's restyle popup sets the home page's logo and background from the gallery or
 * back to default, the search bar style, and the background transparency (saved on release).
 */
public class RestyleTest extends BrowserTestCase {
    private final Application mApp = (Application) BrowserApp.getContext();
    private final PreferenceManager mPrefs = new PreferenceManager(mApp);

    private BrowserActivity start() {
        // Granted before launch, so the gallery and camera paths see the permissions from the
        // activity's first check.
        shadowOf(mApp).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        return launch(BrowserActivity.class);
    }

    /** Opens the restyle popup from the menu and taps one of its items. */
    private Dialog diy(BrowserActivity activity, int item) {
        menu(activity, R.id.menu_diy);
        tap(shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(item));
        // The dialog the tapped item opened, found as the most recently shown dialog.
        return ShadowDialog.getLatestDialog();
    }

    private View home(BrowserActivity activity, int id) {
        return tab(activity).getHomePage().findViewById(id);
    }

    /** Picks an image in the gallery: its MediaStore row names a file, as the system's would. */
    private void pick(BrowserActivity activity, int requestCode) throws Exception {
        // Request code 1000 picks the logo item and any other code the background item; the code
        // is then matched against the gallery request.
        tap(diy(activity, requestCode == 1000 ? R.id.diy_popup_logo : R.id.diy_popup_background)
                .findViewById(R.id.custom_edit_picture));
        ShadowActivity.IntentForResult gallery = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(requestCode, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery request is a pick from external image content.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());

        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "photo" + requestCode + ".png");
        row.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        // The inserted row's data column gives the file path the app will read; the file is
        // written there afterwards.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Cursor saved = activity.getContentResolver().query(uri, null, null, null, null);
        saved.moveToFirst();
        File image = new File(saved.getString(saved.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
        saved.close();
        // The path's folders may not exist yet.
        image.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(image)) {
            // A 600x400 picture, so a decoded result of that size shows the file itself was used.
            Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick to the activity's result handling, as if the gallery had returned this
        // row's address.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void logoAndBackgroundFromGalleryThenBackToDefault() throws Exception {
        BrowserActivity activity = start();
        pick(activity, 1000);
        // Polls until the logo preference turns on, then checks that the saved file exists.
        waitFor(mPrefs::getDiyLogoEnable);
        assertTrue(new File(mPrefs.getDiyLogoPath()).isFile());
        assertNotNull(((BitmapDrawable) ((ImageButton) home(activity, R.id.act_homepage_icon)).getDrawable()).getBitmap());
        pick(activity, 2000);
        waitFor(mPrefs::getDiyBackgroundEnable);
        assertTrue(new File(mPrefs.getDiyBackgroundPath()).isFile());
        Bitmap back = ((BitmapDrawable) home(activity, R.id.act_homepage_background).getBackground()).getBitmap();
        // The picked 600x400 picture, not a stand-in (the host's legacy decoder pads widths a little).
        assertTrue(back.getWidth() >= 600 && back.getHeight() >= 400);

        Dialog choice = diy(activity, R.id.diy_popup_logo);
        // Reopening the logo dialog shows the picture option still selected.
        assertTrue(((RadioButton) choice.findViewById(R.id.custom_edit_picture)).isChecked());
        tap(choice.findViewById(R.id.custom_edit_default));
        // Default turns the logo preference off and restores the logo resource.
        assertFalse(mPrefs.getDiyLogoEnable());
        ImageButton icon = (ImageButton) home(activity, R.id.act_homepage_icon);
        assertEquals(R.drawable.act_home_logo, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(diy(activity, R.id.diy_popup_background).findViewById(R.id.custom_edit_default));
        assertFalse(mPrefs.getDiyBackgroundEnable());
        // The default background is the plain background color.
        assertEquals(ContextCompat.getColor(activity, R.color.background),
                ((ColorDrawable) home(activity, R.id.act_homepage_background).getBackground()).getColor());
    }

    @Test
    public void pictureFromAProviderWithoutAFilePathClosesItsCursor() throws Exception {
        // The cursor has only a display-name column, with no data column to give a file path.
        final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME});
        rows.addRow(new Object[]{"photo.png"});
        // Serves that cursor for any query under the photos.example authority; the other members
        // only satisfy ContentProvider and return empty values.
        ShadowContentResolver.registerProviderInternal("photos.example", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return rows;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        BrowserActivity activity = start();
        tap(diy(activity, R.id.diy_popup_logo).findViewById(R.id.custom_edit_picture));
        Intent gallery = shadowOf(activity).peekNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/1")));
        // Passes only if the app closes the cursor it got from this provider, even though no file
        // path could be read from it.
        waitFor(rows::isClosed);
    }

    @Test
    public void searchBarStyleAndTransparencySavedOnRelease() {
        BrowserActivity activity = start();
        Dialog style = diy(activity, R.id.diy_popup_skin);
        RadioButton hale = style.findViewById(R.id.custom_edit_picture);
        assertEquals(activity.getString(R.string.custom_diy_edit_pic_hale), hale.getText().toString());
        tap(hale);
        // Choosing hale turns on the custom search preference and swaps the bar's background at
        // once.
        assertTrue(mPrefs.getDiySearchEnable());
        View bar = home(activity, R.id.act_homepage_search);
        assertEquals(R.drawable.act_home_bar_background_hale, shadowOf(bar.getBackground()).getCreatedFromResId());
        tap(diy(activity, R.id.diy_popup_skin).findViewById(R.id.custom_edit_default));
        assertFalse(mPrefs.getDiySearchEnable());
        // Default turns it off and restores the smooth background.
        assertEquals(R.drawable.act_home_bar_background_smooth, shadowOf(bar.getBackground()).getCreatedFromResId());

        Dialog tran = diy(activity, R.id.diy_popup_tran);
        SeekBar slider = tran.findViewById(R.id.custom_diy_tran_dialog_seekbar);
        // The slider opens at 100, matching the saved value read below.
        assertEquals(100, slider.getProgress());
        // The host leaves a floating dialog's content unmeasured: it is laid out here at full width.
        View panel = (View) slider.getParent();
        panel.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(56, MeasureSpec.EXACTLY));
        panel.layout(0, 0, 320, 56);
        // Touches run along the slider's vertical middle.
        float y = slider.getHeight() / 2f;
        // A down just inside the left padding, then a move to the middle, leaves the progress
        // strictly between 0 and 100.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getPaddingLeft() + 1, y);
        touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, y);
        int progress = slider.getProgress();
        assertTrue(progress > 0 && progress < 100);
        assertEquals(progress + "%", ((TextView) tran.findViewById(R.id.custom_diy_tran_dialog_textview)).getText().toString());
        // During the drag, the label and the home background's alpha (progress / 100) follow the
        // slider at once.
        assertEquals(progress / 100f, home(activity, R.id.act_homepage_background).getAlpha(), 0.001f);
        // The saved value stays 100 until the touch ends.
        assertEquals(100, mPrefs.getTranCount());
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2f, y);
        // Lifting the finger saves the current progress.
        assertEquals(progress, mPrefs.getTranCount());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // MotionEvent.obtain takes events from a shared pool; recycle hands this one back after
        // dispatch.
        event.recycle();
    }
}

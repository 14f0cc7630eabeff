/*
 * Supplies and stores per-host site icons as lazy bonsai tasks that do nothing until subscribed.
 * Both faviconForUrl and cacheFaviconForUrl first resolve a url to its cache file through
 * getFaviconCacheFile. Every page on one host therefore shares one PNG, and a later cache call
 * overwrites the earlier icon. Reading never fails outward: a missing or undecodable file falls
 * back to createLetterIcon, so subscribers always get exactly one bitmap. Writing reports an error
 * only when opening or writing the file throws.
 */
package com.jalrano.browser.favicon;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.anthonycr.bonsai.Completable;
import com.anthonycr.bonsai.CompletableAction;
import com.anthonycr.bonsai.CompletableSubscriber;
import com.anthonycr.bonsai.Single;
import com.anthonycr.bonsai.SingleAction;
import com.anthonycr.bonsai.SingleSubscriber;
import com.jalrano.browser.utils.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Site icons for the home tiles. Icons are kept as PNG files in the app's cache folder, one per
 * host; a site with no cached icon gets one drawn from its title's first letter.
 */
public class FaviconModel {

    private static final String FAVICON_FOLDER = "favicon-cache";
    /**
     * Side of a drawn letter icon, in pixels.
     */
    private static final int LETTER_ICON_SIZE = 64;
    /**
     * Background colours of the letter icons; a letter always gets the same one.
     */
    private static final int[] LETTER_ICON_COLORS = {
            0xFF3F51B5, 0xFF009688, 0xFFE91E63, 0xFFFF9800, 0xFF607D8B, 0xFF8BC34A
    };

    private final Application mApplication;

    public FaviconModel(Application application) {
        this.mApplication = application;
    }

    /**
     * Emits the cached icon of the url's host, or, when there is none, an icon made from the
     * title. Reads a file, so it is meant to run on the io scheduler.
     */
    public Single<Bitmap> faviconForUrl(final String url, final String title) {
        return Single.create(new SingleAction<Bitmap>() {
            @Override
            public void onSubscribe(@NonNull SingleSubscriber<Bitmap> subscriber) {
                Bitmap favicon = null;
                File file = getFaviconCacheFile(url);
                if (file != null && file.exists()) {
                    // decodeFile yields null for a file it cannot decode, which the next check
                    // turns into a letter icon.
                    favicon = BitmapFactory.decodeFile(file.getPath());
                }
                if (favicon == null) {
                    favicon = createLetterIcon(title);
                }
                subscriber.onItem(favicon);
                subscriber.onComplete();
            }
        });
    }

    /**
     * Stores the icon as the cached icon of the url's host, replacing any earlier one. Writes a
     * file, so it is meant to run on the io scheduler.
     */
    public Completable cacheFaviconForUrl(final Bitmap favicon, final String url) {
        return Completable.create(new CompletableAction() {
            @Override
            public void onSubscribe(@NonNull CompletableSubscriber subscriber) {
                File file = getFaviconCacheFile(url);
                // An address without a host has no place in the cache.
                if (file == null) {
                    subscriber.onComplete();
                    return;
                }
                FileOutputStream outputStream = null;
                try {
                    // The folder may not exist on first use. If mkdirs cannot make it, the
                    // FileOutputStream below throws and the error reaches the subscriber.
                    file.getParentFile().mkdirs();
                    outputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument has no effect.
                    favicon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    subscriber.onComplete();
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    // Closed on every path; a failure while closing is only printed, since the
                    // subscriber has already been told the outcome.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * The cache file of the url's host, or null when the url has no host. The address is read as
     * the page loads it, so one without a scheme is read over http.
     */
    @Nullable
    private File getFaviconCacheFile(String url) {
        String address = UrlUtils.smartUrlFilter(url, false, "");
        // A null filtered address gives a null host, which the empty check below also catches.
        String host = address == null ? null : Uri.parse(address).getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        File folder = new File(mApplication.getCacheDir(), FAVICON_FOLDER);
        // A url whose host is h maps to favicon-cache/h.png inside the cache directory, whatever
        // its path or scheme.
        return new File(folder, host + ".png");
    }

    /**
     * A coloured square with the title's first letter in white in its middle.
     */
    @NonNull
    private Bitmap createLetterIcon(@Nullable String title) {
        // Only the first character is used, upper-cased, so "alpha" and "Alpha" share both letter
        // and colour. An empty or null title gives an empty letter and no drawn text.
        String letter = TextUtils.isEmpty(title) ? "" : title.substring(0, 1).toUpperCase();
        Bitmap icon = Bitmap.createBitmap(LETTER_ICON_SIZE, LETTER_ICON_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        // A one-character string hashes to its char code, which is never negative. For example,
        // "A" is 65, and 65 % 6 = 5 picks the last colour.
        int color = LETTER_ICON_COLORS[Math.abs(letter.hashCode()) % LETTER_ICON_COLORS.length];
        canvas.drawColor(color);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text is half the icon side, 32 pixels for the 64-pixel icon, drawn centred horizontally
        // at x 32.
        paint.setTextSize(LETTER_ICON_SIZE / 2f);
        // The baseline is moved down by half the text's ascent and descent to centre it vertically.
        float baseline = LETTER_ICON_SIZE / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(letter, LETTER_ICON_SIZE / 2f, baseline, paint);
        return icon;
    }
}

/*
 * Picture steps that hold no state. getSmallBitmap decodes a file at reduced size, and
 * centerScaleBitmap fits a bitmap to a box. compressImage squeezes a bitmap through JPEG, and
 * saveBitmap writes a full-quality JPEG file. Each step returns a new bitmap or writes a file;
 * none changes the bitmap it is given.
 */
package com.jalrano.browser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the home page's own logo and background pictures.
 */
public class BitmapUtils {

    /**
     * compressImage lowers the JPEG quality until the picture fits in this many bytes.
     */
    private static final int MAX_COMPRESSED_BYTES = 100 * 1024;

    private BitmapUtils() {}

    /**
     * Scales the picture to cover width x height, keeping its proportions, and crops the middle:
     * the result is exactly width x height.
     */
    @NonNull
    public static Bitmap centerScaleBitmap(@NonNull Bitmap bitmap, int width, int height) {
        // Taking the larger ratio makes the scaled picture cover the box on both sides, so the
        // overflow is cropped rather than leaving bars. Example: 400x200 into 100x100 gives
        // max(0.25, 0.5) = 0.5, which scales the picture to 200x100.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Shifting by half the overflow centres the picture: the 200x100 image moves (100 - 200) /
        // 2 = -50 on x and 0 on y, so 50 pixels are cut from each side.
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        // ARGB_8888 is used whatever the source's config, so the result always has four bytes per
        // pixel.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, matrix, null);
        return result;
    }

    /**
     * Encodes the picture as JPEG, lowering the quality from 100 in steps of 10 until it takes at
     * most 100 KB (or the quality reaches 10), and decodes that again.
     */
    @NonNull
    public static Bitmap compressImage(@NonNull Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // The floor of 10 ends the loop even when the picture never fits, so the result can still
        // exceed 100 KB. Example: sizes of 300, 180 and 90 KB at qualities 100, 90 and 80 stop the
        // loop at 80.
        while (stream.size() > MAX_COMPRESSED_BYTES && quality > 10) {
            // reset empties the stream, so each try is measured on its own instead of being added
            // to the previous one.
            stream.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        byte[] data = stream.toByteArray();
        // The bitmap is rebuilt from the JPEG bytes, so it carries the JPEG losses and no
        // transparency.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Saves the picture as a JPEG file named name in the folder dir, replacing an earlier one. A
     * failed write is logged.
     */
    public static void saveBitmap(@NonNull Bitmap bitmap, @NonNull String name, @NonNull String dir) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(dir, name));
            // Quality 100, unlike compressImage, so the saved file's size is not limited.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            L.e("BitmapUtils", "Unable to save bitmap: " + e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    L.e("BitmapUtils", "Unable to close stream: " + e);
                }
            }
        }
    }

    /**
     * Decodes the picture file at a reduced size: halved as often as it stays at least width x
     * height, so a 4000x3000 picture asked for 1500x1000 is decoded at 2000x1500.
     */
    public static Bitmap getSmallBitmap(@NonNull String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Only powers of two are tried. If the file cannot be decoded, outWidth and outHeight are
        // -1, the loop never runs, and the second decode returns null as well.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}

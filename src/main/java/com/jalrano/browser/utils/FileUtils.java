/*
 * Stores Bundles as files in the app's private files folder by marshalling them through a Parcel,
 * and restores them the same way; it also offers path helpers for the download folder setting. The
 * write, read and delete methods share nothing but the file name, so callers must pass the same
 * name to all three. Every stream goes through close, so I/O failures are logged and never thrown.
 */
package com.jalrano.browser.utils;

import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers: the default download folder, saved tab state and path checks.
 */
public class FileUtils {

    /**
     * The system's public download folder, used until the user saves another one.
     */
    public static final String DEFAULT_DOWNLOAD_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

    private FileUtils() {}

    /**
     * 1 gives 1048576.
     */
    public static long megabytesToBytes(long megaBytes) {
        return megaBytes * 1024 * 1024;
    }

    /**
     * Writes the bundle, marshalled through a Parcel, to the file of that name in the
     * application's files folder, replacing an earlier one. A failed write is logged.
     */
    public static void writeBundleToStorage(@NonNull Application app, @NonNull Bundle bundle, @NonNull String name) {
        File outputFile = new File(app.getFilesDir(), name);
        // Parcel.obtain takes a pooled parcel; the recycle in finally returns it on every path,
        // including failures.
        Parcel parcel = Parcel.obtain();
        FileOutputStream outputStream = null;
        try {
            parcel.writeBundle(bundle);
            outputStream = new FileOutputStream(outputFile);
            // The raw parcel bytes are written as they are, with no header or length.
            outputStream.write(parcel.marshall());
            outputStream.flush();
        } catch (IOException e) {
            L.e("FileUtils", "Unable to write bundle to storage: " + e);
        } finally {
            parcel.recycle();
            close(outputStream);
        }
    }

    /**
     * Reads back a bundle written by writeBundleToStorage; null when there is none (or it cannot
     * be read).
     */
    @Nullable
    public static Bundle readBundleFromStorage(@NonNull Application app, @NonNull String name) {
        File inputFile = new File(app.getFilesDir(), name);
        if (!inputFile.exists()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(inputFile);
            // The buffer is sized from the file's length at the time of this call.
            byte[] data = new byte[(int) inputFile.length()];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop runs until the buffer is
            // full or the stream ends early, and read counts what actually arrived.
            while (read < data.length) {
                int count = inputStream.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            // Only the bytes actually read are unmarshalled, so a file that shrank while being
            // read gives a shorter parcel.
            parcel.unmarshall(data, 0, read);
            // unmarshall leaves the position at the end of the data, so it must be rewound to 0
            // before readBundle.
            parcel.setDataPosition(0);
            // This class's loader lets the bundle rebuild Parcelable values of the app's own
            // classes.
            return parcel.readBundle(FileUtils.class.getClassLoader());
        } catch (IOException e) {
            L.e("FileUtils", "Unable to read bundle from storage: " + e);
            return null;
        } finally {
            parcel.recycle();
            close(inputStream);
        }
    }

    /**
     * Deletes the file a bundle was written to, if there is one.
     */
    public static void deleteBundleInStorage(@NonNull Application app, @NonNull String name) {
        File outputFile = new File(app.getFilesDir(), name);
        if (outputFile.exists()) {
            outputFile.delete();
        }
    }

    /**
     * Gives the path a leading and a trailing slash: "Download" becomes "/Download/", and a path
     * that has them is kept as it is.
     */
    @NonNull
    public static String addNecessarySlashes(@NonNull String originalPath) {
        String path = originalPath;
        // An empty path becomes "/" after both steps, since "/" already ends with a slash.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        return path;
    }

    /**
     * True when the path names a writable folder, or a folder that could be made inside the
     * nearest existing writable folder above it. Nothing is created.
     */
    public static boolean isWriteAccessAvailable(@NonNull String fileUri) {
        File file = new File(fileUri);
        // Climbs to the nearest existing ancestor: for /sdcard/a/b with only /sdcard present, it
        // tests /sdcard. A relative path with no existing part runs out of parents and gives
        // false.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        // An existing plain file met on the way up gives false, since it is not a directory.
        return file != null && file.isDirectory() && file.canWrite();
    }

    /**
     * Used by both stream paths, so a close failure is logged instead of escaping from finally and
     * replacing the method's result.
     */
    private static void close(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                L.e("FileUtils", "Unable to close stream: " + e);
            }
        }
    }
}

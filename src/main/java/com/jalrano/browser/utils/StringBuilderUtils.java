/*
 * Static helpers that work on a caller's StringBuilder. trim and replace change the builder passed
 * in, the others only read it, and substring returns a new builder. Comparisons go character by
 * character, so they are exact and case-sensitive.
 */
package com.jalrano.browser.utils;

import android.support.annotation.NonNull;

/**
 * String operations done in place on a StringBuilder, so that parsing many lines (the hosts file)
 * makes no new Strings for them.
 */
public class StringBuilderUtils {

    private StringBuilderUtils() {}

    public static boolean isEmpty(@NonNull StringBuilder builder) {
        return builder.length() == 0;
    }

    public static boolean startsWith(@NonNull StringBuilder builder, @NonNull String prefix) {
        // A prefix longer than the builder cannot match, and checking this first keeps charAt in
        // range; an empty prefix always matches.
        if (builder.length() < prefix.length()) {
            return false;
        }
        for (int i = 0; i < prefix.length(); i++) {
            if (builder.charAt(i) != prefix.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces every occurrence of toReplace, left to right; text put in is not searched again,
     * so replace("aa", "a", "ab") gives "abab".
     */
    public static void replace(@NonNull StringBuilder builder, @NonNull String toReplace, @NonNull String replacement) {
        int index = builder.indexOf(toReplace);
        while (index != -1) {
            builder.replace(index, index + toReplace.length(), replacement);
            // The search resumes after the inserted text, so a replacement containing toReplace
            // does not loop. Example: replace("aaa", "a", "aa") gives "aaaaaa" and then stops.
            index = builder.indexOf(toReplace, index + replacement.length());
        }
    }

    /**
     * Removes leading and trailing characters up to and including the space, as String.trim does.
     */
    public static void trim(@NonNull StringBuilder builder) {
        int end = builder.length();
        // The end is trimmed first, so the start scan runs on the shorter text; an all-whitespace
        // builder is already empty after this loop.
        while (end > 0 && builder.charAt(end - 1) <= ' ') {
            end--;
        }
        builder.setLength(end);
        int start = 0;
        while (start < builder.length() && builder.charAt(start) <= ' ') {
            start++;
        }
        // When there is no leading whitespace, start is 0 and delete(0, 0) changes nothing.
        builder.delete(0, start);
    }

    public static boolean equals(@NonNull StringBuilder builder, @NonNull String equal) {
        // Unequal lengths end the comparison before any character is read.
        if (builder.length() != equal.length()) {
            return false;
        }
        for (int i = 0; i < equal.length(); i++) {
            if (builder.charAt(i) != equal.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static boolean contains(@NonNull StringBuilder builder, @NonNull String contains) {
        return builder.indexOf(contains) >= 0;
    }

    /**
     * A new builder holding the characters from start (inclusive) to end (exclusive).
     */
    @NonNull
    public static StringBuilder substring(@NonNull StringBuilder builder, int start, int end) {
        return new StringBuilder(builder.subSequence(start, end));
    }
}

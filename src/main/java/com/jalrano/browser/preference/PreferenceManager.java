/*
 * Stores browser settings in one private SharedPreferences file, with a typed getter and setter
 * for each setting. Every setter goes through putBoolean, putInt or putString, which write through
 * a fresh editor. Every getter reads the store directly and supplies a fixed default that is
 * returned until a value has been written. Key strings live in the nested Name class. A key must
 * always be read with the same type it was written with.
 */
package com.jalrano.browser.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalrano.browser.utils.FileUtils;

/**
 * Class service manage for SharedPreferences
 */
public class PreferenceManager {
    /**
     * File name of the store; every PreferenceManager reads and writes this same file, so managers
     * built in different places see each other's values.
     */
    private static final String PREFERENCES = "settings";
    @NonNull
    private final SharedPreferences mPrefs;
    
    public PreferenceManager(@NonNull Context context) {
        // MODE_PRIVATE keeps the file readable only by the calling app.
        mPrefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
    
    // javascript
    public void setJavaScriptEnable(boolean enable) {
        putBoolean(Name.JAVASCRIPT, enable);
    }
    
    public boolean getJavaScriptEnable() {
        // JavaScript reads as off until setJavaScriptEnable(true) has been saved.
        return mPrefs.getBoolean(Name.JAVASCRIPT, false);
    }
    
    // block image
    public void setBlockImagesEnabled(boolean enable) {
        putBoolean(Name.BLOCK_IMAGES, enable);
    }
    
    public boolean getBlockImagesEnabled() {
        return mPrefs.getBoolean(Name.BLOCK_IMAGES, false);
    }
    
    // stealth mode
    public void setStealthMode(boolean use) {
        putBoolean(Name.STEALTH_MODE, use);
    }
    
    public boolean getStealthMode() {
        return mPrefs.getBoolean(Name.STEALTH_MODE, false);
    }
    
    // reading mode
    public void setReadingModeEnable(boolean enable) {
        putBoolean(Name.READING_MODE, enable);
    }
    
    public boolean getReadingModeEnable() {
        return mPrefs.getBoolean(Name.READING_MODE, false);
    }
    
    // text size
    public void setTextSize(int pro) {
        // The int is stored as given, with no range check.
        putInt(Name.TEXT_SIZE, pro);
    }
    
    public int getTextSize() {
        // Returns 2 when no size has been saved.
        return mPrefs.getInt(Name.TEXT_SIZE, 2);
    }
    
    // desktop mode
    public void setDesktopModeEnable(boolean enable) {
        putBoolean(Name.DESKTOP_MODE, enable);
    }
    
    public boolean getDesktopModeEnable() {
        return mPrefs.getBoolean(Name.DESKTOP_MODE, false);
    }
    
    // full screen
    public boolean getFullScreenEnabled() {
        // Full screen defaults to true, unlike most toggles here, so a fresh install reports it
        // on.
        return mPrefs.getBoolean(Name.FULL_SCREEN, true);
    }
    
    public void setFullScreenEnabled(boolean enable) {
        putBoolean(Name.FULL_SCREEN, enable);
    }
    
    // ads block
    public boolean getAdBlockEnable() {
        return mPrefs.getBoolean(Name.BLOCK_ADS, false);
    }
    
    public void setAdBlockEnable(boolean enable) {
        putBoolean(Name.BLOCK_ADS, enable);
    }
    
    // night mode
    public boolean getNightEnable() {
        return mPrefs.getBoolean(Name.NIGHT, false);
    }
    
    public void setNightEnable(boolean enable) {
        putBoolean(Name.NIGHT, enable);
    }
    
    // Incognito
    public boolean getIncognitoEnable() {
        return mPrefs.getBoolean(Name.INCOGNITO, false);
    }
    
    public void setIncognitoEnable(boolean enable) {
        putBoolean(Name.INCOGNITO, enable);
    }
    
    // search order
    public int getSearchChoose() {
        // Returns -1 when no choice has been saved; SearchEngineAdmin.getCurrentSearchEngine sends
        // -1 and any value outside 0 to 11 to its default branch.
        return mPrefs.getInt(Name.SEARCHCHOOSE, -1);
    }
    
    public void setSearchChoose(int choose) {
        putInt(Name.SEARCHCHOOSE, choose);
    }
    
    // download directory preference
    @NonNull
    public String getDownloadDirectory() {
        // Falls back to FileUtils.DEFAULT_DOWNLOAD_PATH while no directory has been stored.
        return mPrefs.getString(Name.DOWNLOAD_DIRECTORY, FileUtils.DEFAULT_DOWNLOAD_PATH);
    }
    
    public void setDownloadDirectory(@NonNull String directory) {
        putString(Name.DOWNLOAD_DIRECTORY, directory);
    }
    
    // anti networkhijack
    public boolean getAntiEnable() {
        return mPrefs.getBoolean(Name.ANTI_NETWORK, false);
    }
    
    public void setAntiEnable(boolean enable) {
        putBoolean(Name.ANTI_NETWORK, enable);
    }
    
    // online feedback
    public boolean getOnlineFeedEnable() {
        return mPrefs.getBoolean(Name.ONLINE_FEEDBACK, false);
    }
    
    public void setOnlineFeedEnable(boolean enable) {
        putBoolean(Name.ONLINE_FEEDBACK, enable);
    }
    
    // download only WIFI
    public boolean getDownloadWIFIEnable() {
        return mPrefs.getBoolean(Name.DOWNLOAD_WIFI, false);
    }
    
    public void setDownloadWIFIEnable(boolean enable) {
        putBoolean(Name.DOWNLOAD_WIFI, enable);
    }
    
    // clear account
    public boolean getCleanAccountEnable() {
        return mPrefs.getBoolean(Name.CLEAN_ACCOUNT, false);
    }
    
    public void setCleanAccountEnable(boolean enable) {
        putBoolean(Name.CLEAN_ACCOUNT, enable);
    }
    
    // history
    public boolean getCleanHistoryEnable() {
        return mPrefs.getBoolean(Name.CLEAN_HISTORY, false);
    }
    
    public void setCleanHistoryEnable(boolean enable) {
        putBoolean(Name.CLEAN_HISTORY, enable);
    }
    
    // cookies
    public boolean getCleanCookiesEnable() {
        return mPrefs.getBoolean(Name.CLEAN_COOKIES, false);
    }
    
    public void setCleanCookiesEnable(boolean enable) {
        putBoolean(Name.CLEAN_COOKIES, enable);
    }
    
    // cache
    public boolean getCleanCacheEnable() {
        return mPrefs.getBoolean(Name.CLEAN_CACHE, false);
    }
    
    public void setCleanCacheEnable(boolean enable) {
        putBoolean(Name.CLEAN_CACHE, enable);
    }
    
    // diylogo preference
    public boolean getDiyLogoEnable() {
        return mPrefs.getBoolean(Name.DIY_LOGO_ENABLE, false);
    }
    
    public void setDiyLogoEnable(boolean enable) {
        putBoolean(Name.DIY_LOGO_ENABLE, enable);
    }
    
    public String getDiyLogoPath() {
        // Null until a path is saved, so callers must handle a missing logo path even when
        // getDiyLogoEnable is true, since the two keys are written independently.
        return mPrefs.getString(Name.DIY_LOGO_PICTURE, null);
    }
    
    public void setDiyLogoPath(@NonNull String directory) {
        putString(Name.DIY_LOGO_PICTURE, directory);
    }
    
    // diybackground preference
    public boolean getDiyBackgroundEnable() {
        return mPrefs.getBoolean(Name.DIY_BACKGROUND_ENABLE, false);
    }
    
    public void setDiyBackgroundEnable(boolean enable) {
        putBoolean(Name.DIY_BACKGROUND_ENABLE, enable);
    }
    
    public String getDiyBackgroundPath() {
        // Like the logo path, this is null until set and is kept apart from the enable flag.
        return mPrefs.getString(Name.DIY_BACKGROUND_PICTURE, null);
    }
    
    public void setDiyBackgroundPath(@NonNull String directory) {
        putString(Name.DIY_BACKGROUND_PICTURE, directory);
    }
    
    // diy seachbar
    public boolean getDiySearchEnable() {
        return mPrefs.getBoolean(Name.DIY_SEARCHBAR_ENABLE, false);
    }
    
    public void setDiySearchEnable(boolean enable) {
        putBoolean(Name.DIY_SEARCHBAR_ENABLE, enable);
    }
    
    // transparent
    public int getTranCount() {
        // Returns 100 when unset; setTranCount stores any int without clamping.
        return mPrefs.getInt(Name.DIY_TRAN, 100);
    }
    
    public void setTranCount(int choose) {
        putInt(Name.DIY_TRAN, choose);
    }
    
    // first install
    public boolean getFirstInstall() {
        // True until setFirstInstall(false) is written, so every launch before that write reports
        // a first install.
        return mPrefs.getBoolean(Name.FIRST_INSTALL, true);
    }
    
    public void setFirstInstall(boolean enable) {
        putBoolean(Name.FIRST_INSTALL, enable);
    }
    
    
    // save search string
    public String getSearchUrl() {
        // Default search URL prefix returned while nothing is saved under SEARCHURL.
        return mPrefs.getString(Name.SEARCHURL, "https://www.baidu.com/s?wd=");
    }
    
    public void setSearchUrl(String url) {
        // Passing null removes the key through putString, so the next getSearchUrl returns the
        // default prefix again.
        putString(Name.SEARCHURL, url);
    }
    
    
    private void putBoolean(@NonNull String name, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background. It
        // reports no failure, and a getter called right after sees the new value.
        mPrefs.edit().putBoolean(name, value).apply();
    }
    
    private void putInt(@NonNull String name, int value) {
        mPrefs.edit().putInt(name, value).apply();
    }
    
    private void putString(@NonNull String name, @Nullable String value) {
        // A null value removes the key, so the matching getter falls back to its default.
        mPrefs.edit().putString(name, value).apply();
    }
    
    /**
     * Named preference keys.
     */
    private static class Name {
        // general
        static final String JAVASCRIPT = "java";
        /**
         * Only the string values are persisted. Renaming a constant is harmless, but editing a
         * string orphans values already saved under the old key.
         */
        static final String BLOCK_IMAGES = "blockimages";
        static final String STEALTH_MODE = "stealthmode";
        static final String READING_MODE = "readingmode";
        static final String TEXT_SIZE = "textsize";
        static final String DESKTOP_MODE = "desktopmode";
        static final String FULL_SCREEN = "fullscreen";
        static final String BLOCK_ADS = "AdBlock";
        static final String NIGHT = "night";
        static final String INCOGNITO = "incognito";
        static final String SEARCHCHOOSE = "searchchoose";
        /**
         * The key text differs from the constant name; readers of the stored file see
         * "downloadLocation", not DOWNLOAD_DIRECTORY.
         */
        static final String DOWNLOAD_DIRECTORY = "downloadLocation";
        static final String ANTI_NETWORK = "antinetwork";
        static final String ONLINE_FEEDBACK = "onlinefeedback";
        static final String DOWNLOAD_WIFI = "downloadwifi";
        /**
         * Keep this string exactly as written; any change loses previously saved values.
         */
        static final String CLEAN_ACCOUNT = "cleanacount";
        static final String CLEAN_HISTORY = "cleanhistory";
        static final String CLEAN_COOKIES = "cleancookies";
        static final String CLEAN_CACHE = "cleancache";
        
        static final String DIY_LOGO_ENABLE = "diylogoenable";
        static final String DIY_LOGO_PICTURE = "diylogopicture";
        
        static final String DIY_BACKGROUND_ENABLE = "diybackenable";
        static final String DIY_BACKGROUND_PICTURE = "diybackpicture";
        
        /**
         * Keep this string exactly as written; any change loses previously saved values.
         */
        static final String DIY_SEARCHBAR_ENABLE = "diysearchnable";
        
        static final String DIY_TRAN = "diytran";
        static final String FIRST_INSTALL = "firstinstall";
        /**
         * Holds a String, while SEARCHCHOOSE holds an int; this class never keeps the two search
         * settings in step.
         */
        static final String SEARCHURL = "searchurl";
    }
}

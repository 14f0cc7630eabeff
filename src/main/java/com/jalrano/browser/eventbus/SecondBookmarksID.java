/*
 * Holds one Long id, possibly null, fixed at construction and read back through getmId.
 */
package com.jalrano.browser.eventbus;

/**
 * Event: open the folder with this id in the second-level bookmarks list.
 */
public class SecondBookmarksID {

    private Long mId;

    public SecondBookmarksID(Long id) {
        this.mId = id;
    }

    public Long getmId() {
        return mId;
    }
}

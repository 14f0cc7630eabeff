package com.jalrano.browser.database.bookmark;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 第一层书签（表 BOOK_MARKS）
 * IsFile true is a bookmark, false a folder whose entries live in BookMarksSecond (Fid = Id).
 * Serializable, as it travels in an Intent as "data_F".
 */
@Entity
public class BookMarks implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String url;
    private boolean isFile;

    @Generated
    public BookMarks(Long id, String title, String url, boolean isFile) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.isFile = isFile;
    }

    @Generated
    public BookMarks() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsFile() {
        return this.isFile;
    }

    public void setIsFile(boolean isFile) {
        this.isFile = isFile;
    }

}

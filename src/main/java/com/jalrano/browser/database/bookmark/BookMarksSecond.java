package com.jalrano.browser.database.bookmark;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 文件夹里的书签（表 BOOK_MARKS_SECOND）
 * Fid is the Id of the folder (a BookMarks with IsFile false) that holds it.
 * Serializable, as it travels in an Intent as "data_S".
 */
@Entity
public class BookMarksSecond implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private Long fid;
    private String title;
    private String url;

    @Generated
    public BookMarksSecond(Long id, Long fid, String title, String url) {
        this.id = id;
        this.fid = fid;
        this.title = title;
        this.url = url;
    }

    @Generated
    public BookMarksSecond() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFid() {
        return this.fid;
    }

    public void setFid(Long fid) {
        this.fid = fid;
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

}

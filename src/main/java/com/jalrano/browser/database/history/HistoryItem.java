package com.jalrano.browser.database.history;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 历史记录（表 HISTORY_ITEM）
 * MTime is the visit time as formatted text.
 */
@Entity
public class HistoryItem {

    @Id(autoincrement = true)
    private Long id;
    private String mTitle;
    private String mUrl;
    private String mTime;

    @Generated
    public HistoryItem(Long id, String mTitle, String mUrl, String mTime) {
        this.id = id;
        this.mTitle = mTitle;
        this.mUrl = mUrl;
        this.mTime = mTime;
    }

    @Generated
    public HistoryItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMTitle() {
        return this.mTitle;
    }

    public void setMTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getMUrl() {
        return this.mUrl;
    }

    public void setMUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getMTime() {
        return this.mTime;
    }

    public void setMTime(String mTime) {
        this.mTime = mTime;
    }

}

package com.jalrano.browser.database.searchrecord;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索记录（表 SEARCH_RECORD_ITEM）
 */
@Entity
public class SearchRecordItem {

    @Id(autoincrement = true)
    private Long id;
    private String searchString;

    @Generated
    public SearchRecordItem(Long id, String searchString) {
        this.id = id;
        this.searchString = searchString;
    }

    @Generated
    public SearchRecordItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchString() {
        return this.searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

}

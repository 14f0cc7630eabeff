/*
 * Keeps the list of past search strings through the search record DAO of the shared session that
 * GreenDaoManager provides. Inserting first removes older rows with the same text, so each string
 * appears once in the list.
 */
package com.jalrano.browser.database.searchrecord;

import com.jalrano.browser.database.GreenDaoManager;
import com.jalrano.browser.database.greendao.SearchRecordItemDao;
import com.jalrano.browser.utils.L;

import java.util.List;

public class SearchRecordPresenter {
    public static final String Tag = SearchRecordPresenter.class.getSimpleName();

    private SearchRecordItemDao searchItemDao = GreenDaoManager.getInstance().getSession().getSearchRecordItemDao();

    public SearchRecordPresenter() {
    }

    public List<SearchRecordItem> getAllSearch() {
        // Sorted by descending Id, so rows with higher ids are listed first.
        return searchItemDao.queryBuilder().orderDesc(SearchRecordItemDao.Properties.Id).build().list();
    }

    public void deleteSearch(Long id) {
        // Null when no row has this id, in which case it only logs. Id is the key, so at most one
        // row can match.
        SearchRecordItem his = searchItemDao.queryBuilder().where(SearchRecordItemDao.Properties.Id.eq(id)).build().unique();

        if (his != null) {
            searchItemDao.deleteByKey(his.getId());
        } else {
            L.d(Tag + "deleteHistory : not find the id");
        }
    }

    public void deleteAllSearch() {
        searchItemDao.deleteAll();
    }

    public void insertSearch(SearchRecordItem history) {
        // Finds every earlier row with the same search string. For example, inserting "cats" when
        // two "cats" rows exist deletes both and then stores one.
        List<SearchRecordItem> his = searchItemDao.queryBuilder().where(SearchRecordItemDao.Properties.SearchString.eq(history.getSearchString())).build().list();
        // Deletes the matches in one transaction; an empty list deletes nothing.
        searchItemDao.deleteInTx(his);
        searchItemDao.insert(history);
    }
}

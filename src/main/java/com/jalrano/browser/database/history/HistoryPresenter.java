/*
 * Lists, inserts and deletes browsing history rows through the history DAO of the shared session
 * that GreenDaoManager provides.
 */
package com.jalrano.browser.database.history;

import com.jalrano.browser.database.GreenDaoManager;
import com.jalrano.browser.database.greendao.HistoryItemDao;
import com.jalrano.browser.utils.L;

import java.util.List;

public class HistoryPresenter {
    public static final String Tag = HistoryPresenter.class.getSimpleName();

    /**
     * Read when the object is created, so the manager's session must already exist before a
     * presenter is constructed.
     */
    private HistoryItemDao historyItemDao = GreenDaoManager.getInstance().getSession().getHistoryItemDao();

    public HistoryPresenter() {

    }

    public List<HistoryItem> getAllHistory() {
        // Sorted by descending Id, so rows with higher ids come first.
        return historyItemDao.queryBuilder().orderDesc(HistoryItemDao.Properties.Id).build().list();
    }

    public void deleteHistory(Long id) {
        // unique() gives null when no row has this id, and that case only logs. Because Id is the
        // key, at most one row can match.
        HistoryItem his = historyItemDao.queryBuilder().where(HistoryItemDao.Properties.Id.eq(id)).build().unique();
        if (his != null) {
            historyItemDao.deleteByKey(his.getId());
        } else {
            L.d(Tag + "deleteHistory : not find the id");
        }
    }

    public void deleteHistory(HistoryItem historyItem) {
        // greenDAO deletes by the entity's key, so only the row with that id is removed.
        historyItemDao.delete(historyItem);
    }

    public void deleteAllHistory() {
        historyItemDao.deleteAll();
    }

    public void insertHistory(HistoryItem historyItem) {
        historyItemDao.insert(historyItem);
    }
}

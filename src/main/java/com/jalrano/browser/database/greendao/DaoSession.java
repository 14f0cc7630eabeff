/*
 * Holds one database session with a DAO for each of five entity types: bookmarks, second
 * bookmarks, home bookmarks, history items and search records. The constructor copies each DAO's
 * configuration from the supplied map and gives the copy an identity scope of the requested type.
 * It then builds the DAO on that copy and registers it under its entity class, so the base session
 * can route entity-level calls. clear() empties those per-session caches, and the getters return
 * the same DAO instances for the whole life of the session.
 */
package com.jalrano.browser.database.greendao;

import com.jalrano.browser.database.bookmark.BookMarks;
import com.jalrano.browser.database.bookmark.BookMarksSecond;
import com.jalrano.browser.database.bookmark.HomeBookMarks;
import com.jalrano.browser.database.history.HistoryItem;
import com.jalrano.browser.database.searchrecord.SearchRecordItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Configurations owned by this session; their identity scopes hold its cached entities, which
     * is why clear() works on these rather than on the DAOs.
     */
    private final DaoConfig bookMarksDaoConfig;
    private final DaoConfig bookMarksSecondDaoConfig;
    private final DaoConfig homeBookMarksDaoConfig;
    private final DaoConfig historyItemDaoConfig;
    private final DaoConfig searchRecordItemDaoConfig;

    private final BookMarksDao bookMarksDao;
    private final BookMarksSecondDao bookMarksSecondDao;
    private final HomeBookMarksDao homeBookMarksDao;
    private final HistoryItemDao historyItemDao;
    private final SearchRecordItemDao searchRecordItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session, since sharing the map's
        // configuration would share cached entities between sessions. If the map has no entry for
        // a DAO class, get() returns null and the clone call throws a NullPointerException.
        bookMarksDaoConfig = daoConfigMap.get(BookMarksDao.class).clone();
        bookMarksDaoConfig.initIdentityScope(type);

        bookMarksSecondDaoConfig = daoConfigMap.get(BookMarksSecondDao.class).clone();
        bookMarksSecondDaoConfig.initIdentityScope(type);

        homeBookMarksDaoConfig = daoConfigMap.get(HomeBookMarksDao.class).clone();
        homeBookMarksDaoConfig.initIdentityScope(type);

        historyItemDaoConfig = daoConfigMap.get(HistoryItemDao.class).clone();
        historyItemDaoConfig.initIdentityScope(type);

        searchRecordItemDaoConfig = daoConfigMap.get(SearchRecordItemDao.class).clone();
        searchRecordItemDaoConfig.initIdentityScope(type);

        // DAOs are built only after every configuration has its scope, because a greenDAO DAO
        // reads the scope from its configuration when it is constructed.
        bookMarksDao = new BookMarksDao(bookMarksDaoConfig, this);
        bookMarksSecondDao = new BookMarksSecondDao(bookMarksSecondDaoConfig, this);
        homeBookMarksDao = new HomeBookMarksDao(homeBookMarksDaoConfig, this);
        historyItemDao = new HistoryItemDao(historyItemDaoConfig, this);
        searchRecordItemDao = new SearchRecordItemDao(searchRecordItemDaoConfig, this);

        // Keyed by entity class, so the base session's insert, update, load and delete calls find
        // the matching DAO.
        registerDao(BookMarks.class, bookMarksDao);
        registerDao(BookMarksSecond.class, bookMarksSecondDao);
        registerDao(HomeBookMarks.class, homeBookMarksDao);
        registerDao(HistoryItem.class, historyItemDao);
        registerDao(SearchRecordItem.class, searchRecordItemDao);
    }

    /**
     * Drops cached entities only, so later loads read from the database again; no rows are
     * touched.
     */
    public void clear() {
        bookMarksDaoConfig.clearIdentityScope();
        bookMarksSecondDaoConfig.clearIdentityScope();
        homeBookMarksDaoConfig.clearIdentityScope();
        historyItemDaoConfig.clearIdentityScope();
        searchRecordItemDaoConfig.clearIdentityScope();
    }

    public BookMarksDao getBookMarksDao() {
        return bookMarksDao;
    }

    public BookMarksSecondDao getBookMarksSecondDao() {
        return bookMarksSecondDao;
    }

    public HomeBookMarksDao getHomeBookMarksDao() {
        return homeBookMarksDao;
    }

    public HistoryItemDao getHistoryItemDao() {
        return historyItemDao;
    }

    public SearchRecordItemDao getSearchRecordItemDao() {
        return searchRecordItemDao;
    }

}

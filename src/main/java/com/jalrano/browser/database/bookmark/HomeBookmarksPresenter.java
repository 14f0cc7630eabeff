/*
 * Stores the home page's quick-access bookmarks in one GreenDao table, read in descending Position
 * order. updateAll replaces the whole table with a new list.
 */
package com.jalrano.browser.database.bookmark;

import com.jalrano.browser.database.GreenDaoManager;
import com.jalrano.browser.database.greendao.HomeBookMarksDao;

import java.util.List;

/**
 * 首页快捷书签控制器
 *
 */
public class HomeBookmarksPresenter {
    private HomeBookMarksDao homeBookMarksDao;

    public HomeBookmarksPresenter() {
        this.homeBookMarksDao = GreenDaoManager.getInstance().getSession().getHomeBookMarksDao();
    }

    public List<HomeBookMarks> getAllHomeBook() {
        // Highest Position first.
        return homeBookMarksDao.queryBuilder().orderDesc(HomeBookMarksDao.Properties.Position).list();
    }

    public HomeBookMarks getHomeBook(Long id) {
        return homeBookMarksDao.queryBuilder().where(HomeBookMarksDao.Properties.Id.eq(id)).unique();
    }

    public void deleteHomeBook(HomeBookMarks homeBookMarks) {
        List<HomeBookMarks> allHomeBook = getAllHomeBook();
        for(HomeBookMarks h : allHomeBook) {
            if (h.equals(h)) {
                homeBookMarksDao.delete(homeBookMarks);
            }
        }

    }

    public void addHomeBook(HomeBookMarks homeBookMarks) {
        homeBookMarksDao.insert(homeBookMarks);
    }

    public void deleteAll() {
        homeBookMarksDao.deleteAll();
    }

    public void addAll(List<HomeBookMarks> list) {
        homeBookMarksDao.insertInTx(list);
    }

    /**
     * Replaces all rows: the table is emptied first, then the list is inserted in one transaction,
     * so an empty list leaves the table empty.
     */
    public void updateAll(List<HomeBookMarks> list) {
        deleteAll();
        addAll(list);
    }
}

/*
 * Manages bookmarks stored in two GreenDao tables. BookMarks rows are top-level entries, where
 * IsFile true marks a bookmark with a URL and IsFile false marks a folder. BookMarksSecond rows
 * are bookmarks inside a folder, and their Fid holds the folder's Id. Folders are looked up by
 * title, so insertFBookmarks refuses a second folder with an existing title so that unique()
 * lookups find one row. Moves between levels are done by deleting a row from one table and
 * inserting a new one into the other.
 */
package com.jalrano.browser.database.bookmark;

import com.jalrano.browser.database.GreenDaoManager;
import com.jalrano.browser.database.greendao.BookMarksDao;
import com.jalrano.browser.database.greendao.BookMarksSecondDao;

import java.util.List;

/**
 * 本地书签控制器
 *
 */
public class BookMarksPresenter {

    private BookMarksDao bookMarksDao;
    private BookMarksSecondDao bookMarksSecondDao;

    public static final String Tag = BookMarksPresenter.class.getSimpleName();

    public BookMarksPresenter() {
        this.bookMarksDao = GreenDaoManager.getInstance().getSession().getBookMarksDao();
        this.bookMarksSecondDao = GreenDaoManager.getInstance().getSession().getBookMarksSecondDao();
    }

    /**
     * 得到存储第一个的所有标签
     * 按照是否为文件排序
     */
    public List<BookMarks> getAllFirstBookmarks() {
        // Booleans are stored as 0/1, so ascending IsFile lists folders (false) before bookmarks
        // (true).
        return bookMarksDao.queryBuilder().orderAsc(BookMarksDao.Properties.IsFile).build().list();
    }

    /**
     * 添加文件或标签
     * @param bookMarks 文件对象（包括文件夹）
     */
    public void insertFBookmarks(BookMarks bookMarks) {
        if (bookMarks.getIsFile()) {
            bookMarksDao.insert(bookMarks);
        } else {
            // For a folder, it is inserted only if no folder already has the same title; bookmarks
            // may repeat.
            List<BookMarks> Slist = bookMarksDao.queryBuilder().where(bookMarksDao.queryBuilder().and(BookMarksDao.Properties.Title.eq(bookMarks.getTitle()), BookMarksDao.Properties.IsFile.eq(bookMarks.getIsFile()))).build().list();
            if (Slist.size() == 0) {
                bookMarksDao.insert(bookMarks);
            }
        }
    }

    /**
     * 更新第一个数据表
     */
    public void updateFNameAndUrl(BookMarks bookMarks,String name,String url) {
        // Folders have only their title changed, and the url argument is ignored. Children stay
        // linked because they reference the folder's Id, not its title.
        if (bookMarks.getIsFile()) {
            bookMarks.setTitle(name);
            bookMarks.setUrl(url);
            bookMarksDao.update(bookMarks);
        }else {
            bookMarks.setTitle(name);
            bookMarksDao.update(bookMarks);
        }
    }

    /**
     * 根据标签名找到第一个表的ID
     */
    public Long getTheFirstID(String name) {
        BookMarks FBook = bookMarksDao.queryBuilder().where(bookMarksDao.queryBuilder().and(BookMarksDao.Properties.Title.eq(name),BookMarksDao.Properties.IsFile.eq(false))).build().unique();
        return FBook.getId();
    }

    /**
     * 删除一项
     */
    public void deleteFBookmarks(BookMarks bookMarks) {
        if (bookMarks.getIsFile()) {
            bookMarksDao.delete(bookMarks);
        } else {
            // Deleting a folder also deletes every child row whose Fid matches its Id, in one
            // transaction.
            bookMarksDao.delete(bookMarks);
            List<BookMarksSecond> SsList = bookMarksSecondDao.queryBuilder().where(BookMarksSecondDao.Properties.Fid.eq(bookMarks.getId())).build().list();
            if (SsList.size() != 0) {
                bookMarksSecondDao.deleteInTx(SsList);
            }
        }
    }

    /**
     * 改变第一个表到第二个表
     */
    public void changeTheSecond(BookMarks bookMarks,String title) {
        // Only top-level bookmarks move; folders are left untouched. The row is deleted first,
        // then re-created as a child of the folder titled title, keeping its title and URL.
        if(bookMarks.getIsFile()) {
            bookMarksDao.deleteInTx(bookMarks);
            BookMarksSecond bookMarksSecond = new BookMarksSecond();
            bookMarksSecond.setFid(getTheFirstID(title));
            bookMarksSecond.setTitle(bookMarks.getTitle());
            bookMarksSecond.setUrl(bookMarks.getUrl());
            insertSBookmarks(bookMarksSecond);
        }
    }

    /**
     * 得到所有文件夹
     */
    public List<BookMarks> getAllFolder() {
        // Newest folders come first, by descending Id.
        return bookMarksDao.queryBuilder().where(BookMarksDao.Properties.IsFile.eq(false)).orderDesc(BookMarksDao.Properties.Id).build().list();
    }

    /**
     *得到所有存储第二个的标签
     */
    public List<BookMarksSecond> getAllSecondBookmarks(Long id) {
        return bookMarksSecondDao.queryBuilder().where(BookMarksSecondDao.Properties.Fid.eq(id)).orderDesc(BookMarksSecondDao.Properties.Id).build().list();
    }

    public void insertSBookmarks(BookMarksSecond bookMarksSecond) {
        bookMarksSecondDao.insert(bookMarksSecond);
    }

    /**
     *改变第二个表的数据
     */
    public void updateSBookmarks(BookMarksSecond bookmarksSecond, String title, String url) {
        bookmarksSecond.setTitle(title);
        bookmarksSecond.setUrl(url);
        bookMarksSecondDao.update(bookmarksSecond);
    }

    public void deleteSBookmarks(BookMarksSecond bookMarksSecond) {
        bookMarksSecondDao.delete(bookMarksSecond);
    }

    /**
     * Moves a child back to the top level as a bookmark; because IsFile is true, insertFBookmarks
     * always inserts it.
     */
    public void changeTheStoF(BookMarksSecond bookMarksSecond) {
        BookMarks bookMarks = new BookMarks();
        bookMarks.setTitle(bookMarksSecond.getTitle());
        bookMarks.setUrl(bookMarksSecond.getUrl());
        bookMarks.setIsFile(true);
        insertFBookmarks(bookMarks);
        deleteSBookmarks(bookMarksSecond);

    }

    /**
     * Moves the child into the folder titled name and renames it to title, keeping its URL. If no
     * such folder exists, nothing changes.
     */
    public void changeTheStoS(BookMarksSecond bookMarksSecond,String name,String title) {
        BookMarks bookMarks = bookMarksDao.queryBuilder().where(bookMarksDao.queryBuilder().and(BookMarksDao.Properties.Title.eq(name),BookMarksDao.Properties.IsFile.eq(false))).build().unique();
        if (bookMarks != null) {
            bookMarksSecond.setFid(bookMarks.getId());
            updateSBookmarks(bookMarksSecond,title,bookMarksSecond.getUrl());
        }
    }

    /**
     * Maps a folder Id, such as a child's Fid, back to the folder's title.
     */
    public String getTheSecondFID(Long Fid) {
        BookMarks bookMarks = bookMarksDao.queryBuilder().where(bookMarksDao.queryBuilder().and(BookMarksDao.Properties.Id.eq(Fid),BookMarksDao.Properties.IsFile.eq(false))).build().unique();
        return bookMarks.getTitle();

    }

}

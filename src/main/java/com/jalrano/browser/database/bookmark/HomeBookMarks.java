package com.jalrano.browser.database.bookmark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.ByteArrayOutputStream;

/**
 * 首页快捷书签（表 HOME_BOOK_MARKS）
 * IsAdd marks the "add" tile; IsDelete shows the delete badge in edit mode; tiles are listed with
 * the highest Position first. A null Bitmap means the tile has no stored picture.
 */
@Entity
public class HomeBookMarks {

    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String contentUrl;
    @Convert(converter = BitmapConverter.class, columnType = byte[].class)
    private Bitmap bitmap;
    private boolean isAdd;
    private boolean isDelete;
    private int position;

    @Generated
    public HomeBookMarks(Long id, String title, String contentUrl, Bitmap bitmap, boolean isAdd,
            boolean isDelete, int position) {
        this.id = id;
        this.title = title;
        this.contentUrl = contentUrl;
        this.bitmap = bitmap;
        this.isAdd = isAdd;
        this.isDelete = isDelete;
        this.position = position;
    }

    @Generated
    public HomeBookMarks() {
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

    public String getContentUrl() {
        return this.contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean getIsAdd() {
        return this.isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stores the picture as PNG bytes. The DAO passes no null here: a null picture is a NULL
     * column.
     */
    public static class BitmapConverter implements PropertyConverter<Bitmap, byte[]> {

        @Override
        public Bitmap convertToEntityProperty(byte[] databaseValue) {
            return BitmapFactory.decodeByteArray(databaseValue, 0, databaseValue.length);
        }

        @Override
        public byte[] convertToDatabaseValue(Bitmap entityProperty) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entityProperty.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
    }

}

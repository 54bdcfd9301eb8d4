/*
 * Creates the local SQLite database the first time it is opened, with three tables: search history
 * rows tagged with a customer id and search type, a customer profile table, and a table holding
 * the member page as text. SQLiteOpenHelper runs onCreate only when the database file does not
 * exist yet, so a change made here reaches only databases created after it.
 */
package com.android.wsldy.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：搜索历史、会员信息与会员页缓存（LocalCacheManager 使用）
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "local_cache.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases that already exist, and
     * onUpgrade as written changes nothing.
     */
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each history row carries its own customerId and searchType, so one table holds the
        // searches of every customer and every kind of search.
        db.execSQL("create table t_history(ID integer primary key autoincrement, searchText text,"
                + " searchTime integer, customerId integer, searchType integer)");
        db.execSQL("create table CustomerInfo(ID integer primary key autoincrement, customerId integer,"
                + " customerLogo text, customerName text, registerTime text, registerType integer,"
                + " nickName text, mobile text, guiderBack text, guiderLogo text, guiderNick text,"
                + " guiderNotice text, businessCode text, businessId text, businessLogo text,"
                + " businessName text, storeId text, guiderId integer, storeName text, guiderPhone text)");
        // mineInfo must stay the second column: LocalCacheManager.getMeFragment reads it by position.
        db.execSQL("create table me_fragment(ID integer primary key autoincrement, mineInfo text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Keeps one SQLite database, opened through DatabaseHelper, as a single shared instance. It stores
 * three kinds of local data: search history per customer and search type, a customer profile, and
 * a JSON snapshot of the "me" page. Every read and write uses the writable handle opened once in
 * the constructor, so getInstance must run before any other call. CustomerInfo and me_fragment are
 * kept as one-row tables: a save clears the table and then inserts, and an update writes to every
 * row. Reads return an empty list or an empty JSONObject instead of null, and they log and swallow
 * errors.
 */
package com.android.wsldy.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.zalletix.a15509.customer.model.CustomerModel;
import app.zalletix.a15509.guider.model.GuideModel;
import app.zalletix.a15509.widget.search.SearchHistoryModel;

import com.utils.Logger;
import com.utils.StringUtils2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 本地数据库操作类
 */
public class LocalCacheManager {
    private static final String TAG = LocalCacheManager.class.getSimpleName();
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that other threads see
     * a fully built instance.
     */
    private volatile static LocalCacheManager instance;

    private LocalCacheManager(Context context) {
        dbHelper = new DatabaseHelper(context);
        // The handle is opened once and kept for the life of the singleton; every query method
        // below reads this field directly.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building one. The context is used only
     * on the very first call.
     */
    public static LocalCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalCacheManager.class) {
                if (instance == null) {
                    instance = new LocalCacheManager(context);
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        // If the cached handle has been closed, the helper opens a fresh writable one, but that
        // handle is not stored back into the field.
        return database.isOpen() ? database : dbHelper.getWritableDatabase();
    }

    //查询搜索历史
    public ArrayList<SearchHistoryModel> getSearchHistory(int customerId, int searchType) {
        ArrayList<SearchHistoryModel> listData = new ArrayList<SearchHistoryModel>();
        // The ids are formatted into the SQL text and searchText is not used. For example,
        // customerId 12 and searchType 1 give "...where customerId=12 and searchType=1 order by ID
        // desc", which puts the highest ID first.
        String sql = String.format("select * from t_history where customerId=%s and searchType=%s order by ID desc", customerId, searchType);
        Logger.log(sql);
        Cursor cursor = database.rawQuery(sql, null);
        try {
            if (cursor != null) {
                // This puts the cursor before the first row, so the moveToNext loop starts at row
                // 0.
                cursor.moveToPosition(-1);
                SearchHistoryModel searchHistoryModel;
                while (cursor.moveToNext()) {
                    searchHistoryModel = new SearchHistoryModel();
                    searchHistoryModel.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                    searchHistoryModel.setSearchText(cursor.getString(cursor.getColumnIndex("searchText")));
                    listData.add(searchHistoryModel);
                }
            }
        } catch (Exception e) {
            // Any failure part way through is swallowed, so callers may get a partial list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listData;
    }

    //新增搜索记录
    public boolean addSearchHistory(String searchText, int customerId, int searchType) {
        // The ids are formatted in, while the text is bound as a parameter. String.valueOf turns a
        // null searchText into the literal "null", which is then matched and stored.
        String sql = String.format("select * from t_history where customerId=%s and searchType=%s and searchText =? order by ID desc", customerId, searchType);
        Logger.log(sql);
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(searchText)});
        try {
            if (cursor != null) {
                cursor.moveToPosition(-1);
                // The row is inserted only when no row has the same customer, type and text. A
                // duplicate falls through and returns false, and its existing row is left
                // unchanged.
                if (!cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put("searchTime", System.currentTimeMillis());
                    values.put("searchText", searchText);
                    values.put("customerId", customerId);
                    values.put("searchType", searchType);
                    long recordId = database.insert("t_history", null, values);
                    // SQLiteDatabase.insert returns -1 on failure, so only a real new row id
                    // counts as success.
                    if (recordId > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    //删除搜索记录
    public void deleteSearchHistory(int customerId, int searchType) {
        // A searchType of 0 clears this customer's history for every type; any other value clears
        // only that type.
        if (searchType == 0) {
            String sql = "customerId=?";
            String[] params = {String.valueOf(customerId)};
            database.delete("t_history", sql, params);
        } else {
            String sql = "customerId=? and searchType = ?";
            String[] params = {String.valueOf(customerId), String.valueOf(searchType)};
            database.delete("t_history", sql, params);
        }
    }

    //保存会员信息
    public void saveCustomerInfo(CustomerModel model) {
        if (model != null) {
            // Clearing the table first leaves exactly one profile row. The update methods rely on
            // this, because they touch every row.
            database.delete("CustomerInfo", null, null);
            ContentValues values = new ContentValues();
            values.put("customerId", model.getCustomerId());
            values.put("customerLogo", model.getCustomerLogo());
            values.put("customerName", model.getCustomerName());
            values.put("registerTime", model.getRegisterTime());
            values.put("registerType", model.getRegisterType());
            values.put("nickName", model.getNickName());
            values.put("mobile", model.getMobile());
            database.insert("CustomerInfo", null, values);
        }
    }

    /**
     * 保存第三页面
     */
    public void saveMeFragment(JSONObject meModel){
        if(meModel != null){
            // The table is emptied first, so it holds only the latest snapshot, stored as the JSON
            // text.
            database.delete("me_fragment",null,null);
            ContentValues values = new ContentValues();
            values.put("mineInfo", meModel.toString());
            database.insert("me_fragment",null,values);
            Logger.info(TAG, "cacheMeFragment");
        }
    }

    //取出第三页面
    public JSONObject getMeFragment(){
        // This empty object is returned when there is no row or when the stored text fails to
        // parse as JSON.
        JSONObject meFragment = new JSONObject();   //为不空，第三页面默认值
        String sql = "select * from me_fragment order by ID desc";
        Logger.log(sql);
        Cursor cursor = database.rawQuery(sql, null);
        try {
            Logger.error(TAG, "cursor is null:" + (cursor != null));
            if (cursor != null) {
                boolean move = cursor.moveToNext();
                Logger.error(TAG, "move:" + move);
                if (move) {
                    // The second column of the newest row is read by position, not by column name.
                    String string = cursor.getString(1);
                    meFragment = new JSONObject(string);
                    Logger.error(TAG, "cache me");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return meFragment;
    }

    //更新会员信息
    public void updateCustomerInfo(CustomerModel model) {
        // The update has no where clause, so it changes every CustomerInfo row. Empty logo, name
        // or registerTime values are left out, which keeps the stored ones. customerId and
        // registerType are always put, so the size check always passes.
        if (model != null) {
            ContentValues values = new ContentValues();
            values.put("customerId", model.getCustomerId());
            if (!StringUtils2.isEmpty(model.getCustomerLogo())) {
                values.put("customerLogo", model.getCustomerLogo());
            }
            if (!StringUtils2.isEmpty(model.getCustomerName())) {
                values.put("customerName", model.getCustomerName());
            }
            if (!StringUtils2.isEmpty(model.getRegisterTime())) {
                values.put("registerTime", model.getRegisterTime());
            }
            values.put("registerType", model.getRegisterType());
            if (values.size() > 0) {
                database.update("CustomerInfo", values, null, null);
            }
        }
    }

    //更新导购信息
    public void updateGuideInfo(GuideModel model) {
        // The guide fields are written into the CustomerInfo row. Only non-empty strings and a
        // guiderId above 0 are included, and if every field is empty no update runs at all.
        if (model != null) {
            ContentValues values = new ContentValues();
            if (!StringUtils2.isEmpty(model.getGuiderBack())) {
                values.put("guiderBack", model.getGuiderBack());
            }
            if (!StringUtils2.isEmpty(model.getGuiderLogo())) {
                values.put("guiderLogo", model.getGuiderLogo());
            }
            if (!StringUtils2.isEmpty(model.getGuiderNick())) {
                values.put("guiderNick", model.getGuiderNick());
            }
            if (!StringUtils2.isEmpty(model.getGuiderSign())) {
                // The model's sign value is stored in the guiderNotice column.
                values.put("guiderNotice", model.getGuiderSign());
            }
            if (!StringUtils2.isEmpty(model.getBusinessCode())) {
                values.put("businessCode", model.getBusinessCode());
            }
            if (!StringUtils2.isEmpty(model.getBusinessId())) {
                values.put("businessId", model.getBusinessId());
            }
            if (!StringUtils2.isEmpty(model.getBusinessLogo())) {
                values.put("businessLogo", model.getBusinessLogo());
            }
            if (!StringUtils2.isEmpty(model.getBusinessName())) {
                values.put("businessName", model.getBusinessName());
            }
            if (!StringUtils2.isEmpty(model.getStoreId())) {
                values.put("storeId", model.getStoreId());
            }
            if (model.getGuiderId() > 0) {
                values.put("guiderId", model.getGuiderId());
            }
            if (!StringUtils2.isEmpty(model.getStoreName())) {
                values.put("storeName", model.getStoreName());
            }
            if (!StringUtils2.isEmpty(model.getGuiderPhone())) {
                values.put("guiderPhone", model.getGuiderPhone());
            }
            if (values.size() > 0) {
                database.update("CustomerInfo", values, null, null);
            }
        }
    }
}

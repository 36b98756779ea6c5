/*
 * Holds one entry that links a recommendation id to a song id with an order number. It moves that
 * entry between Gson-parsed JSON, the provider table at DataContents.TABLE_RECOMMEND_ITEM and
 * cursor rows. saveRecommendItem converts the list and bulk-inserts it, and clearRecommendItem
 * deletes from the table. parseFromCursor rebuilds an entry from the same columns that
 * parseToContentValues writes.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.util.List;

public class RecommendItem {

    @SerializedName("id")
    private String id;

    @SerializedName("recommendid")
    private String recommendid;

    @SerializedName("songid")
    private String songid;

    /**
     * orderno is a String like the other fields, so it is put into ContentValues and read back
     * with getString as text.
     */
    @SerializedName("orderno")
    private String orderno;

    public RecommendItem() {
    }

    public RecommendItem(String id, String recommendid, String songid, String orderno) {
        this.id = id;
        this.recommendid = recommendid;
        this.songid = songid;
        this.orderno = orderno;
    }
    //insert recommendItem objects into table
    public static void saveRecommendItem(List<RecommendItem> recommendItemList) {
        ContentValues[] cvs = new ContentValues[recommendItemList.size()];
        // The array is sized from the list, so when a context exists an empty list still makes one
        // bulkInsert call with no rows.
        for (int i = 0; i < cvs.length; i++) {
            RecommendItem recommendItem = recommendItemList.get(i);
            cvs[i] = recommendItem.parseToContentValues();
        }
        Context context = Tune4UApp.getContext();
        if (context != null) {
            int insert = context.getContentResolver().bulkInsert(DataContents.TABLE_RECOMMEND_ITEM.getUri(), cvs);
            // Logs how many rows bulkInsert reports.
            Log.i("recommendItem ==> ",insert+"");
        }
    }

    //delete recommendItem objects from table
    public static void clearRecommendItem() {
        Context context = Tune4UApp.getContext();
        if (context != null) {
            // No selection is passed, so no row filter reaches the provider.
            context.getContentResolver().delete(DataContents.TABLE_RECOMMEND_ITEM.getUri(), null, null);
        }
    }

    //parse into content values
    private ContentValues parseToContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("recommendid", recommendid);
        cv.put("songid", songid);
        cv.put("orderno", orderno);
        return cv;
    }

    //parse from cursor
    public static RecommendItem parseFromCursor(Cursor cursor) {
        RecommendItem recommendItem = new RecommendItem();
        // Columns are found by name, so their order in the query does not matter; a missing column
        // makes getColumnIndex return -1.
        recommendItem.id = cursor.getString(cursor.getColumnIndex("_id"));
        recommendItem.recommendid = cursor.getString(cursor.getColumnIndex("recommendid"));
        recommendItem.songid = cursor.getString(cursor.getColumnIndex("songid"));
        recommendItem.orderno = cursor.getString(cursor.getColumnIndex("orderno"));
        return recommendItem;
    }
}

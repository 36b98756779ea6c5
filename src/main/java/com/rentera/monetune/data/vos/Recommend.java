/*
 * Moves recommendation records between Gson-parsed JSON, the provider table at
 * DataContents.TABLE_RECOMMEND and cursor rows. The fields have no accessors and no constructor is
 * declared. The implicit no-argument constructor therefore serves both Gson and parseFromCursor,
 * and the values are read only inside this class.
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

public class Recommend {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("active")
    private String active;

    //insert recommend objects into table
    public static void saveRecommend(List<Recommend> recommendList) {
        ContentValues[] cvs = new ContentValues[recommendList.size()];
        for (int i = 0; i < cvs.length; i++) {
            Recommend recommend = recommendList.get(i);
            cvs[i] = recommend.parseToContentValues();
        }
        Context context = Tune4UApp.getContext();
        if (context != null) {
            // bulkInsert returns the number of rows inserted, which is logged; a list of four that
            // all insert logs "4".
            int insert = context.getContentResolver().bulkInsert(DataContents.TABLE_RECOMMEND.getUri(), cvs);
            Log.i("recommend ==> ",insert+"");
        }
    }

    //delete recommend objects from table
    public static void clearRecommend() {
        Context context = Tune4UApp.getContext();
        if (context != null) {
            context.getContentResolver().delete(DataContents.TABLE_RECOMMEND.getUri(), null, null);
        }
    }

    //parse into content values
    private ContentValues parseToContentValues() {
        ContentValues cv = new ContentValues();
        // The "_id" key here and the one in parseFromCursor must stay the same for a saved row to
        // read back.
        cv.put("_id", id);
        cv.put("title", title);
        cv.put("active", active);
        return cv;
    }

    //parse from cursor
    public static Recommend parseFromCursor(Cursor cursor) {
        Recommend recommend = new Recommend();
        // getString reads the cursor's current row, and the cursor is not advanced.
        recommend.id = cursor.getString(cursor.getColumnIndex("_id"));
        recommend.title = cursor.getString(cursor.getColumnIndex("title"));
        recommend.active = cursor.getString(cursor.getColumnIndex("active"));
        return recommend;
    }
}

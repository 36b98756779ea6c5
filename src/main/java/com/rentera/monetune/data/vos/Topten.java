/*
 * Top-ten list headers from the server, written to and cleared from the top-ten table through the
 * content resolver. saveTopten converts every item and inserts them all in a single bulkInsert,
 * and clearTopten removes every row. Both skip the write when no application context is available.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.util.List;

/**
 * Top-ten list row as sent by the server; its entries are ToptenItem rows.
 */
public class Topten {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("active")
    private String active;

    //insert topten objects into table
    public static void saveTopten(List<Topten> toptenList) {
        // One ContentValues per list item at the same index; an empty list inserts nothing.
        ContentValues[] cvs = new ContentValues[toptenList.size()];
        for (int i = 0; i < cvs.length; i++) {
            cvs[i] = toptenList.get(i).parseToContentValues();
        }
        Context context = Tune4UApp.getContext();
        if (context != null) {
            context.getContentResolver().bulkInsert(DataContents.TABLE_TOP_TEN.getUri(), cvs);
        }
    }

    //delete topten objects from table
    public static void clearTopten() {
        Context context = Tune4UApp.getContext();
        if (context != null) {
            // A null selection deletes every top-ten row.
            context.getContentResolver().delete(DataContents.TABLE_TOP_TEN.getUri(), null, null);
        }
    }

    //parse into content values
    private ContentValues parseToContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("title", title);
        // active is stored as the string the server sent, with no conversion.
        cv.put("active", active);
        return cv;
    }
}

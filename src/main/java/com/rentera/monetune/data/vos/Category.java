/*
 * Maps song categories from server JSON to rows of the category table through the app's content
 * resolver. saveCategory turns each object into ContentValues and bulk-inserts them in one call,
 * and clearCategory deletes every row. Both skip the write when the application context is not yet
 * available.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.util.List;

/**
 * Song category row as sent by the server, stored in the category table.
 */
public class Category {

    @SerializedName("id")
    private String id;

    @SerializedName("category")
    private String category;

    @SerializedName("description")
    private String description;

    //insert category objects into table
    public static void saveCategory(List<Category> categoryList) {
        // One ContentValues per category, in list order; an empty list gives an empty array for
        // bulkInsert.
        ContentValues[] cvs = new ContentValues[categoryList.size()];
        for (int i = 0; i < cvs.length; i++) {
            cvs[i] = categoryList.get(i).parseToContentValues();
        }
        Context context = Tune4UApp.getContext();
        if (context != null) {
            context.getContentResolver().bulkInsert(DataContents.TABLE_CATEGORY.getUri(), cvs);
        }
    }

    //delete category objects from table
    public static void clearCategory() {
        Context context = Tune4UApp.getContext();
        if (context != null) {
            // A null selection and null arguments delete every row of the table.
            context.getContentResolver().delete(DataContents.TABLE_CATEGORY.getUri(), null, null);
        }
    }

    //parse into content values
    private ContentValues parseToContentValues() {
        ContentValues cv = new ContentValues();
        // The server's id is stored in the _id column; the other keys keep the same name as in the
        // JSON.
        cv.put("_id", id);
        cv.put("category", category);
        cv.put("description", description);
        return cv;
    }
}

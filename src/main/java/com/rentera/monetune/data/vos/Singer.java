/*
 * Carries a singer record between Gson-parsed JSON, the provider table at
 * DataContents.TABLE_SINGER and cursor rows. The name field takes its JSON key and its column name
 * "singername" from the annotation and from the put and get calls, not from its own name.
 * saveSingers bulk-inserts the converted singers, and clearSinger deletes from the table.
 * parseFromCursor reverses parseToContentValues.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.util.List;

public class Singer {

    @SerializedName("id")
    private String id;

    @SerializedName("singername")
    private String name;

    @SerializedName("singerimage")
    private String singerimage;

    @SerializedName("gender")
    private String gender;

    public Singer() {
    }

    public Singer(String id, String name, String singerimage, String gender) {
        this.id = id;
        this.name = name;
        this.singerimage = singerimage;
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSingerimage() {
        return singerimage;
    }

    public void setSingerimage(String singerimage) {
        this.singerimage = singerimage;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is decided by id alone, so two singers with id "3" and different names count as
        // equal. The argument is cast to Singer without a type check.
        Singer s = (Singer) o;
        return id.equals(s.id);
    }

    public static void saveSingers(List<Singer> singerList) {
        // Builds one ContentValues per singer, in list order. When Tune4UApp gives no context, the
        // converted values are dropped without writing.
        ContentValues[] cvs = new ContentValues[singerList.size()];
        for (int i = 0; i < cvs.length; i++) {
            Singer singer = singerList.get(i);
            cvs[i] = singer.parseToContentValues();
        }
        Context context = Tune4UApp.getContext();
        if (context != null) {
            context.getContentResolver().bulkInsert(DataContents.TABLE_SINGER.getUri(), cvs);
        }
    }


    public static void clearSinger() {
        Context context = Tune4UApp.getContext();
        if (context != null) {
            // Passes no selection, so the provider gets no row filter.
            context.getContentResolver().delete(DataContents.TABLE_SINGER.getUri(), null, null);
        }
    }

    private ContentValues parseToContentValues() {
        ContentValues cv = new ContentValues();
        // Writes the name under "singername", the column that parseFromCursor reads into name.
        cv.put("_id", id);
        cv.put("singername", name);
        cv.put("singerimage", singerimage);
        cv.put("gender", gender);
        return cv;
    }

    public static Singer parseFromCursor(Cursor cursor) {
        // Fills a fresh Singer from the cursor's current row, so the caller must have moved the
        // cursor onto a row first.
        Singer singer = new Singer();
        singer.id = cursor.getString(cursor.getColumnIndex("_id"));
        singer.name = cursor.getString(cursor.getColumnIndex("singername"));
        singer.singerimage = cursor.getString(cursor.getColumnIndex("singerimage"));
        singer.gender = cursor.getString(cursor.getColumnIndex("gender"));
        return singer;
    }
}

/*
 * Music store data arrives as JSON, goes into the music store table through saveMusicStore, and
 * comes back out as objects through parseFromCursor. parseToContentValues and parseFromCursor use
 * the same five column names, with the server id under _id, so a saved store reads back with the
 * same field values. equals compares ids alone, so list lookups treat a stored copy and a freshly
 * parsed copy of one store as the same.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.util.List;

/**
 * Music store row and Gson target, mapped to the music store table.
 */
public class MusicStore {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("address")
    private String address;

    @SerializedName("storeimage")
    private String storeimage;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getStoreimage() {
        return storeimage;
    }

    /**
     * Stores are equal when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        // Only the ids are compared; name, phone, address and image are ignored, so two objects
        // with the same id are equal even if their other fields differ.
        MusicStore m = (MusicStore) o;
        return id.equals(m.id);
    }

    //insert music store objects into table
    public static void saveMusicStore(List<MusicStore> musicStoreList) {
        // The array is sized to the list, so bulkInsert gets one row per store, in list order;
        // nothing is written when no application context exists.
        ContentValues[] cvs = new ContentValues[musicStoreList.size()];
        for (int i = 0; i < cvs.length; i++) {
            cvs[i] = musicStoreList.get(i).parseToContentValues();
        }
        Context context = Tune4UApp.getContext();
        if (context != null) {
            context.getContentResolver().bulkInsert(DataContents.TABLE_MUSIC_STORE.getUri(), cvs);
        }
    }

    //parse into content values
    private ContentValues parseToContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("name", name);
        cv.put("phone", phone);
        cv.put("address", address);
        cv.put("storeimage", storeimage);
        return cv;
    }

    public static MusicStore parseFromCursor(Cursor cursor) {
        MusicStore musicStore = new MusicStore();
        // The cursor must already be positioned on a row; each column is looked up by name, so the
        // order of columns in the query does not matter.
        musicStore.id = cursor.getString(cursor.getColumnIndex("_id"));
        musicStore.name = cursor.getString(cursor.getColumnIndex("name"));
        musicStore.phone = cursor.getString(cursor.getColumnIndex("phone"));
        musicStore.address = cursor.getString(cursor.getColumnIndex("address"));
        musicStore.storeimage = cursor.getString(cursor.getColumnIndex("storeimage"));
        return musicStore;
    }
}

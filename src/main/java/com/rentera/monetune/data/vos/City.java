/*
 * Maps a city record from JSON, through the Gson annotations, into the provider table at
 * DataContents.TABLE_CITY. saveCity turns each city into ContentValues and bulk-inserts them, and
 * clearCity deletes from the same table. No cursor reader is declared here, so this class only
 * writes and removes rows.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.util.List;

public class City {

    @SerializedName("id")
    private String id;

    @SerializedName("city")
    private String city;

    @SerializedName("description")
    private String description;

    public City() {
    }

    public City(String id, String city, String description) {
        this.id = id;
        this.city = city;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    //insert city objects into table
    public static void saveCity(List<City> cityList) {
        ContentValues[] cvs = new ContentValues[cityList.size()];
        // The array length equals the list size and slots are filled in list order, so an empty
        // list sends an empty insert.
        for (int i = 0; i < cvs.length; i++) {
            City city = cityList.get(i);
            cvs[i] = city.parseToContentValues();
        }
        Context context = Tune4UApp.getContext();
        // A null application context skips the insert silently.
        if (context != null) {
            context.getContentResolver().bulkInsert(DataContents.TABLE_CITY.getUri(), cvs);
        }
    }

    //delete city objects from table
    public static void clearCity() {
        Context context = Tune4UApp.getContext();
        if (context != null) {
            context.getContentResolver().delete(DataContents.TABLE_CITY.getUri(), null, null);
        }
    }

    //parse into content values
    private ContentValues parseToContentValues() {
        ContentValues cv = new ContentValues();
        // Concatenating with "" turns a null city into the text "null", so the log call always
        // gets a non-null message.
        Log.i("CITY", "" + city);
        cv.put("_id", id);
        cv.put("city", city);
        cv.put("description", description);
        return cv;
    }
}

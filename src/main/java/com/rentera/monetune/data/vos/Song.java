/*
 * Carries a song record between Gson-parsed JSON, the provider table at DataContents.TABLE_SONG
 * and cursor rows, and is Serializable so an instance can pass whole through Java serialization.
 * saveSong converts every song with parseToContentValues, bulk-inserts the array and then sends a
 * change notification. parseFromCursor reads the same thirteen columns back, and clearSong deletes
 * from the table. The singer, album and category ids are ints, while id stays a String.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.io.Serializable;
import java.util.List;

public class Song implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("songtitle")
    private String songtitle;

    /**
     * Gson fills these ints from JSON numbers. Because a primitive field has no null, they stay 0
     * when the key is absent.
     */
    @SerializedName("singerid")
    private int singerid;

    @SerializedName("albumid")
    private int albumid;

    @SerializedName("categoryid")
    private int categoryid;

    @SerializedName("genres")
    private String genres;

    @SerializedName("duration")
    private String duration;

    @SerializedName("image")
    private String image;

    @SerializedName("filename")
    private String filename;

    /**
     * rating is a double, boxed when it is put into ContentValues and read back with getDouble.
     */
    @SerializedName("rating")
    private double rating;

    /**
     * singer holds text from the JSON key "singer" alongside the numeric singerid, and the two are
     * saved as separate columns.
     */
    @SerializedName("singer")
    private String singer;

    @SerializedName("releaseddate")
    private String releaseddate;

    @SerializedName("createddate")
    private String createddate;

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSongtitle() {
        return songtitle;
    }

    public void setSongtitle(String songtitle) {
        this.songtitle = songtitle;
    }

    public int getSingerid() {
        return singerid;
    }

    public void setSingerid(int singerid) {
        this.singerid = singerid;
    }

    public int getAlbumid() {
        return albumid;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getReleaseddate() {
        return releaseddate;
    }

    public void setReleaseddate(String releaseddate) {
        this.releaseddate = releaseddate;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared, so two songs with id "12" are equal even if their titles differ.
        Song s = (Song) o;
        return id.equals(s.id);
    }


    public static void saveSong(List<Song> songList) {
        // Array slots follow list order, and an empty list gives an empty array.
        ContentValues[] cvs = new ContentValues[songList.size()];
        for (int i = 0; i < cvs.length; i++) {
            Song song = songList.get(i);
            cvs[i] = song.parseToContentValues();
        }
        Context context = Tune4UApp.getContext();
        if (context != null) {
            // The inserted-row count from bulkInsert is not used.
            context.getContentResolver().bulkInsert(DataContents.TABLE_SONG.getUri(), cvs);
            // After the insert, observers registered for the URI returned by
            // DataContents.getAnyUri(null) are told the data changed. Passing a null observer
            // means no observer is left out of the notification.
            context.getContentResolver().notifyChange(DataContents.getAnyUri(null),null);
        }
    }

    private ContentValues parseToContentValues() {
        ContentValues cv = new ContentValues();
        // Each key must match a column of the song table and the name that parseFromCursor reads;
        // id is stored under "_id".
        cv.put("_id", id);
        cv.put("songtitle", songtitle);
        // The int ids go in as Integer values and come back through getInt.
        cv.put("singerid", singerid);
        cv.put("albumid", albumid);
        cv.put("categoryid", categoryid);
        cv.put("genres", genres);
        cv.put("duration", duration);
        cv.put("image", image);
        cv.put("filename", filename);
        cv.put("rating", rating);
        cv.put("singer", singer);
        cv.put("releaseddate", releaseddate);
        cv.put("createddate", createddate);
        return cv;
    }

    public static Song parseFromCursor(Cursor cursor) {
        Song song = new Song();
        // Reads only the current row, and the caller moves the cursor. A column absent from the
        // query makes getColumnIndex return -1.
        song.id = cursor.getString(cursor.getColumnIndex("_id"));
        song.songtitle = cursor.getString(cursor.getColumnIndex("songtitle"));
        song.singerid = cursor.getInt(cursor.getColumnIndex("singerid"));
        song.albumid = cursor.getInt(cursor.getColumnIndex("albumid"));
        song.categoryid = cursor.getInt(cursor.getColumnIndex("categoryid"));
        song.genres = cursor.getString(cursor.getColumnIndex("genres"));
        song.duration = cursor.getString(cursor.getColumnIndex("duration"));
        song.image = cursor.getString(cursor.getColumnIndex("image"));
        song.filename = cursor.getString(cursor.getColumnIndex("filename"));
        song.rating = cursor.getDouble(cursor.getColumnIndex("rating"));
        song.singer = cursor.getString(cursor.getColumnIndex("singer"));
        song.releaseddate = cursor.getString(cursor.getColumnIndex("releaseddate"));
        song.createddate = cursor.getString(cursor.getColumnIndex("createddate"));
        return song;
    }

    public static void clearSong()  {
        Context context = Tune4UApp.getContext();
        if (context != null) {
            // Null selection and arguments send no row filter, and unlike saveSong no notifyChange
            // follows here.
            context.getContentResolver().delete(DataContents.TABLE_SONG.getUri(), null, null);
        }
    }
}

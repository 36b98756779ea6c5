/*
 * Carries one album record between JSON that Gson maps through the field annotations and the
 * provider table at DataContents.TABLE_ALBUM. saveAlbum converts each album with
 * parseToContentValues and writes them in one bulk insert, and clearAlbum deletes from the table.
 * parseFromCursor rebuilds an album from the same column names, so the two conversions must keep
 * matching keys. An album's identity rests on id alone.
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

public class Album implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("albumimage")
    private String albumimage;

    @SerializedName("categoryid")
    private String categoryid;

    @SerializedName("albumname")
    private String albumname;

    @SerializedName("releaseddate")
    private String releaseddate;

    public Album() {
    }

    public Album(String id, String albumimage, String categoryid, String albumname, String releaseddate) {
        this.id = id;
        this.albumimage = albumimage;
        this.categoryid = categoryid;
        this.albumname = albumname;
        this.releaseddate = releaseddate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbumimage() {
        return albumimage;
    }

    public void setAlbumimage(String albumimage) {
        this.albumimage = albumimage;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getReleaseddate() {
        return releaseddate;
    }

    public void setReleaseddate(String releaseddate) {
        this.releaseddate = releaseddate;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares only id: two albums with id "7" but different names are equal, and two
        // albums whose ids are both null are also equal.
        if (!(o instanceof Album)) {
            return false;
        }
        Album a = (Album) o;
        return id == null ? a.id == null : id.equals(a.id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and a null id hashes to 0, matching
        // how equals treats null ids.
        return id == null ? 0 : id.hashCode();
    }

    public static void saveAlbum(List<Album> albumList) {
        // Builds one ContentValues per album, in list order; an empty list yields a zero-length
        // array.
        ContentValues[] cvs = new ContentValues[albumList.size()];
        for (int i = 0; i < cvs.length; i++) {
            Album album = albumList.get(i);
            cvs[i] = album.parseToContentValues();
        }
        Context context = Tune4UApp.getContext();
        // Without an application context nothing is written and no error is raised.
        if (context != null) {
            context.getContentResolver().bulkInsert(DataContents.TABLE_ALBUM.getUri(), cvs);
        }
    }



    public static void clearAlbum() {
        Context context = Tune4UApp.getContext();
        if (context != null) {
            // A null selection and null arguments pass no row filter to the provider.
            context.getContentResolver().delete(DataContents.TABLE_ALBUM.getUri(), null, null);
        }
    }



    private ContentValues parseToContentValues() {
        ContentValues cv = new ContentValues();
        // The id goes under "_id", the column that parseFromCursor reads back.
        cv.put("_id", id);
        cv.put("albumimage", albumimage);
        cv.put("categoryid", categoryid);
        cv.put("albumname", albumname);
        cv.put("releaseddate", releaseddate);
        return cv;
    }

    public static Album parseFromCursor(Cursor cursor) {
        Album album = new Album();
        // Reads the cursor's current row without moving it, so the caller must position the cursor
        // first; getColumnIndex returns -1 for any column the query did not select.
        album.id = cursor.getString(cursor.getColumnIndex("_id"));
        album.albumimage = cursor.getString(cursor.getColumnIndex("albumimage"));
        album.categoryid = cursor.getString(cursor.getColumnIndex("categoryid"));
        album.albumname = cursor.getString(cursor.getColumnIndex("albumname"));
        album.releaseddate = cursor.getString(cursor.getColumnIndex("releaseddate"));
        return album;
    }
}

/*
 * Maps one record linking a song id to a singer id between Gson JSON and the song-singer table
 * behind the content resolver. A list is converted item by item and bulk inserted, and the table
 * can be emptied with an unfiltered delete. A Cursor row is read back using the same column names
 * used for writing. Writes and deletes are skipped when the application context is null.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.util.List;

public class SongSingerItem {

	@SerializedName("id")
	private String id;
	
	@SerializedName("songid")
	private String songid;
	
	@SerializedName("singerid")
	private String singerid;
	
	public SongSingerItem() {}

	public SongSingerItem(String id, String songid, String singerid) {
		super();
		this.id = id;
		this.songid = songid;
		this.singerid = singerid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSongid() {
		return songid;
	}

	public void setSongid(String songid) {
		this.songid = songid;
	}

	public String getSingerid() {
		return singerid;
	}

	public void setSingerid(String singerid) {
		this.singerid = singerid;
	}
	
	// -------------
	// save database
	// -------------
	public static void saveSongSingerItem(List<SongSingerItem> songSingerItemList) {
		// The array length equals the list size, so each list element gets exactly one row, in
		// list order.
		ContentValues[] values = new ContentValues[songSingerItemList.size()];
		
		for (int i = 0; i < values.length; i++) {
			SongSingerItem songSingerItem = songSingerItemList.get(i);
			
			values[i] = songSingerItem.parseToContentValues();
		}
		
		Context context = Tune4UApp.getContext();
		
		// A null context skips the bulk insert, dropping the rows with no error to the caller.
		if (context != null) {
			context.getContentResolver().bulkInsert(DataContents.TABLE_SONGSINGER_ITEM.getUri(), values);
		}
	}

	// -----
	// clear
	// -----
	public static void clearSongSingerItem() {
		Context context = Tune4UApp.getContext();
		
		if (context != null) {
			// With null selection and arguments, the delete is not limited to any rows.
			context.getContentResolver().delete(DataContents.TABLE_SONGSINGER_ITEM.getUri(), null, null);
		}		
	}

	// ---------------------
	// parse to ContentValue
	// ---------------------
	private ContentValues parseToContentValues() {
		ContentValues values = new ContentValues();
		
		// id goes into "_id"; parseFromCursor reads it back from the same column.
		values.put("_id", id);
		values.put("songid", songid);
		values.put("singerid", singerid);
		
		return values;
	}
	
	// -------------------------------
	// parse from data from the cursor
	// -------------------------------
	public static SongSingerItem parseFromCursor(Cursor data) {
		SongSingerItem songSingerItem = new SongSingerItem();
		
		// Reads the current row only, so the caller must have moved the cursor onto a row; "_id",
		// "songid" and "singerid" must all be among its columns.
		songSingerItem.id = data.getString(data.getColumnIndex("_id"));
		songSingerItem.songid = data.getString(data.getColumnIndex("songid"));
		songSingerItem.singerid = data.getString(data.getColumnIndex("singerid"));
		
		return songSingerItem;
	}
	
}

/*
 * Maps one song item record between JSON (through Gson field names) and the song item table
 * reached through the app's content resolver. A list of items becomes one ContentValues row per
 * item and is bulk inserted. The table can be emptied, and a Cursor row is rebuilt using the same
 * column names. Save and clear fetch the application context on each call and do nothing when it
 * is null.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.util.List;

public class SongItem {

	@SerializedName("id")
	private String id;
	
	@SerializedName("songid")
	private String songid;
	
	@SerializedName("songcode")
	private String songcode;
	
	@SerializedName("operatorid")
	private String operatorid;
	
	@SerializedName("price")
	private String price;
	
	public SongItem() {}
	
	public SongItem(String id, String songid, String songcode,
			String operatorid, String price) {
		super();
		this.id = id;
		this.songid = songid;
		this.songcode = songcode;
		this.operatorid = operatorid;
		this.price = price;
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
	public String getSongcode() {
		return songcode;
	}
	public void setSongcode(String songcode) {
		this.songcode = songcode;
	}
	public String getOperatorid() {
		return operatorid;
	}
	public void setOperatorid(String operatorid) {
		this.operatorid = operatorid;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}

	@Override
	public boolean equals(Object o) {
		// Equality rests on id alone, so two items with the same id but a different price or song
		// code compare equal.
		SongItem item = (SongItem)o;
		return this.id.equals(item.id);
	}
	
	// -------------
	// save database
	// -------------
	public static void saveSongItem(List<SongItem> songItemList) {
		// The array has one slot per list item and is filled in list order, so an empty list gives
		// an empty array.
		ContentValues[] values = new ContentValues[songItemList.size()];
		
		for (int i = 0; i < values.length; i++) {
			SongItem songItem = songItemList.get(i);
			
			values[i] = songItem.parseToContentValues();
		}
		
		Context context = Tune4UApp.getContext();
		
		// Without a context the built values are dropped and nothing is written, with no error
		// reported to the caller.
		if (context != null) {
			context.getContentResolver().bulkInsert(DataContents.TABLE_SONG_ITEM.getUri(), values);
		}
	}
	
	// -----
	// clear
	// -----
	public static void clearSongItem() {
		Context context = Tune4UApp.getContext();
		
		if (context != null) {
			// No selection and no arguments are passed, so the delete is not narrowed to
			// particular rows.
			context.getContentResolver().delete(DataContents.TABLE_SONG_ITEM.getUri(), null, null);
		}
	}

	// ---------------------
	// parse to ContentValue
	// ---------------------
	private ContentValues parseToContentValues() {
		ContentValues values = new ContentValues();
		
		// The id field goes into the "_id" column, while the other keys equal the field names;
		// parseFromCursor reads these same names, so the two methods must change together.
		values.put("_id", id);
		values.put("songid", songid);
		values.put("songcode", songcode);
		values.put("operatorid", operatorid);
		values.put("price", price);
		
		return values;
	}
	
	// -------------------------------
	// parse from data from the cursor
	// -------------------------------
	public static SongItem parseFromCursor(Cursor data) {
		SongItem songItem = new SongItem();
		
		// Reads the cursor's current row without moving it, so the caller must position the cursor
		// first. Every name must be in the projection, since getColumnIndex returns -1 for a
		// missing column.
		songItem.id = data.getString(data.getColumnIndex("_id"));
		songItem.songid = data.getString(data.getColumnIndex("songid"));
		songItem.songcode = data.getString(data.getColumnIndex("songcode"));
		songItem.operatorid = data.getString(data.getColumnIndex("operatorid"));
		songItem.price = data.getString(data.getColumnIndex("price"));
		
		return songItem;
	}
	
}

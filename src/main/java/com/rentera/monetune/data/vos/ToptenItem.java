/*
 * Maps one entry of a top-ten list, tying a list id and a song id to an order number, between Gson
 * JSON and the top-ten item table behind the content resolver. Lists are converted to
 * ContentValues and bulk inserted, and the table can be cleared. A Cursor row is rebuilt using the
 * same column names. Both writes need the application context and do nothing without it.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.util.List;

public class ToptenItem {

	@SerializedName("id")
	private String id;
	
	@SerializedName("toptenid")
	private String toptenid;
	
	@SerializedName("songid")
	private String songid;
	
	/**
	 * The order number is held as a String and put into ContentValues as one, like every other
	 * field here.
	 */
	@SerializedName("orderno")
	private String orderno;
	
	public ToptenItem() {}
	
	public ToptenItem(String id, String toptenid, String songid, String orderno) {
		super();
		this.id = id;
		this.toptenid = toptenid;
		this.songid = songid;
		this.orderno = orderno;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getToptenid() {
		return toptenid;
	}
	public void setToptenid(String toptenid) {
		this.toptenid = toptenid;
	}
	public String getSongid() {
		return songid;
	}
	public void setSongid(String songid) {
		this.songid = songid;
	}
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	// -------------
	// save database
	// -------------
	public static void saveToptenItem(List<ToptenItem> toptenItemList) {
		// One row per list item, in list order; an empty list leads to a bulk insert of an empty
		// array.
		ContentValues[] values = new ContentValues[toptenItemList.size()];
		
		for (int i = 0; i < values.length; i++) {
			ToptenItem toptenItem = toptenItemList.get(i);
			
			values[i] = toptenItem.parseToContentValues();
		}
		
		Context context = Tune4UApp.getContext();
		
		if (context != null) {
			context.getContentResolver().bulkInsert(DataContents.TABLE_TOP_TEN_ITEM.getUri(), values);
		}
	}
	
	// -----
	// clear
	// -----
	public static void clearToptenItem() {
		Context context = Tune4UApp.getContext();
		
		if (context != null) {
			// Passing null selection and arguments means the delete names no particular rows.
			context.getContentResolver().delete(DataContents.TABLE_TOP_TEN_ITEM.getUri(), null, null);
		}
	}
	
	// ---------------------
	// parse to ContentValue
	// ---------------------
	private ContentValues parseToContentValues() {
		ContentValues values = new ContentValues();
		
		// id is written to "_id" and read back from that column in parseFromCursor, while the
		// other keys match their field names.
		values.put("_id", id);
		values.put("toptenid", toptenid);
		values.put("songid", songid);
		values.put("orderno", orderno);
		
		return values;
	}
	
	// -------------------------------
	// parse from data from the cursor
	// -------------------------------
	public static ToptenItem parseFromCursor(Cursor cursor) {
		ToptenItem toptenItem = new ToptenItem();
		
		// Reads only the cursor's current row. getColumnIndex gives -1 for a column absent from
		// the projection, so all four names must be selected.
		toptenItem.id = cursor.getString(cursor.getColumnIndex("_id"));
		toptenItem.toptenid = cursor.getString(cursor.getColumnIndex("toptenid"));
		toptenItem.songid = cursor.getString(cursor.getColumnIndex("songid"));
		toptenItem.orderno = cursor.getString(cursor.getColumnIndex("orderno"));
		
		return toptenItem;
	}
	
}

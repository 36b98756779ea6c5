/*
 * Content provider that sends ordinary table URIs to the inherited query and turns the "any" URI
 * into hand-written joins. For the any URI, the method query parameter names a public
 * String-returning builder, which is found by reflection as "query" + method. The builder pastes
 * the selection text in as a WHERE clause and the sort order as ORDER BY. The resulting SQL runs
 * through rawQuery with the selection arguments bound to its placeholders. A failure in lookup or
 * building leaves the cursor null.
 */
package com.rentera.monetune.data.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import s16.data.DataTable;

public class DataProvider extends DataContents {

    /**
     * Returns null for an any URI whose method is missing or unknown, or whose builder fails; that
     * path ignores the projection because each builder fixes its own column list.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        switch (getUriType(uri)) {
            case MATCH_ANY: {
                String query = uri.getQueryParameter("method");
                cursor = queryAny(query, selection, selectionArgs, sortOrder);
                if (cursor != null) {
                    // Registers the cursor on the exact any URI, so a notifyChange on that URI
                    // tells observers to requery.
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
            }   break;
            default:
            // Table URIs, and unregistered ones for which getUriType gave -1, go to the inherited
            // handling.
            cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
        }

        return cursor;
    }


    /**
     * Example: method "FavouriteList" yields queryFavouriteList; a name without such a builder
     * makes getMethod throw NoSuchMethodException, which is caught below.
     */
    protected Cursor queryAny(String method, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        if (!TextUtils.isEmpty(method)) {
            String sql = null;
            Method m = null;
            try {
                // resolves one of the public query<Name>(String, String) builders below
                m = DataProvider.class.getMethod("query" + method, String.class, String.class);
                // The selection is passed as the builder's columns argument, so it becomes WHERE
                // text, not a column list.
                if (m != null) {
                    sql = (String) m.invoke(this, selection, sortOrder);
                }
            }
            catch (NoSuchMethodException e) {
                // Each failure is only logged; sql stays null and the method returns a null cursor
                // rather than throwing.
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(sql)) {
                SQLiteDatabase db = getDatabase();
                if (db != null) {
                    // selectionArgs fill the ? placeholders in the pasted selection in order;
                    // their count must match, or SQLite reports an error.
                    cursor = db.rawQuery(sql, selectionArgs);
                }
            }
        }

        return cursor;
    }

    /**
     * Example: a table "city" with columns a and b yields city.a, city.b with each name wrapped in
     * backticks; the table prefix keeps names unambiguous in joins.
     */
    private String buildColumns(DataTable table) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < table.getColumnCount(); ++i) {
            if (i == 0) {
                sb.append("`"+table.getTableName()+"`.`" + table.getColumnNames()[i] + "`");
            }
            else {
                sb.append(", " + "`" + table.getTableName()+"`.`" + table.getColumnNames()[i] + "`");
            }
        }

        return sb.toString();
    }

    @Keep
    public String querySingerName(String columns, String orderBy) {
        String sql = "SELECT GROUP_CONCAT("+
                TABLE_SINGER.getTableName()+".singername) AS singername " +
                "FROM " + TABLE_SONG.getTableName() + " " +
                "INNER JOIN " + TABLE_SONGSINGER_ITEM.getTableName() + " " +
                "ON "+TABLE_SONGSINGER_ITEM.getTableName()+".songid = "+TABLE_SONG.getTableName()+"._id " +
                "INNER JOIN "+TABLE_SINGER.getTableName()+" " +
                "ON "+TABLE_SONGSINGER_ITEM.getTableName()+".singerid = "+TABLE_SINGER.getTableName()+"._id";

        if (!TextUtils.isEmpty(columns)) {
            // WHERE has to come before GROUP BY, hence the two branches; both group by song id and
            // title, so each song yields a single row.
            sql = new StringBuilder(sql).append(" WHERE " + columns + " GROUP BY " + TABLE_SONG.getTableName() + "._id, " + TABLE_SONG.getTableName() + ".songtitle").toString();
        }
        else {
            sql = new StringBuilder(sql).append(" GROUP BY " + TABLE_SONG.getTableName() + "._id, " + TABLE_SONG.getTableName() + ".songtitle").toString();
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql = new StringBuilder(sql).append(" ORDER BY " + orderBy).toString();
        }

        return sql;
    }

    /**
     * Songs that belong to an album; the inner join drops songs whose albumid has no album row.
     */
    @Keep
    public String querySongInAlbum(String columns, String orderBy) {
        String sql = "SELECT songs.* FROM " + TABLE_SONG.getTableName() + " " +
                "INNER JOIN " + TABLE_ALBUM.getTableName() + " " +
                "ON " + TABLE_SONG.getTableName() + ".albumid = " + TABLE_ALBUM.getTableName() + "._id";

        if (!TextUtils.isEmpty(columns)) {
            sql = new StringBuilder(sql).append(" WHERE "+columns).toString();
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql = new StringBuilder(sql).append(" ORDER BY " + orderBy).toString();
        }

        return sql;
    }

    /**
     * DISTINCT is needed because the join repeats an album once per song; only albums with at
     * least one song appear.
     */
    @Keep
    public String queryAlbumwithSong(String columns, String orderBy) {
        String sql = "SELECT DISTINCT " + TABLE_ALBUM.getTableName() + ".* " +
                "FROM " + TABLE_SONG.getTableName() + " " +
                "INNER JOIN " + TABLE_ALBUM.getTableName() + " " +
                "ON " + TABLE_SONG.getTableName() + ".albumid = " + TABLE_ALBUM.getTableName() + "._id";

        if (!TextUtils.isEmpty(columns)) {
            sql = new StringBuilder(sql).append(" WHERE "+columns).toString();
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql = new StringBuilder(sql).append(" ORDER BY " + orderBy).toString();
        }

        return sql;
    }

    /**
     * SELECT * returns the columns of all three tables, so a name such as _id occurs three times;
     * selection and orderBy text must qualify columns with their table, as the join conditions do.
     */
    @Keep
    public String queryToptenSongs(String columns, String orderBy) {
        String sql = "SELECT * FROM " + TABLE_TOP_TEN_ITEM.getTableName() +" INNER JOIN "+TABLE_TOP_TEN.getTableName()+
                " ON "+TABLE_TOP_TEN_ITEM.getTableName()+".toptenid = "+TABLE_TOP_TEN.getTableName()+"._id"+
                " INNER JOIN "+TABLE_SONG.getTableName()+
                " ON "+TABLE_TOP_TEN_ITEM.getTableName()+".songid = "+TABLE_SONG.getTableName()+"._id";

        if (!TextUtils.isEmpty(columns)) {
            sql = new StringBuilder(sql).append(" WHERE "+columns).toString();
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql = new StringBuilder(sql).append(" ORDER BY " + orderBy).toString();
        }

        return sql;
    }

    /**
     * Same shape as the top-ten join, with recommend and recommend_item in place of topten and
     * topten_item.
     */
    @Keep
    public String queryRecommendSongs(String columns, String orderBy) {
        String sql = "SELECT * FROM " + TABLE_RECOMMEND_ITEM.getTableName() +" INNER JOIN "+TABLE_RECOMMEND.getTableName()+
                " ON "+TABLE_RECOMMEND_ITEM.getTableName()+".recommendid = "+TABLE_RECOMMEND.getTableName()+"._id"+
                " INNER JOIN "+TABLE_SONG.getTableName()+
                " ON "+TABLE_RECOMMEND_ITEM.getTableName()+".songid = "+TABLE_SONG.getTableName()+"._id";

        if (!TextUtils.isEmpty(columns)) {
            sql = new StringBuilder(sql).append(" WHERE "+columns).toString();
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql = new StringBuilder(sql).append(" ORDER BY " + orderBy).toString();
        }

        return sql;
    }

    /**
     * Songs matched through songitem rows; a song with several songitem rows comes back once per
     * row, since nothing removes duplicates.
     */
    @Keep
    public String querySongFromSongCode(String columns, String orderBy) {
        String sql = "SELECT " +
                TABLE_SONG.getTableName()+".* FROM " +
                TABLE_SONG.getTableName()+
                " INNER JOIN "+TABLE_SONG_ITEM.getTableName() +
                " ON "+ TABLE_SONG_ITEM.getTableName()+".songid = " +
                TABLE_SONG.getTableName()+"._id";

        if (!TextUtils.isEmpty(columns)) {
            sql = new StringBuilder(sql).append(" WHERE "+columns).toString();
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql = new StringBuilder(sql).append(" ORDER BY " + orderBy).toString();
        }

        return sql;
    }

    /**
     * Songs listed in favourite, built in one StringBuilder; a song id stored twice in favourite
     * yields the song twice.
     */
    @Keep
    public String queryFavouriteList(String columns, String orderBy) {
        StringBuilder sql = new StringBuilder();

        sql.append("SELECT ");
        sql.append(TABLE_SONG.getTableName()+".* FROM ");
        sql.append(TABLE_SONG.getTableName()+" "+"INNER JOIN "+ TABLE_FAVOURITE.getTableName());
        sql.append(" ON "+ TABLE_SONG.getTableName()+"._id="+TABLE_FAVOURITE.getTableName()+".songid");

        if (!TextUtils.isEmpty(columns)) {
            sql.append(" WHERE "+columns);
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql.append(" ORDER BY "+orderBy);
        }

        return sql.toString();
    }

    /**
     * Songs sung by the singers that the selection picks out, via songsinger_item; a song matching
     * several singers repeats.
     */
    @Keep
    public String querySongInSinger(String columns, String orderBy) {
        String sql = "SELECT songs.* FROM " + TABLE_SONG.getTableName() + " " +
                "INNER JOIN " + TABLE_SONGSINGER_ITEM.getTableName() + " " +
                "ON " + TABLE_SONGSINGER_ITEM.getTableName() + ".songid = " + TABLE_SONG.getTableName() + "._id " +
                "INNER JOIN "  + TABLE_SINGER.getTableName() + " " +
                "ON " + TABLE_SONGSINGER_ITEM.getTableName() + ".singerid = " + TABLE_SINGER.getTableName() + "._id";

        if (!TextUtils.isEmpty(columns)) {
            sql = new StringBuilder(sql).append(" WHERE "+columns).toString();
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql = new StringBuilder(sql).append(" ORDER BY " + orderBy).toString();
        }

        return sql;
    }

    /**
     * Album _id, name and image with the distinct singer names across its songs; the selection
     * filters song rows before GROUP BY, so it also narrows which singers are concatenated.
     */
    public String queryAlbumSinger(String columns, String orderBy) {
        String sql = "SELECT album._id, album.albumname, album.albumimage, GROUP_CONCAT(DISTINCT singers.singername) AS singername FROM " + TABLE_SONG.getTableName() + " " +
                "INNER JOIN " + TABLE_ALBUM.getTableName() + " " +
                "ON " + TABLE_SONG.getTableName() + ".albumid = " + TABLE_ALBUM.getTableName() + "._id " +
                "INNER JOIN "  + TABLE_SONGSINGER_ITEM.getTableName() + " " +
                "ON " + TABLE_SONGSINGER_ITEM.getTableName() + ".songid = " + TABLE_SONG.getTableName() + "._id " +
                "INNER JOIN "  + TABLE_SINGER.getTableName() + " " +
                "ON " + TABLE_SONGSINGER_ITEM.getTableName() + ".singerid = " + TABLE_SINGER.getTableName() + "._id";

        if (!TextUtils.isEmpty(columns)) {
            sql = new StringBuilder(sql).append(" WHERE "+columns).toString();
        }

        // one row per album, with that album's singers concatenated
        sql = new StringBuilder(sql).append(" GROUP BY " + TABLE_ALBUM.getTableName() + "._id").toString();

        if (!TextUtils.isEmpty(orderBy)) {
            sql = new StringBuilder(sql).append(" ORDER BY " + orderBy).toString();
        }

        return sql;
    }
}

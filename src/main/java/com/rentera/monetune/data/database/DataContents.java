package com.rentera.monetune.data.database;

import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import s16.data.AbstractDataProvider;
import s16.data.DataTable;

public class DataContents extends AbstractDataProvider implements BaseColumns {

    public static final String DATABASE_NAME = "database";
    public static final int DATABASE_VERSION = 1;

    public static final String SCHEME = "content://";
    public static final String AUTHORITY = "com.rentera.monetune";
    /**
     * Base for every table URI; DataTable.newInstance receives it for each table below.
     */
    public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY);

    /**
     * Match kinds stored in the high part of each matcher code; MATCH_ANY also serves as the table
     * id of the any path.
     */
    public static final int MATCH_ANY = 0;
    public static final int MATCH_ALL = 1;
    public static final int MATCH_ID = 2;

    public static final String PATH_ANY = "any";

    public static final DataTable TABLE_SINGER = DataTable.newInstance(CONTENT_URI, "singers")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("singername", "TEXT").addColumn("singerimage", "TEXT")
            .addColumn("gender", "TEXT");

    public static final DataTable TABLE_CITY = DataTable.newInstance(CONTENT_URI, "city")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("city", "TEXT").addColumn("description", "TEXT");

    public static final DataTable TABLE_MOBILE_OPERATOR = DataTable.newInstance(CONTENT_URI, "mobileoperator")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("operatorname", "TEXT").addColumn("operatorcode", "TEXT")
            .addColumn("description", "TEXT");

    public static final DataTable TABLE_CATEGORY = DataTable.newInstance(CONTENT_URI, "category")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("category", "TEXT").addColumn("description", "TEXT");

    public static final DataTable TABLE_ALBUM = DataTable.newInstance(CONTENT_URI, "album")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("albumname", "TEXT").addColumn("albumimage", "TEXT").addColumn("categoryid", "INTEGER")
            .addColumn("genres", "TEXT").addColumn("releaseddate", "TEXT");

    public static final DataTable TABLE_SONG = DataTable.newInstance(CONTENT_URI, "songs")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("songtitle", "TEXT").addColumn("singerid", "INTEGER")
            .addColumn("albumid", "INTEGER").addColumn("categoryid", "INTEGER").addColumn("genres", "TEXT")
            .addColumn("duration", "TEXT").addColumn("image", "TEXT").addColumn("filename", "TEXT")
            .addColumn("rating", "TEXT").addColumn("singer", "TEXT").addColumn("releaseddate", "TEXT")
            .addColumn("createddate", "TEXT").addColumn("updateddate", "TEXT");

    public static final DataTable TABLE_MUSIC_STORE = DataTable.newInstance(CONTENT_URI, "musicstore")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("name", "TEXT").addColumn("phone", "TEXT")
            .addColumn("address", "TEXT").addColumn("storeimage", "TEXT");

    public static final DataTable TABLE_SONG_ITEM = DataTable.newInstance(CONTENT_URI, "songitem")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("songid", "TEXT").addColumn("songcode", "TEXT")
            .addColumn("operatorid", "TEXT").addColumn("price", "TEXT");

    public static final DataTable TABLE_TOP_TEN = DataTable.newInstance(CONTENT_URI, "topten")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("title", "TEXT").addColumn("active", "TEXT");

    public static final DataTable TABLE_TOP_TEN_ITEM = DataTable.newInstance(CONTENT_URI, "topten_item")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("toptenid", "TEXT").addColumn("songid", "TEXT")
            .addColumn("orderno", "TEXT");

    public static final DataTable TABLE_RECOMMEND = DataTable.newInstance(CONTENT_URI, "recommend")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("title", "TEXT").addColumn("active", "TEXT");

    public static final DataTable TABLE_RECOMMEND_ITEM = DataTable.newInstance(CONTENT_URI, "recommend_item")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("recommendid", "TEXT").addColumn("songid", "TEXT")
            .addColumn("orderno", "TEXT");

    public static final DataTable TABLE_SONGSINGER_ITEM = DataTable.newInstance(CONTENT_URI, "songsinger_item")
            .addPrimaryKey(_ID, "INTEGER", false).addColumn("songid", "TEXT").addColumn("singerid", "TEXT");

    public static final DataTable TABLE_FAVOURITE = DataTable.newInstance(CONTENT_URI, "favourite")
            .addPrimaryKey(_ID, "INTEGER", true).addColumn("songid", "INTEGER");

    /**
     * Order defines table ids: the static block gives entry i the id i + 1 and getTable indexes
     * back with id - 1, so inserting or reordering entries changes which id maps to which table.
     */
    public static DataTable[] TABLES = {
            TABLE_SINGER,
            TABLE_CITY,
            TABLE_MOBILE_OPERATOR,
            TABLE_CATEGORY,
            TABLE_ALBUM,
            TABLE_SONG,
            TABLE_MUSIC_STORE,
            TABLE_SONG_ITEM,
            TABLE_TOP_TEN,
            TABLE_TOP_TEN_ITEM,
            TABLE_RECOMMEND,
            TABLE_RECOMMEND_ITEM,
            TABLE_SONGSINGER_ITEM,
            TABLE_FAVOURITE
    };

    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // Both halves are MATCH_ANY, so the any path carries table id 0; getType tests for it
        // before calling getTable, which would index TABLES[-1] for it.
        URI_MATCHER.addURI(AUTHORITY, PATH_ANY, MAKELPARAM(MATCH_ANY, MATCH_ANY));

        for (int i = 0; i < TABLES.length; ++i) {
            // Example: TABLE_CITY sits at index 1, gets id 2, and registers "city" as
            // MAKELPARAM(2, MATCH_ALL) and "city/#" as MAKELPARAM(2, MATCH_ID); "#" matches only a
            // numeric segment such as city/5.
            DataTable table = TABLES[i].setId(i + 1);
            URI_MATCHER.addURI(AUTHORITY, table.getTableName(), MAKELPARAM(table.getId(), MATCH_ALL));
            URI_MATCHER.addURI(AUTHORITY, table.getTableName() + "/#", MAKELPARAM(table.getId(), MATCH_ID));
        }
    }

    @Override
    protected String getDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    protected int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    protected Uri getContentUri() {
        return CONTENT_URI;
    }

    @Override
    protected DataTable[] getAllTables() {
        return TABLES;
    }

    @Override
    protected DataTable getTable(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        int table_id = LOWORD(match);
        return TABLES[table_id - 1];
    }

    @Override
    protected boolean useDistinct(Uri uri) {
        return false;
    }

    @Override
    public String getType(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Compares the whole packed code, not HIWORD, against MATCH_ANY; table entries carry ids
        // from 1 upward, so only the any path is meant to land here.
        if (match == MATCH_ANY) {
            return ContentResolver.CURSOR_DIR_BASE_TYPE;
        } else {
            DataTable table = getTable(uri);
            // Single-row URIs such as city/5 get the item type, bare table URIs the directory
            // type.
            if (HIWORD(match) == MATCH_ID) {
                return table.getContentTypeItem();
            } else {
                return table.getContentTypeDir();
            }
        }
    }

    /**
     * Returns only the match kind, MATCH_ALL, MATCH_ID or MATCH_ANY, or -1 for an unregistered
     * URI; DataProvider.query switches on this value.
     */
    public static int getUriType(Uri uri) {
        int match = URI_MATCHER.match(uri);
        return match != UriMatcher.NO_MATCH ? HIWORD(match) : -1;
    }

    public static Uri getAnyUri(String method) {
        Uri.Builder b = Uri.parse("content://"+AUTHORITY+"/"+PATH_ANY).buildUpon();

        if (!TextUtils.isEmpty(method)) {
            b = b.appendQueryParameter("method", method);
        }

        return b.build();
    }
}

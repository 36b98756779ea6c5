// Stand-in for the s16 library's AbstractDataProvider: a ContentProvider over one SQLite database whose tables are DataTables.
package s16.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public abstract class AbstractDataProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    protected abstract String getDatabaseName();
    protected abstract int getDatabaseVersion();
    protected abstract Uri getContentUri();
    protected abstract DataTable[] getAllTables();
    protected abstract DataTable getTable(Uri uri);
    protected abstract boolean useDistinct(Uri uri);

    public static int MAKELPARAM(int low, int high) {
        return ((high & 0xFFFF) << 16) | (low & 0xFFFF);
    }

    public static int LOWORD(int value) { return value & 0xFFFF; }

    public static int HIWORD(int value) { return (value >>> 16) & 0xFFFF; }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), getDatabaseName(), null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (DataTable table : getAllTables()) db.execSQL(table.getCreateStatement());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (DataTable table : getAllTables()) db.execSQL("DROP TABLE IF EXISTS `" + table.getTableName() + "`");
                onCreate(db);
            }
        };
        return true;
    }

    protected SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    private static boolean isItemUri(Uri uri) {
        return uri.getPathSegments().size() > 1;
    }

    /** For an item URI, ANDs "_id = ?" into the selection (its argument goes first, see whereArgs). */
    private static String whereClause(Uri uri, String selection) {
        if (!isItemUri(uri)) return selection;
        return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (!isItemUri(uri)) return selectionArgs;
        String[] given = selectionArgs == null ? new String[0] : selectionArgs;
        String[] all = new String[given.length + 1];
        all[0] = String.valueOf(ContentUris.parseId(uri));
        System.arraycopy(given, 0, all, 1, given.length);
        return all;
    }

    private void notifyWrite(Uri uri, DataTable table) {
        Context context = getContext();
        if (context == null) return;
        context.getContentResolver().notifyChange(uri, null);
        if (!uri.equals(table.getUri())) context.getContentResolver().notifyChange(table.getUri(), null);
        context.getContentResolver().notifyChange(Uri.withAppendedPath(getContentUri(), "any"), null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        DataTable table = getTable(uri);
        String sel = whereClause(uri, selection);
        String[] args = whereArgs(uri, selectionArgs);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table.getTableName());
        builder.setDistinct(useDistinct(uri));
        Cursor cursor = builder.query(getDatabase(), projection, sel, args, null, null, sortOrder);
        if (cursor != null && getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        DataTable table = getTable(uri);
        long rowId = getDatabase().insert(table.getTableName(), null, values);
        if (rowId == -1) return null;
        Uri itemUri = ContentUris.withAppendedId(table.getUri(), rowId);
        notifyWrite(uri, table);
        return itemUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        DataTable table = getTable(uri);
        SQLiteDatabase db = getDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues cv : values) {
                if (db.insertWithOnConflict(table.getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1) count++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) notifyWrite(uri, table);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        DataTable table = getTable(uri);
        String sel = whereClause(uri, selection);
        String[] args = whereArgs(uri, selectionArgs);
        // "1" makes SQLite report the number of rows when deleting everything
        int count = getDatabase().delete(table.getTableName(), TextUtils.isEmpty(sel) ? "1" : sel, args);
        if (count > 0) notifyWrite(uri, table);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        DataTable table = getTable(uri);
        String sel = whereClause(uri, selection);
        String[] args = whereArgs(uri, selectionArgs);
        int count = getDatabase().update(table.getTableName(), values, sel, args);
        if (count > 0) notifyWrite(uri, table);
        return count;
    }
}

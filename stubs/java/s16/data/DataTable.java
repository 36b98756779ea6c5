// Stand-in for the s16 library's DataTable: describes one SQLite table (name, columns, URI, MIME types).
package s16.data;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class DataTable {
    private final Uri contentUri;
    private final String tableName;
    private final List<String> names = new ArrayList<String>();
    private final List<String> definitions = new ArrayList<String>();
    private boolean hasPrimaryKey;
    private int id;

    private DataTable(Uri contentUri, String tableName) {
        this.contentUri = contentUri;
        this.tableName = tableName;
    }

    public static DataTable newInstance(Uri contentUri, String tableName) {
        return new DataTable(contentUri, tableName);
    }

    /** Adds the primary key; it always becomes the first column. */
    public DataTable addPrimaryKey(String name, String type, boolean autoIncrement) {
        if (hasPrimaryKey) throw new IllegalStateException("Primary key already set for " + tableName);
        hasPrimaryKey = true;
        names.add(0, name);
        definitions.add(0, "`" + name + "` " + type + " PRIMARY KEY" + (autoIncrement ? " AUTOINCREMENT" : ""));
        return this;
    }

    public DataTable addColumn(String name, String type) {
        names.add(name);
        definitions.add("`" + name + "` " + type);
        return this;
    }

    public DataTable setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() { return id; }

    public String getTableName() { return tableName; }

    public Uri getUri() { return Uri.withAppendedPath(contentUri, tableName); }

    public String getContentTypeDir() {
        return "vnd.android.cursor.dir/vnd." + contentUri.getAuthority() + "." + tableName;
    }

    public String getContentTypeItem() {
        return "vnd.android.cursor.item/vnd." + contentUri.getAuthority() + "." + tableName;
    }

    public int getColumnCount() { return names.size(); }

    public String[] getColumnNames() { return names.toArray(new String[names.size()]); }

    String getCreateStatement() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(tableName).append("` (");
        for (int i = 0; i < definitions.size(); i++) {
            if (i > 0) sb.append(", ");
            sb.append(definitions.get(i));
        }
        return sb.append(")").toString();
    }
}

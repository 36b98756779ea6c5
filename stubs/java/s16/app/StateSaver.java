// Stand-in for the s16 library's StateSaver: a small key/value store for UI state.
package s16.app;

public interface StateSaver {
    int getInt(String key, int defValue);

    Editor edit();

    interface Editor {
        Editor putInt(String key, int value);

        boolean commit();
    }
}

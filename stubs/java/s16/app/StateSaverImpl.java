// Stand-in for the s16 library's StateSaverImpl: StateSaver kept in the SharedPreferences file "state_saver".
package s16.app;

import android.content.Context;
import android.content.SharedPreferences;

public class StateSaverImpl implements StateSaver {
    private static final String PREFS_NAME = "state_saver";
    private final SharedPreferences prefs;

    private StateSaverImpl(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static StateSaver from(Context context) {
        Context app = context.getApplicationContext();
        return new StateSaverImpl((app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public Editor edit() {
        final SharedPreferences.Editor editor = prefs.edit();
        return new Editor() {
            @Override
            public Editor putInt(String key, int value) {
                editor.putInt(key, value);
                return this;
            }

            @Override
            public boolean commit() {
                return editor.commit();
            }
        };
    }
}

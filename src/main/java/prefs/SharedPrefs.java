/*
 * Wraps one SharedPreferences file opened by name and mode, offering string reads and a chaining
 * editor whose changes take effect only after commit or apply.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file of the app, such as "security_prefs" with the saved login.
 */
public class SharedPrefs {
    private final SharedPreferences preferences;

    public SharedPrefs(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        /**
         * Writes synchronously and returns whether it succeeded; apply below writes in the
         * background and reports nothing.
         */
        public boolean commit() {
            return editor.commit();
        }

        public void apply() {
            editor.apply();
        }
    }
}

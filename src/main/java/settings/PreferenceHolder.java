package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings store, "app_shared_preference", with one shared editor. Callers commit
 * or apply the editor themselves.
 */
public final class PreferenceHolder {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PreferenceHolder(Context context) {
        preferences = context.getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}

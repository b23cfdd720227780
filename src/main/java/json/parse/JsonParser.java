package json.parse;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import com.google.firebase.crashlytics.internal.settings.Settings;

/**
 * Builds the Settings from one JSON object; may throw JSONException.
 */
public interface JsonParser {
    Settings parse(CurrentTimeProvider context, JSONObject json) throws JSONException;
}

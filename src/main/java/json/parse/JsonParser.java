package json.parse;

import org.json.JSONException;
import org.json.JSONObject;

import parsing.ParseContext;

/**
 * Builds a ListConfig from one JSON object; may throw JSONException.
 */
public interface JsonParser {
    ListConfig parse(ParseContext context, JSONObject json) throws JSONException;
}

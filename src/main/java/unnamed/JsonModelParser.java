/*
 * Declares one operation that turns a JSON object and a clock provider into cached settings, and
 * may throw JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonModelParser {

    CachedSettings parse(ClockProvider clockProvider, JSONObject jSONObject) throws JSONException;
}

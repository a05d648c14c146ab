/*
 * A JSONObject subclass that adds no members or behaviour of its own.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonObjectWrapper extends JSONObject {}

// Stand-in for com.google.firebase.remoteconfig.internal.ConfigContainer (firebase-config, not served here): a
// config as the JSON object it is stored as.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public final class ConfigContainer {
    public final JSONObject data;

    public ConfigContainer(JSONObject data) {
        this.data = data;
    }

    public static ConfigContainer fromJson(JSONObject json) {
        return new ConfigContainer(json);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}

// Stand-in for com.google.firebase.database.core.view.QuerySpec (firebase-database, not served here): a location with its query parameters.
package com.google.firebase.database.core.view;

import com.google.firebase.database.core.Path;

public final class QuerySpec {
    public final Path path;

    private QuerySpec(Path path) {
        this.path = path;
    }

    public static QuerySpec defaultFor(Path path) {
        return new QuerySpec(path);
    }
}

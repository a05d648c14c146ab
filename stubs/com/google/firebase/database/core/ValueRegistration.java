// Stand-in for com.google.firebase.database.core.ValueEventRegistration (firebase-database, not served here): a value listener registered on
// a query.
package com.google.firebase.database.core;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.view.QuerySpec;

public final class ValueRegistration {
    public final Repo repo;
    public final ValueEventListener listener;
    public final QuerySpec spec;

    public ValueRegistration(Repo repo, ValueEventListener listener, QuerySpec spec) {
        this.repo = repo;
        this.listener = listener;
        this.spec = spec;
    }
}

// Stand-in for com.google.firebase.firestore.core.QueryView (firebase-firestore, not served here): a query and
// its view.
package com.google.firebase.firestore.core;

public final class QueryView {
    public final Query query;
    public final View view;

    public QueryView(Query query, View view) {
        this.query = query;
        this.view = view;
    }
}

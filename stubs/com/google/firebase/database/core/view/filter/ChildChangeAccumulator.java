// Stand-in for com.google.firebase.database.core.view.filter.ChildChangeAccumulator (firebase-database, not
// served here): folds the child changes a filter reports.
package com.google.firebase.database.core.view.filter;

import com.google.firebase.database.core.view.Change;

public interface ChildChangeAccumulator {
    void trackChange(Change change);
}

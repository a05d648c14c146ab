// Stand-in for the annotation com.google.firebase.database.IgnoreExtraProperties (firebase-database, not served here).
package com.google.firebase.database;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreExtraProperties {
}

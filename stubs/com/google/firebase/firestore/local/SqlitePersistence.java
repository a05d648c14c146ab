// Stand-in for com.google.firebase.firestore.local.SQLitePersistence (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): runs the remote-document cache's
// statements on an SQLite database.
package com.google.firebase.firestore.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlitePersistence {
    public final SQLiteDatabase db;

    public SqlitePersistence(SQLiteDatabase db) {
        this.db = db;
    }

    public void execute(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    public Query query(String sql) {
        return new Query(db, sql);
    }

    /** A query and its arguments. */
    public static class Query {
        private final SQLiteDatabase db;
        private final String sql;
        private Object[] args = new Object[0];

        public Query(SQLiteDatabase db, String sql) {
            this.db = db;
            this.sql = sql;
        }

        public Query bind(Object[] args) {
            this.args = args;
            return this;
        }

        public Cursor run() {
            String[] strings = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                strings[i] = args[i] == null ? null : String.valueOf(args[i]);
            }
            return db.rawQuery(sql, strings);
        }
    }
}

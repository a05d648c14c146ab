// Stand-in for com.google.firebase.perf.metrics.Counter (firebase-perf, not served here): a named
// count, as the app's parcel creator rebuilds it.
package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds a name and an atomically updated count, written to a parcel in the same order the Parcel
 * constructor reads them.
 */
public class Counter implements Parcelable {
    private final String name;
    private final AtomicLong count;

    public Counter(String name) {
        this.name = name;
        this.count = new AtomicLong();
    }

    public Counter(Parcel in) {
        this.name = in.readString();
        this.count = new AtomicLong(in.readLong());
    }

    public String getName() {
        return name;
    }

    public long getCount() {
        return count.get();
    }

    public void increment(long by) {
        count.addAndGet(by);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(count.get());
    }
}

/*
 * Gathers several helpers around one mutable int, level, whose meaning depends on the method: a
 * count of saved users, the running result of compareValues, a threshold for the log methods, and
 * the value moduleVersion returns. As a realtime-database child listener, it stores added and
 * changed users in the local UserBox store. getInstance offers a lazily created shared instance.
 * Because every role writes the same field, using an instance for one role changes what the others
 * see.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.firestore.util.Assert;

import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.UserBox;
import es.zalreto.xproject.preferences.FavoritesHelper;

public final class UserSyncListener implements ChildEventListener {
    /**
     * volatile lets the unsynchronized return in getInstance see the instance written under the
     * lock.
     */
    public static volatile UserSyncListener instance;
    public int level;
    public static final Object lock = new Object();

    public UserSyncListener(int id) {
        this.level = id;
    }

    /**
     * Created once with level 3, a value that passes both log thresholds.
     */
    public static UserSyncListener getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new UserSyncListener(3);
            }
        }
        return instance;
    }

    /**
     * Prefixes "WM-" and keeps at most 20 characters of the name, so the tag never exceeds 23
     * characters, the builder's capacity. Example: a 25-character name yields "WM-" plus its first
     * 20 characters; a 7-character name is kept whole, giving 10 characters.
     */
    public static String makeTag(String str) {
        int length = str.length();
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        if (length >= 20) {
            builder.append(str.substring(0, 20));
        } else {
            builder.append(str);
        }
        return builder.toString();
    }

    public int localVersion(Context context, String str, boolean flag) {
        // Always 0, whatever the arguments.
        return 0;
    }

    public int moduleVersion(Context context, String str) {
        // Returns the current level, so the result depends on how the instance has been used.
        return this.level;
    }

    /**
     * Accumulates a three-way comparison in level, which must start at 0. Once level is non-zero,
     * every later call returns at once, so a chain of calls keeps the first difference. Identical
     * references leave level unchanged; a null first value gives -1 and a null second value gives
     * 1.
     */
    public void compareValues(Object first, Object second) {
        int result;
        if (this.level != 0 || first == second) {
            return;
        }
        if (first == null) {
            this.level = -1;
            return;
        }
        if (second == null) {
            this.level = 1;
        } else if (first.getClass().isArray()) {
            if (first instanceof long[]) {
                long[] firstArray = (long[]) first;
                long[] secondArray = (long[]) second;
                if (this.level == 0 && firstArray != secondArray) {
                    if (firstArray.length != secondArray.length) {
                        // Example: lengths 3 and 2 give 1, and lengths 2 and 3 give -1.
                        this.level = firstArray.length >= secondArray.length ? 1 : -1;
                        return;
                    }
                    int index = 0;
                    // The loop ends as soon as level becomes non-zero.
                    while (index < firstArray.length && this.level == 0) {
                        int current = this.level;
                        long firstValue = firstArray[index];
                        long secondValue = secondArray[index];
                        if (current == 0) {
                            this.level = Long.compare(firstValue, secondValue);
                        }
                        index++;
                    }
                    return;
                }
                return;
            } else if (first instanceof int[]) {
                int[] firstArray = (int[]) first;
                int[] secondArray = (int[]) second;
                if (this.level == 0 && firstArray != secondArray) {
                    if (firstArray.length != secondArray.length) {
                        this.level = firstArray.length >= secondArray.length ? 1 : -1;
                        return;
                    }
                    int index = 0;
                    // Example: {1, 2, 3} against {1, 5, 3} leaves level 0 at index 0, makes it
                    // negative at index 1 and stops there.
                    while (index < firstArray.length && this.level == 0) {
                        int current = this.level;
                        int firstValue = firstArray[index];
                        int secondValue = secondArray[index];
                        if (current == 0) {
                            this.level = Integer.compare(firstValue, secondValue);
                        }
                        index++;
                    }
                    return;
                }
                return;
            } else if (first instanceof short[]) {
                short[] firstArray = (short[]) first;
                short[] secondArray = (short[]) second;
                if (this.level == 0 && firstArray != secondArray) {
                    if (firstArray.length != secondArray.length) {
                        this.level = firstArray.length >= secondArray.length ? 1 : -1;
                        return;
                    }
                    int index = 0;
                    while (index < firstArray.length && this.level == 0) {
                        int current = this.level;
                        short firstValue = firstArray[index];
                        short secondValue = secondArray[index];
                        if (current == 0) {
                            this.level = Short.compare(firstValue, secondValue);
                        }
                        index++;
                    }
                    return;
                }
                return;
            } else if (first instanceof char[]) {
                char[] firstArray = (char[]) first;
                char[] secondArray = (char[]) second;
                if (this.level == 0 && firstArray != secondArray) {
                    if (firstArray.length != secondArray.length) {
                        this.level = firstArray.length >= secondArray.length ? 1 : -1;
                        return;
                    }
                    int index = 0;
                    while (index < firstArray.length && this.level == 0) {
                        int current = this.level;
                        char firstValue = firstArray[index];
                        char secondValue = secondArray[index];
                        if (current == 0) {
                            this.level = Character.compare(firstValue, secondValue);
                        }
                        index++;
                    }
                    return;
                }
                return;
            } else if (first instanceof byte[]) {
                byte[] firstArray = (byte[]) first;
                byte[] secondArray = (byte[]) second;
                if (this.level == 0 && firstArray != secondArray) {
                    if (firstArray.length != secondArray.length) {
                        this.level = firstArray.length >= secondArray.length ? 1 : -1;
                        return;
                    }
                    int index = 0;
                    while (index < firstArray.length && this.level == 0) {
                        int current = this.level;
                        byte firstValue = firstArray[index];
                        byte secondValue = secondArray[index];
                        if (current == 0) {
                            this.level = Byte.compare(firstValue, secondValue);
                        }
                        index++;
                    }
                    return;
                }
                return;
            } else if (first instanceof double[]) {
                double[] firstArray = (double[]) first;
                double[] secondArray = (double[]) second;
                if (this.level == 0 && firstArray != secondArray) {
                    if (firstArray.length != secondArray.length) {
                        this.level = firstArray.length >= secondArray.length ? 1 : -1;
                        return;
                    }
                    int index = 0;
                    // Double.compare ranks NaN above every other value and -0.0 below 0.0, so
                    // arrays differing only in such values do not compare as equal.
                    while (index < firstArray.length && this.level == 0) {
                        int current = this.level;
                        double firstValue = firstArray[index];
                        double secondValue = secondArray[index];
                        if (current == 0) {
                            this.level = Double.compare(firstValue, secondValue);
                        }
                        index++;
                    }
                    return;
                }
                return;
            } else if (first instanceof float[]) {
                float[] firstArray = (float[]) first;
                float[] secondArray = (float[]) second;
                if (this.level == 0 && firstArray != secondArray) {
                    if (firstArray.length != secondArray.length) {
                        this.level = firstArray.length >= secondArray.length ? 1 : -1;
                        return;
                    }
                    int index = 0;
                    while (index < firstArray.length && this.level == 0) {
                        int current = this.level;
                        float firstValue = firstArray[index];
                        float secondValue = secondArray[index];
                        if (current == 0) {
                            this.level = Float.compare(firstValue, secondValue);
                        }
                        index++;
                    }
                    return;
                }
                return;
            } else if (first instanceof boolean[]) {
                boolean[] firstArray = (boolean[]) first;
                boolean[] secondArray = (boolean[]) second;
                if (this.level == 0 && firstArray != secondArray) {
                    if (firstArray.length != secondArray.length) {
                        this.level = firstArray.length >= secondArray.length ? 1 : -1;
                        return;
                    }
                    int index = 0;
                    // A true element ranks above a false one.
                    while (index < firstArray.length && this.level == 0) {
                        int current = this.level;
                        boolean firstValue = firstArray[index];
                        boolean secondValue = secondArray[index];
                        if (current == 0 && firstValue != secondValue) {
                            if (firstValue) {
                                result = 1;
                            } else {
                                result = -1;
                            }
                            this.level = result;
                        }
                        index++;
                    }
                    return;
                }
                return;
            } else {
                Object[] firstArray = (Object[]) first;
                Object[] secondArray = (Object[]) second;
                if (this.level == 0 && firstArray != secondArray) {
                    if (firstArray.length != secondArray.length) {
                        this.level = firstArray.length >= secondArray.length ? 1 : -1;
                        return;
                    }
                    // Elements go through compareValues recursively, so nested arrays and nulls
                    // inside them follow the same rules.
                    for (int index = 0; index < firstArray.length && this.level == 0; index++) {
                        compareValues(firstArray[index], secondArray[index]);
                    }
                    return;
                }
                return;
            }
        } else {
            // Non-array values must implement Comparable, or ClassCastException is thrown; the raw
            // compareTo result is stored, not reduced to -1 or 1.
            this.level = ((Comparable) first).compareTo(second);
        }
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
        // A removed user is only logged; the local copy is kept.
        ActivityBoxHelper.logDebug("DatabaseHandler", "usersEventListener::onChildRemoved");
    }

    public void saveUserSnapshot(DataSnapshot snapshot) {
        try {
            ActivityBoxHelper.logDebug("DatabaseHandler", "usersEventListener::saveSnap");
            // A snapshot that maps to no user is skipped without being counted.
            User user = (User) snapshot.getValue(User.class);
            if (user != null) {
                // The count rises before storing, so it includes users whose save later fails.
                int count = this.level + 1;
                this.level = count;
                ActivityBoxHelper.logDebug("DatabaseHandler", "saveSnap " + count + " user " + user.getName() + " lastChange " + DateUtils.formatDate(user.getLastChange()));
                // The snapshot key replaces any uuid carried in the value.
                user.setUuid(snapshot.getKey());
                try {
                    UserBox userBox = new UserBox(user);
                    // Store failures are recorded to Crashlytics and do not stop the refresh-mark
                    // update below.
                    try {
                        ObjectBoxManager.database.boxFor(UserBox.class).put(userBox);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.toString();
                }
                // Passes the user's lastChange as the refresh mark for "users"; whether it
                // replaces the old mark is decided inside FavoritesHelper.
                FavoritesHelper.getInstance().setLastRefreshConditional("users", user.getLastChange());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        ActivityBoxHelper.logDebug("DatabaseHandler", "usersEventListener::onChildChanged");
        // Added and changed users take the same path, so a change is stored the same way as an
        // addition.
        saveUserSnapshot(snapshot);
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousKey) {
        ActivityBoxHelper.logDebug("DatabaseHandler", "usersEventListener::onChildAdded");
        saveUserSnapshot(snapshot);
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String str) {
        // Moves and cancellation are only logged; nothing is stored or retried.
        ActivityBoxHelper.logWarning("DatabaseHandler", "onChildMoved ");
    }

    @Override
    public void onCancelled(DatabaseError error) {
        ActivityBoxHelper.logWarning("DatabaseHandler", "onCancelled message read");
    }

    /**
     * Errors pass when level is 6 or less, and warnings when it is 5 or less: at level 3 both
     * pass, at 6 only errors, at 7 neither.
     */
    public void logError(String tag, String msg) {
        if (this.level <= 6) {
            Log.e(tag, msg);
        }
    }

    public void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (this.level <= 6) {
            Log.e(tag, msg, tr);
        }
    }

    public void logWarning(String tag, String msg) {
        if (this.level <= 5) {
            Log.w(tag, msg);
        }
    }

    public UserSyncListener(int generatorId, int targetId) {
        // generatorId must be 0 or 1, and the lowest bit of targetId must equal it; for example,
        // generator 1 accepts target 5 but rejects 4. A failed check throws from hardAssert; if
        // both pass, level holds targetId.
        Assert.hardAssert((generatorId & 1) == generatorId, "Generator ID %d contains more than %d reserved bits", generatorId, 1);
        Assert.hardAssert((targetId & 1) == generatorId, "Cannot supply target ID from different generator ID");
        this.level = targetId;
    }

    /**
     * Leaves level at 0, the starting state compareValues requires.
     */
    public UserSyncListener() {
    }
}

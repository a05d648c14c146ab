/*
 * Holds one user's profile as an ObjectBox entity. The constructor copies a User, falling back to
 * other fields for email and googleName, and takes the premium fields from the PremiumBox stored
 * under the same uuid. getUser goes the other way but carries back only uuid, name, version, email
 * and googleName. UserBoxCursor writes most of the public fields to the store, and UserBox_
 * describes them.
 */
package es.zalreto.xproject.objectbox.model;

import androidx.annotation.Keep;

import es.zalreto.xproject.model.User;

import io.objectbox.annotation.Entity;

import unnamed.ActivityBoxHelper;

@Keep
@Entity
public class UserBox {
    private static final String TAG = "UserBox";
    public String uuid;
    public String planName;
    public long planDate;
    public String language;
    public int ftp;
    public long stravaId;
    public String name;
    public String email;
    public boolean premium;
    public long expirationBeerDate;
    public String googleName;
    public int age;
    public String sex;
    public int workoutCounter;
    public int beer;
    public long lastChange;
    public String version;
    public long garminFileReceived;
    public boolean dirty = false;
    /**
     * An id of 0 makes ObjectBox insert a new object on put; UserBoxCursor.put writes the assigned
     * id back into this field.
     */
    public long id;

    public UserBox() {
    }

    public UserBox(User user) {
        // Any exception here is logged and not rethrown. Fields not yet assigned keep their
        // defaults, so the object may be partly filled. A null getSettings() leaves only the plan
        // fields at their defaults.
        try {
            this.uuid = user.getUuid();
            if (user.getSettings() != null) {
                this.planName = user.getSettings().getPlanName();
                this.planDate = user.getSettings().getPlanDate();
            }
            this.garminFileReceived = user.getGarminFileReceived();
            this.language = user.getLanguage();
            this.ftp = user.getFtp();
            this.stravaId = user.getStravaId();
            this.name = user.getName();
            this.email = user.getGoogleEmail();
            this.googleName = user.getGoogleName();
            // Email fallback: with no Google email but an auth email set, the auth email is used;
            // a non-null Google email is never replaced.
            if (this.email == null && user.getAuthEmail() != null) {
                this.email = user.getAuthEmail();
            }
            if (this.googleName == null && user.getName() != null)
                this.googleName = user.getName();
            this.age = user.getAge();
            this.sex = user.getSex();
            this.workoutCounter = user.getWorkoutCounter();
            this.beer = user.getBeer();
            this.lastChange = user.getLastChange();
            this.version = user.getVersion();
            this.dirty = user.isDirty();

            // This runs after uuid is set because the lookup is keyed by it; when no PremiumBox is
            // found, premium stays false and expirationBeerDate stays 0.
            PremiumBox premiumUser = ActivityBoxHelper.getPremiumBox(uuid);
            if (premiumUser != null) {
                this.premium = premiumUser.premium;
                this.expirationBeerDate = premiumUser.expirationBeerDate;
            }

        } catch (Exception e) {
            ActivityBoxHelper.logWarning(TAG, "error parsing user " + e);
        }
    }

    /**
     * Only five fields come back; plan, ftp, premium and the other values keep whatever a new User
     * holds.
     */
    public User getUser() {
        User user = new User();
        user.setUuid(this.uuid);
        user.setName(this.name);
        user.setVersion(this.version);
        user.setGoogleEmail(this.email);
        user.setGoogleName(this.googleName);
        return user;
    }
}

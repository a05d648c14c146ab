// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.upload.model;

/** Sport given with an upload; toString() is the value Strava expects. */
public enum UploadActivityType {
    RIDE("ride"),
    RUN("run"),
    VIRTUAL_RIDE("virtualride"),
    VIRTUAL_RUN("virtualrun"),
    WALK("walk"),
    SWIM("swim");

    private final String value;

    UploadActivityType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}

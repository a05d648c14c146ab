// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.activity.model;

import com.google.gson.annotations.SerializedName;

/** Sport of an activity, as Strava names it in JSON. */
public enum ActivityType {
    @SerializedName("Ride") RIDE,
    @SerializedName("EBikeRide") EBIKE_RIDE,
    @SerializedName("VirtualRide") VIRTUAL_RIDE,
    @SerializedName("Run") RUN,
    @SerializedName("VirtualRun") VIRTUAL_RUN,
    @SerializedName("Walk") WALK,
    @SerializedName("Swim") SWIM,
    @SerializedName("Workout") WORKOUT
}

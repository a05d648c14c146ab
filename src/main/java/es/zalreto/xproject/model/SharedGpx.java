/*
 * Carries a shared GPX route and converts it to and from ActivityStats. The constructor copies
 * name, author, file name, distance and GPX type from an ActivityStats, stamps the current time
 * and takes the uuid from its caller. parseAltimetry goes the other way, resolving the stored type
 * string back to a GpxTypeInfo.
 */
package es.zalreto.xproject.model;

import java.util.Calendar;

import unnamed.ActivityStats;
import unnamed.GpxTypeInfo;
import unnamed.SyncSourceType;

public class SharedGpx extends Shared {

    private double density;
    private String fileName;
    private long distance;

    public double getDensity() {
        return density;
    }

    public long getDistance() {
        return distance;
    }

    public String getFileName() {
        return fileName;
    }

    public ActivityStats parseAltimetry() {
        ActivityStats altimetryBean = new ActivityStats();
        altimetryBean.name   = super.name;
        altimetryBean.density = density;
        altimetryBean.author = super.creator;
        altimetryBean.authorUuid = super.creatorUuid;
        altimetryBean.fileName  = fileName;
        altimetryBean.distance   = distance;
        GpxTypeInfo defaultType = GpxTypeInfo.DEFAULT;
        // Resolves the stored type string to a GpxTypeInfo through SyncSourceType.findEnum; the
        // result is cast, so findEnum must return a GpxTypeInfo here.
        altimetryBean.gpxType  = (GpxTypeInfo) SyncSourceType.findEnum(GpxTypeInfo.class, super.type);

        return altimetryBean;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public SharedGpx(){}

    /**
     * density is not copied here, so a route built this way keeps 0.0 and parseAltimetry passes
     * that on; time, tss and intensityFactor also stay at their defaults.
     */
    public SharedGpx(ActivityStats activityStats, String mLocalDdUuid) {
        this.name  = activityStats.name;
        this.creator = activityStats.author;
        this.creatorUuid = activityStats.authorUuid;
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        this.uuid = mLocalDdUuid;
        this.fileName = activityStats.fileName;
        this.distance = activityStats.distance;
        this.type = activityStats.getGpxType().type;
    }
}

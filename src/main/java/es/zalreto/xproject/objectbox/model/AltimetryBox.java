package es.zalreto.xproject.objectbox.model;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

import unnamed.ActivityStats;
import unnamed.DataFile;
import io.objectbox.annotation.Sync;
import unnamed.FileHandler;
import unnamed.FileNames;
import unnamed.GpxTypeInfo;
import unnamed.ProfileFormatter;

/**
 * Altimetry metadata built from {@link ActivityStats}. The 'multiplayer' entry is defined by fileName="MultiVin.xml".
 * <p>
 * Other entries open absolutePath when it points to an XML file; otherwise fileName is looked up in the GPX folders.
 */
@Entity
@Sync
public class AltimetryBox implements Serializable {

    public long id;


    public String uuid;

    /**
     * Name of the XML file, or "MultiVin.xml" for the 'multiplayer' entry.
     */
    public String fileName;

    /**
     * Used to get the {@link DataFile} to be opened when it ends with ".xml".
     */
    public String absolutePath;

    public String name;

    public String author;

    public String authorUuid;

    public String type;

    public Long time;

    public String vinappTvLink;

    public int minElevation;

    public int maxElevation;

    public String gpx;

    public Double density;

    public Long elevation;

    public Long descend;

    public Long distance;

    public String elapsedTime;

    public boolean vinappTv;

    public ActivityStats cache;

    private static final ProfileFormatter handler = new ProfileFormatter();

    public AltimetryBox() {
    }

    /**
     * Classifies by total climb in elevation and grade. Grade here is elevation per 100 of
     * distance. Example: 800 climb over 50000 gives 1.6, which is HILLY. elevation and distance
     * must be non-null, because both are unboxed.
     */
    private String estimateGpxType() {
        return estimateGpxType(elevation, maxElevation, distance);
    }

    /** The same estimate from a route's totals (ProfileFormatter gives a read route its type by it). */
    public static String estimateGpxType(long elevation, int maxElevation, long distance) {

        // Routes with 2000 or more climb, or 100000 or more distance, are never estimated and get
        // UNKNOWN.
        if (elevation < 2000 && distance < 100000) {

            // The two MOUNTAIN branches trade total climb against peak height: 1500+ climb needs a
            // peak above 1000, while 1000+ climb needs a peak above 1500.
            if (elevation >= 1500 && maxElevation > 1000) {
                return GpxTypeInfo.MOUNTAIN.type;
            } else if (elevation > 1000 && maxElevation > 1500) {
                return GpxTypeInfo.MOUNTAIN.type;
            } else if (elevation > 500 && (elevation * 100f / distance) > 1f) {
                return GpxTypeInfo.HILLY.type;
            } else if (elevation * 100f / distance > 2f) {
                return GpxTypeInfo.HILLY.type;
            } else {
                return GpxTypeInfo.FLAT.type;
            }
        } else {
            return GpxTypeInfo.UNKNOWN.type;
        }

    }


    /**
     * Parses the file once for its stats. The path the file was actually read from replaces the
     * GPX-folder path that the constructor derives.
     */
    public static AltimetryBox fromFile(DataFile f) {

        ActivityStats stats = handler.parse(f);

        AltimetryBox box = new AltimetryBox(stats);
        box.absolutePath = f.getAbsolutePath();
        return box;
    }

    public static AltimetryBox multiplayer() {

        AltimetryBox box = new AltimetryBox();
        box.fileName = "MultiVin.xml";
        return box;

    }

    /**
     * Parses the file again on every call; nothing is cached in the cache field.
     */
    public ActivityStats getAltimetry() {
        return handler.parse(getFile());
    }

    public DataFile getFile() {

        // The multiplayer entry ignores absolutePath. It prefers the user's copy and otherwise
        // takes the one in the Vin folder.
        if (isMultiplayer()) {

            FileHandler fileHandler = FileHandler.getInstance();
            String filename = FileNames.removeExtension(fileName) + ".xml";

            DataFile file = new DataFile(fileHandler.getUserVinDirPath() + filename);

            // The fallback is returned even if it does not exist either.
            return file.exists() ? file : new DataFile(fileHandler.getVinDirPath() + filename);
        }

        // The extension check ignores case, so ".XML" also opens absolutePath directly.
        if (absolutePath != null && this.absolutePath.toLowerCase().endsWith(".xml")) {
            return new DataFile(this.absolutePath);
        } else {
            DataFile file = new DataFile(FileHandler.getInstance().getGpxDirPath() + this.fileName);
            // As with multiplayer, the second location is returned without checking that it
            // exists.
            return file.exists() ? file : new DataFile(FileHandler.getInstance().getGpxDir() + this.fileName);
        }
    }

    /**
     * The first call stores the estimate in type, so later calls return it unchanged even if the
     * stats change. It reaches the database only on the next put.
     */
    public String getGpxTypeNullSafe() {

        if (type == null) {
            type = estimateGpxType();
        }

        return type;

    }

    public boolean isMultiplayer() {
        return "MultiVin.xml".equals(fileName);
    }

    /**
     * uuid and the cache are not copied here. absolutePath always points into the GPX
     * folder under the derived fileName.
     */
    public AltimetryBox(ActivityStats stats) {

        this.fileName = FileNames.sanitize(stats.fileName) +".xml";
        this.absolutePath = FileHandler.getInstance().getGpxDirPath() + this.fileName;

        this.name = stats.name;
        this.author = stats.author;
        this.authorUuid = stats.authorUuid;
        // A missing GPX type stays null, so getGpxTypeNullSafe estimates it later.
        this.type = stats.getGpxType() != null ? stats.getGpxType().type : null;
        this.time = stats.time;
        this.vinappTvLink = stats.vinappTvLink;
        this.minElevation = stats.minElevation;
        this.maxElevation = stats.maxElevation;
        this.gpx = stats.gpx;
        this.density = stats.density;
        this.elevation = stats.elevation;
        this.descend = stats.descend;
        this.distance = stats.distance;
        this.elapsedTime = stats.elapsedTime;
        this.vinappTv = stats.vinappTv;
    }
}

/*
 * Turns a GPX track into an elevation profile: it parses the file, samples track points into
 * AltitudePoint entries with running distance and time, derives climb, descent, elevation extremes
 * and per-point grades, then smooths the grades. readAltimetryFile parses into gpxData and calls
 * resolveNameAndSmooth, which runs computeProfile (fills profilePoints and totals) and then
 * computeStatistics (grades and extremes). saveAltimetryXml writes the result as XML beside the
 * GPX file, and drawProfile hands the same fields to the static drawProfileImage, which paints a
 * grade-coloured area chart into an ImageView. All state lives in mutable public fields shared
 * between these steps. setFromAltimetry is a second entry point that loads points already computed
 * elsewhere.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GeodeticCurve;
import org.gavaghan.geodesy.GlobalCoordinates;
import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import org.xmlpull.v1.XmlPullParserException;

public final class AltimetryBuilder {
    public String authorUuid;
    public String author;
    public String routeName;
    public boolean vinappTv;
    public String vinappTvLink;
    /**
     * Track points per metre of route. computeProfile sets it to totalPoints / totalDistance, and
     * resolveNameAndSmooth treats 0.0 as not yet measured and turns a positive value into
     * pointsPerSample.
     */
    public Double density;
    public DataFile gpxFile;
    public String gpxFileName;
    public Double totalDistance;
    public GpxData gpxData;
    public Long totalTime;
    /**
     * Value of totalTime when the previous profile point was added; each new point is given it, so
     * a point records the time at which it started.
     */
    public Long lastPointTime;
    public Long elevationGain;
    public Long descend;
    public int maxElevation;
    public int minElevation;
    public long startElevation;
    /**
     * Metres that must accumulate in computeProfile before startElevation is refreshed; set to 0
     * for tracks of 100 points or fewer.
     */
    public int minPointDistance;
    /**
     * Read once from the settings; in computeProfile the distance pending since the last sample
     * must exceed this before a new sample is emitted.
     */
    public final int minSimulationLength;
    /**
     * Divisor that turns the total GPX point count into the sampling stride in computeProfile; a
     * value of 0 is replaced by 1 there.
     */
    public int pointsPerSample;
    /**
     * Raw list of AltitudePoint shared by every step: computeProfile fills it, computeStatistics
     * and the smoothing rewrite each point's grade in place, and saveAltimetryXml and drawProfile
     * read it.
     */
    public final ArrayList profilePoints;
    public Float averageGrade;
    public Float maxGrade;
    public DataFile altimetryFile;
    public final Paint fillPaint;
    public final Bitmap lightBitmap;
    public final Bitmap darkBitmap;

    /**
     * Reads the PreferencesHelper singleton for both the setting and the Context, so that
     * singleton must be ready before a builder is created; all totals start at zero.
     */
    public AltimetryBuilder() {
        this.minPointDistance = 100;
        this.minSimulationLength = PreferencesHelper.getInstance().getSettings().getMinSimulationLength();
        Double zero = 0.0;
        this.totalDistance = zero;
        this.density = zero;
        this.totalTime = 0L;
        this.lastPointTime = 0L;
        this.elevationGain = 0L;
        this.maxElevation = 0;
        this.minElevation = 0;
        this.startElevation = 0L;
        this.descend = 0L;
        this.pointsPerSample = 100;
        this.profilePoints = new ArrayList();
        float zeroFloat = 0.0F;
        this.averageGrade = zeroFloat;
        this.maxGrade = zeroFloat;
        Context context = PreferencesHelper.getInstance().getContext();
        this.lightBitmap = drawableToBitmap(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_visibility_black_24dp));
        this.darkBitmap = drawableToBitmap(DrawableUtils.getTintedDrawable(context, R.drawable.ic_visibility_black_24dp, R.color.color_grade_half_1_5));
        Paint paint = new Paint();
        this.fillPaint = paint;
        paint.setStrokeWidth(1.0F);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * Swallows every exception, including a failed cast of the view's context to BaseActivity or
     * an empty point list, so on failure the view is left with only its transparent background.
     */
    public static void drawProfileImage(ImageView view, ActivityStats stats, boolean fullSampling, float gradeBias) {
        try {
            view.setBackgroundResource(android.R.color.transparent);
            DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
            int widthPx = metrics.widthPixels;
            double targetHeight;
            // In picture-in-picture mode the full display height is used; otherwise the height
            // comes from the profile_height dimension, truncated to whole pixels.
            if (((BaseActivity) view.getContext()).isInPictureInPicture()) {
                targetHeight = metrics.heightPixels;
            } else {
                targetHeight = (int) view.getContext().getResources().getDimension(R.dimen.profile_height);
            }
            double widthD = widthPx;
            double heightD = targetHeight;
            // Shrink the bitmap size until it fits the memory budget
            while (!fullSampling && 4d * widthD * heightD > 1024 * 1024) {
                // Each pass scales the area by 0.81. Example: 1080 x 600 needs 2,592,000 bytes at
                // 4 bytes per pixel, and after five passes the bitmap is about 637 x 354, under
                // the 1,048,576 budget.
                widthD *= 0.9;
                heightD *= 0.9;
            }
            // Horizontal pixels per metre of route; a zero stats.distance gives an infinite scale
            // rather than an exception.
            double scaleX = widthD / stats.distance;
            int samplingWindow = stats.maxElevation;
            // The vertical axis starts at 90% of the lowest elevation and ends at a multiple of
            // the highest that shrinks as the route gets higher, giving low routes more headroom.
            // Example: min 200, max 300 gives a range of 180 to 900.
            int minElevationThreshold = java.lang.Double.valueOf(stats.minElevation * 0.90).intValue();
            int maxElevationThreshold;
            if (samplingWindow < 200) {
                maxElevationThreshold = samplingWindow * 4;
            } else if (samplingWindow < 500) {
                maxElevationThreshold = samplingWindow * 3;
            } else if (samplingWindow < 1000) {
                maxElevationThreshold = samplingWindow * 2;
            } else if (samplingWindow < 1500) {
                maxElevationThreshold = java.lang.Double.valueOf(samplingWindow * 1.5).intValue();
            } else {
                // samplingWindow equals stats.maxElevation, so this branch is 1.1 times the
                // maximum.
                maxElevationThreshold = (int) (samplingWindow + stats.maxElevation * 0.1);
            }
            // Example: a 600-pixel height over the 180 to 900 range gives 600 / 720, about 0.83
            // pixels per metre of elevation.
            double scaleY = heightD / (maxElevationThreshold - minElevationThreshold);
            Bitmap bitmap = Bitmap.createBitmap((int) widthD, (int) heightD, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setStrokeWidth(1.0F);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setAntiAlias(true);
                ArrayList points = stats.points;
                AltitudePoint firstPoint = (AltitudePoint) points.get(0);
                // Canvas y grows downward, so an elevation is drawn at heightD minus its offset
                // above the axis floor; the first area starts at x = 0.
                Double[] previous = new Double[]{0.0, heightD - (firstPoint.elevation - minElevationThreshold) * scaleY};
                for (int index = 0; index < stats.points.size() - 1; index++) {
                    AltitudePoint currentPoint;
                    AltitudePoint nextPoint;
                    // Full sampling draws one area per pair of points; otherwise each area spans
                    // four points, and the extra index += 3 plus the loop increment moves on by
                    // four, with Math.min keeping the far end on the last point.
                    if (fullSampling) {
                        currentPoint = (AltitudePoint) stats.points.get(index);
                        nextPoint = (AltitudePoint) stats.points.get(index + 1);
                    } else {
                        currentPoint = (AltitudePoint) stats.points.get(index);
                        nextPoint = (AltitudePoint) stats.points.get(Math.min(index + 4, stats.points.size() - 1));
                        index += 3;
                    }
                    // The right edge uses the current point's distance field and the next point's
                    // elevation, while the left edge is the right edge of the previous area.
                    double x1 = currentPoint.distance * scaleX;
                    double y1 = heightD - (nextPoint.elevation - minElevationThreshold) * scaleY;
                    // The fill colour comes from the current point's grade shifted by gradeBias,
                    // so a positive bias pushes every segment toward the steeper colours.
                    paint.setColor(view.getContext().getColor(gradeColorRes(currentPoint.grade + gradeBias)));
                    // A closed quadrilateral from the previous top to the new top and down to the
                    // bitmap's bottom edge, so consecutive areas tile the chart with no gaps;
                    // coordinates are truncated to ints.
                    Path gradePath = new Path();
                    gradePath.moveTo(previous[0].intValue(), previous[1].intValue());
                    gradePath.lineTo((int) x1, (int) y1);
                    gradePath.lineTo((int) x1, (int) heightD);
                    gradePath.lineTo(previous[0].intValue(), (int) heightD);
                    gradePath.close();
                    canvas.drawPath(gradePath, paint);
                    previous[0] = x1;
                    previous[1] = y1;
                }
                // Minimum sizes use the unshrunk screen width and target height, so the view keeps
                // its size even when the bitmap was reduced to fit the budget.
                view.setMinimumWidth(widthPx);
                view.setMinimumHeight((int) targetHeight);
                view.setImageBitmap(bitmap);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A BitmapDrawable with a bitmap returns that same bitmap; any other drawable is rendered into
     * a new ARGB_8888 bitmap at its intrinsic size, or into a 1 x 1 bitmap when either intrinsic
     * dimension is not positive.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap emptyBitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            emptyBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas drawCanvas = new Canvas(emptyBitmap);
        // setBounds changes the bounds of the passed drawable itself, which stays changed after
        // this returns.
        drawable.setBounds(0, 0, drawCanvas.getWidth(), drawCanvas.getHeight());
        drawable.draw(drawCanvas);
        return emptyBitmap;
    }

    /**
     * Thresholds are tested from steepest down and the first match wins. Example: 7.0 passes > 6.5
     * and returns color_grade_1_5_4_5; any grade of 0 or below returns color_grade_descend. A null
     * argument fails when it is unboxed.
     */
    public static int gradeColorRes(Float gradePercent) {
        if (gradePercent > 15.0f) {
            return R.color.color_grade_max;
        }
        if (gradePercent > 12.0f) {
            return R.color.color_grade_7_5_10;
        }
        if (gradePercent > 9.0f) {
            return R.color.color_grade_4_5_7_5;
        }
        if (gradePercent > 6.5) {
            return R.color.color_grade_1_5_4_5;
        }
        if (gradePercent > 4.5) {
            return R.color.color_grade_half_1_5;
        }
        if (gradePercent > 2.5) {
            return R.color.color_grade_min_half;
        }
        return gradePercent > 0.0f ? R.color.color_grade_foot_min : R.color.color_grade_descend;
    }

    /**
     * Stamps the point with the current running totalDistance and totalTime, so those totals must
     * already include the segment being sampled; lastPointTime is updated afterwards so the next
     * point starts where this one ends.
     */
    public final void addProfilePoint(Double length, Long elevation, Double latitude, Double longitude, Float speed) {
        this.profilePoints.add(new AltitudePoint(length, this.totalDistance.longValue(), elevation, this.totalTime, latitude, longitude, speed, this.lastPointTime));
        this.lastPointTime = this.totalTime;
    }

    /**
     * The handler must also be a Context, otherwise IllegalAccessException is thrown and nothing
     * is set. gpxFile and gpxFileName are assigned before PowerProfileUpdateTask starts, since the
     * task receives this builder.
     */
    public final void readGpxFile(ViewCallbacks gpxFileHandler, File gpxFile, boolean deleteOnFailure) throws IllegalAccessException {
        if (gpxFileHandler instanceof Context) {
            this.gpxFile = new DataFile(gpxFile.getAbsolutePath());
            this.gpxFileName = gpxFile.getName();
            new PowerProfileUpdateTask(this, gpxFileHandler, deleteOnFailure).execute2(new String[0]);
            return;
        }
        throw new IllegalAccessException("GpxListener must be a Context instance");
    }

    public final void loadRouteAsync(String gpxFileName) {
        this.gpxFileName = gpxFileName;
        ActivityBoxHelper.logDebug("GpxHandler", "asyncRead " + gpxFileName);
        // The path is the GPX directory string joined directly to the file name, and the task is
        // started without a handler.
        this.gpxFile = new DataFile(FileHandler.getInstance().getGpxDirPath() + gpxFileName);
        new PowerProfileUpdateTask(this).execute2(new String[0]);
    }

    /**
     * A null stats argument is ignored, and stats with no points keep the current profile. The GPX
     * name falls back to stats.fileName when stats.gpx is null.
     */
    public final void setFromAltimetry(ActivityStats stats) {
        if (stats != null) {
            this.routeName = stats.name;
            this.density = stats.density;
            this.authorUuid = stats.authorUuid;
            this.author = stats.author;
            this.gpxFileName = stats.gpx == null ? stats.fileName : stats.gpx;
            ArrayList altimetryPoints = stats.points;
            if (altimetryPoints != null && !altimetryPoints.isEmpty()) {
                this.profilePoints.clear();
                // The list is replaced with the given point objects, so computeStatistics then
                // rewrites grades on the objects that stats also holds; totalDistance is taken
                // from the last point's distance.
                this.profilePoints.addAll(stats.points);
                computeStatistics();
                this.totalDistance = Double.valueOf(((AltitudePoint) this.profilePoints.get(this.profilePoints.size() - 1)).distance);
            }
        }
    }

    /**
     * Packs the builder's fields into an ActivityStats and always draws with full sampling; time
     * is converted from milliseconds to seconds.
     */
    public final void drawProfile(ImageView view, float gradeBias) {
        ActivityStats stats = new ActivityStats();
        stats.maxElevation = this.maxElevation;
        stats.minElevation = this.minElevation;
        stats.points = this.profilePoints;
        stats.distance = this.totalDistance.longValue();
        stats.time = this.totalTime / 1000;
        drawProfileImage(view, stats, true, gradeBias);
    }

    /**
     * Builds the whole document in memory, then writes it. Only the route name is passed through
     * htmlEncode, and a null route name appends the text null.
     */
    public final void saveAltimetryXml() throws Exception {
        int profilePosition = 0;
        StringBuffer xmlBuffer = new StringBuffer();
        xmlBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xmlBuffer.append("<altimetry>");
        if (this.author != null) {
            xmlBuffer.append("<author>");
            xmlBuffer.append(this.author);
            xmlBuffer.append("</author>");
        }
        if (this.authorUuid != null) {
            xmlBuffer.append("<authorUuid>");
            xmlBuffer.append(this.authorUuid);
            xmlBuffer.append("</authorUuid>");
        }
        xmlBuffer.append("<name>");
        xmlBuffer.append(this.routeName == null ? null : TextUtils.htmlEncode(this.routeName));
        xmlBuffer.append("</name>");
        xmlBuffer.append("<density>");
        xmlBuffer.append(this.density);
        xmlBuffer.append("</density>");
        xmlBuffer.append("<gpx>");
        xmlBuffer.append(this.gpxFileName);
        xmlBuffer.append("</gpx>");
        xmlBuffer.append("<elevation>");
        xmlBuffer.append(this.elevationGain.longValue());
        xmlBuffer.append("</elevation>");
        xmlBuffer.append("<descend>");
        xmlBuffer.append(this.descend.longValue());
        xmlBuffer.append("</descend>");
        xmlBuffer.append("<maxElevation>");
        xmlBuffer.append(this.maxElevation);
        xmlBuffer.append("</maxElevation>");
        xmlBuffer.append("<minElevation>");
        xmlBuffer.append(this.minElevation);
        xmlBuffer.append("</minElevation>");
        xmlBuffer.append("<time>");
        xmlBuffer.append(this.totalTime.longValue() / 1000);
        xmlBuffer.append("</time>");
        // totalTime / 1000 is integer division on the long before it widens to double. Example:
        // 3,725,000 ms gives 3725 s, hours 1, minutes 125 / 60 = 2 and seconds 5, written as "1 h
        // 2 m 5 s".
        double seconds = this.totalTime / 1000;
        int hours = java.lang.Double.valueOf(seconds / 3600.0).intValue();
        int minutes = java.lang.Double.valueOf(seconds % 3600.0).intValue() / 60;
        int remainingSeconds = java.lang.Double.valueOf(seconds).intValue() - (hours * 3600) - (minutes * 60);
        xmlBuffer.append("<elapsedTime>");
        xmlBuffer.append(minutes == 0 && hours == 0 ? String.format("%d s", remainingSeconds)
                : hours == 0 ? String.format("%d m %d s", minutes, remainingSeconds)
                : String.format("%d h %d m %d s", hours, minutes, remainingSeconds));
        xmlBuffer.append("</elapsedTime>");
        xmlBuffer.append("<distance>");
        xmlBuffer.append(this.totalDistance.longValue());
        xmlBuffer.append("</distance>");
        if (this.vinappTv) {
            xmlBuffer.append("<vinappTv>");
            xmlBuffer.append(this.vinappTv);
            xmlBuffer.append("</vinappTv>");
            xmlBuffer.append("<vinappTvLink>");
            xmlBuffer.append(this.vinappTvLink);
            xmlBuffer.append("</vinappTvLink>");
        }
        // An empty profile aborts before anything is written to disk, even though the header has
        // already been built in the buffer.
        if (this.profilePoints.isEmpty()) {
            throw new Exception("Profile is empty");
        }
        xmlBuffer.append("<profile>");
        for (AltitudePoint profilePoint : (ArrayList<AltitudePoint>) this.profilePoints) {
            profilePosition++;
            // A point that throws, for example on a null length, is logged with its 1-based
            // position and the loop goes on to the next point.
            try {
                xmlBuffer.append("<profilePoint>");
                xmlBuffer.append("<elevation>");
                xmlBuffer.append(profilePoint.elevation);
                xmlBuffer.append("</elevation>");
                xmlBuffer.append("<grade>");
                xmlBuffer.append(profilePoint.grade);
                xmlBuffer.append("</grade>");
                xmlBuffer.append("<startTime>");
                xmlBuffer.append(profilePoint.startTime);
                xmlBuffer.append("</startTime>");
                xmlBuffer.append("<time>");
                xmlBuffer.append(profilePoint.time);
                xmlBuffer.append("</time>");
                xmlBuffer.append("<speed>");
                xmlBuffer.append(profilePoint.speed);
                xmlBuffer.append("</speed>");
                xmlBuffer.append("<length>");
                xmlBuffer.append(profilePoint.length.intValue());
                xmlBuffer.append("</length>");
                xmlBuffer.append("<distance>");
                xmlBuffer.append(profilePoint.distance);
                xmlBuffer.append("</distance>");
                xmlBuffer.append("</profilePoint>");
            } catch (Exception e) {
                ActivityBoxHelper.logError("GpxHandler", ErrorReporter.prefixedBuilder(profilePosition, "ignoring profile point ", ": ").append(e.toString()).toString());
            }
        }
        xmlBuffer.append("</profile>");
        xmlBuffer.append("</altimetry>");
        // The output sits beside the GPX file with its extension swapped for .xml; altimetryFile
        // is recorded before writing, so it is set even if the write fails.
        String xmlPath = FileNames.stripExtension(this.gpxFile.getAbsolutePath()) + ".xml";
        this.altimetryFile = new DataFile(xmlPath);
        FileWriter xmlWriter = new FileWriter(xmlPath);
        BufferedWriter bufferedWriter = new BufferedWriter(xmlWriter);
        // The finally block closes the writer whether or not the write succeeds.
        try {
            bufferedWriter.write(xmlBuffer.toString());
            bufferedWriter.flush();
        } finally {
            bufferedWriter.close();
        }
    }

    /**
     * Does nothing unless gpxData is set. Name fallbacks go in order: metadata name, first track
     * name, GPX file name with every ".gpx" removed, then the fixed text "Sin nombre"; the third
     * step needs gpxFileName to be non-null.
     */
    public final void resolveNameAndSmooth() {
        int totalPoints = 0;
        if (this.gpxData != null) {
            if (TextUtils.isEmpty(this.routeName)) {
                GpxMetadata metadata = this.gpxData.metadata;
                if (metadata != null && !TextUtils.isEmpty((String) metadata.name)) {
                    this.routeName = (String) (this.gpxData.metadata).name;
                }
                if (TextUtils.isEmpty(this.routeName) && ((List) this.gpxData.tracks) != null && ((List) this.gpxData.tracks).size() > 0) {
                    this.routeName = ((GpxTrack) ((List) this.gpxData.tracks).get(0)).name;
                }
                if (TextUtils.isEmpty(this.routeName)) {
                    this.routeName = this.gpxFileName.replace(".gpx", "");
                }
                if (TextUtils.isEmpty(this.routeName)) {
                    this.routeName = "Sin nombre";
                }
            }
            // Counts points across all tracks and segments; this count drives the sampling choice
            // below and the density.
            for (GpxTrack routePart : (List<GpxTrack>) this.gpxData.tracks) {
                for (GpxSegment routeNode : (List<GpxSegment>) routePart.segments) {
                    totalPoints += routeNode.points.size();
                }
            }
            // With more than 100 points and no density yet, a first computeProfile pass with the
            // current stride measures density, and the stride becomes 25 / density truncated.
            // Example: 5000 points over 100 km is 0.05 points per metre, so 500 points per sample.
            if (totalPoints > 100) {
                if (this.density == 0.0d) {
                    computeProfile(totalPoints);
                }
                if (this.density > 0.0) {
                    this.pointsPerSample = java.lang.Double.valueOf(25.0 / this.density).intValue();
                }
            } else {
                // Small tracks keep every point: stride equals the point count and the refresh
                // distance is 0.
                this.minPointDistance = 0;
                this.density = 1.0;
                this.pointsPerSample = totalPoints;
            }
            // The final pass rebuilds profilePoints with the chosen stride, and computeStatistics
            // then computes raw grades that the block below smooths.
            computeProfile(totalPoints);
            computeStatistics();
            // Smoothing only runs on profiles of more than 100 points; maxGrade is reset so that
            // it reflects smoothed grades only.
            if (this.profilePoints.size() > 100) {
                this.maxGrade = 0.0f;
                if (this.profilePoints.size() >= 5) {
                    // Smooth the grades with a weighted moving average
                    ArrayList smoothedPoints = new ArrayList();
                    smoothedPoints.addAll(this.profilePoints);
                    this.profilePoints.clear();
                    AltitudePoint first = (AltitudePoint) smoothedPoints.get(0);
                    AltitudePoint second = (AltitudePoint) smoothedPoints.get(1);
                    this.profilePoints.add(first);
                    this.profilePoints.add(second);
                    float gradeSum = 0.0f;
                    AltitudePoint previous = (AltitudePoint) smoothedPoints.get(2);
                    int index = 2;
                    while (index < smoothedPoints.size() - 2) {
                        AltitudePoint current = (AltitudePoint) smoothedPoints.get(index + 1);
                        AltitudePoint next = (AltitudePoint) smoothedPoints.get(index + 2);
                        // Weights are 3 for the centre point, 2 each for its neighbours, and 1
                        // each for the point two before and two after, divided by 9. Example:
                        // centre 9, neighbours 3 and 6, outer points 0 give 45 / 9 = 5. Only
                        // points shorter than 120 m are changed.
                        Float grade = previous.grade;
                        if (previous.length < 120.0) {
                            grade = ((((previous.grade * 3.0f) + (second.grade * 2.0f)) + (current.grade * 2.0f)) + next.grade + first.grade) / 9.0f;
                        }
                        previous.grade = grade;
                        this.profilePoints.add(previous);
                        gradeSum += grade;
                        if (grade > this.maxGrade) {
                            this.maxGrade = grade;
                        }
                        // first and second point to objects whose grades were already replaced, so
                        // earlier smoothed values feed into later ones.
                        first = second;
                        second = previous;
                        index++;
                        previous = current;
                    }
                    // The loop stops two points before the end, so previous now holds the
                    // second-to-last point; it and the point from getFromEnd get shorter weighted
                    // averages over 7 and 5, and the latter uses previous's new grade.
                    AltitudePoint currentPoint = (AltitudePoint) ErrorReporter.getFromEnd(smoothedPoints, 1);
                    float weightedGrade = ((previous.grade * 3.0f) + (second.grade * 2.0f)) + (currentPoint.grade * 2.0f);
                    previous.grade = weightedGrade / 7.0f;
                    this.profilePoints.add(previous);
                    float finalGradeSum = gradeSum + previous.grade;
                    float lastWeightedGrade = (currentPoint.grade * 3.0f) + (previous.grade * 2.0f);
                    currentPoint.grade = lastWeightedGrade / 5.0f;
                    this.profilePoints.add(currentPoint);
                    // gradeSum holds every grade from the third point onward, yet the divisor is
                    // the full point count; results within 0.01 of zero are snapped to 0.
                    this.averageGrade = (finalGradeSum + currentPoint.grade) / this.profilePoints.size();
                    if (this.averageGrade > -0.01 && this.averageGrade < 0.01) {
                        this.averageGrade = 0.0f;
                    }
                }
            }
        }
    }

    /**
     * Requires gpxFile to be set. Any failure is recorded and rethrown, and the finally block
     * closes the stream, which the success path has already tried to close.
     */
    public final void readAltimetryFile() throws IOException, XmlPullParserException {
        FileInputStream gpxInputStream = null;
        try {
            gpxInputStream = new FileInputStream(this.gpxFile);
            this.gpxData = ObjectUtils.parseGpx(gpxInputStream);
            try {
                // A creator of "vinappTv" in any case marks the route and reads its link; "vin"
                // only sets the author. Errors here are recorded but do not stop parsing.
                this.vinappTv = "vinappTv".equalsIgnoreCase((String) this.gpxData.creator);
                if (this.vinappTv) {
                    // Fall back to an empty link when the metadata has none
                    GpxMetadata batchManager = this.gpxData.metadata;
                    this.vinappTvLink = batchManager == null || batchManager.link == null ? "" : batchManager.link.href;
                    this.author = "Vin";
                    this.authorUuid = "Vin";
                } else if ("vin".equalsIgnoreCase((String) this.gpxData.creator)) {
                    this.author = "Vin";
                    this.authorUuid = "Vin";
                }
            } catch (Exception e) {
                ErrorReporter2.getInstance().recordException(e);
            }
            // Builds the profile and statistics from the parsed data; this method does not write
            // the XML file.
            resolveNameAndSmooth();
            try {
                gpxInputStream.close();
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
            throw e;
        } finally {
            if (gpxInputStream != null) {
                try {
                    gpxInputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Grade is the elevation change to the next point divided by the current point's length, times
     * 100, clamped to ±24 with NaN set to 0. Example: a 12 m rise over 150 m gives 8%. The last
     * point's grade is left untouched.
     */
    public final void computeStatistics() {
        if (this.profilePoints.size() > 0) {
            this.elevationGain = 0L;
            this.descend = 0L;
            this.maxElevation = ((AltitudePoint) this.profilePoints.get(0)).elevation.intValue();
            this.minElevation = ((AltitudePoint) this.profilePoints.get(0)).elevation.intValue();
            float gradeSum = 0.0f;
            for (int index = 0; index < this.profilePoints.size() - 1; index++) {
                AltitudePoint currentPoint = (AltitudePoint) this.profilePoints.get(index);
                AltitudePoint nextPoint = (AltitudePoint) this.profilePoints.get(index + 1);
                // Rising pairs add to elevationGain and can raise maxElevation; falling or flat
                // pairs add their non-positive delta to descend, which is therefore stored as zero
                // or negative, and can lower minElevation.
                long elevationDelta = nextPoint.elevation - currentPoint.elevation;
                // A zero length gives an infinite grade, which the clamps below turn into ±24, or
                // NaN when the change is also zero.
                float gradePercent = java.lang.Double.valueOf(elevationDelta / currentPoint.length).floatValue() * 100.0f;
                if (elevationDelta > 0) {
                    this.elevationGain += elevationDelta;
                    if (this.maxElevation < currentPoint.elevation) {
                        this.maxElevation = currentPoint.elevation.intValue();
                    }
                    if (this.maxElevation < nextPoint.elevation) {
                        this.maxElevation = nextPoint.elevation.intValue();
                    }
                } else {
                    this.descend += elevationDelta;
                    if (this.minElevation > currentPoint.elevation) {
                        this.minElevation = currentPoint.elevation.intValue();
                    }
                    if (this.minElevation > nextPoint.elevation) {
                        this.minElevation = nextPoint.elevation.intValue();
                    }
                }
                if (Float.isNaN(gradePercent)) {
                    gradePercent = 0.0f;
                }
                if (gradePercent > 24.0f) {
                    gradePercent = 24.0f;
                }
                if (gradePercent < -24.0f) {
                    gradePercent = -24.0f;
                }
                // maxGrade is not reset here, so it keeps any larger value it already held.
                if (gradePercent > this.maxGrade) {
                    this.maxGrade = gradePercent;
                }
                currentPoint.grade = gradePercent;
                gradeSum += gradePercent;
                if (this.averageGrade > -0.01 && this.averageGrade < 0.01) {
                    this.averageGrade = 0.0f;
                }
            }
            // The sum covers all points but the last, yet it is divided by the full point count.
            this.averageGrade = gradeSum / this.profilePoints.size();
        }
    }

    /**
     * Needs gpxData to be set. Clears the profile and resets distance, time and minElevation but
     * not maxElevation, which keeps its earlier value.
     */
    public final void computeProfile(int totalPoints) {
        this.profilePoints.clear();
        Ellipsoid ellipsoid = Ellipsoid.WGS84;
        GeodeticCalculator geodeticCalculator = new GeodeticCalculator();
        if (this.pointsPerSample == 0) {
            this.pointsPerSample = 1;
        }
        // Sampling stride. Example: 5000 points at 100 per sample gives 50, or 5 for a vinappTv
        // route; it is never below 1.
        int scaledPointCount = totalPoints / this.pointsPerSample;
        if (this.vinappTv) {
            scaledPointCount /= 10;
        }
        if (scaledPointCount == 0) {
            scaledPointCount = 1;
        }
        this.totalDistance = 0.0;
        this.totalTime = 0L;
        this.startElevation = 0L;
        this.minElevation = 0;
        long sampleDistance = 0L;
        long lastSampleTime = 0L;
        double pendingDistance = 0.0;
        int sampleIndex = 0;
        for (GpxTrack routePart : (List<GpxTrack>) this.gpxData.tracks) {
            for (GpxSegment routeNode : (List<GpxSegment>) routePart.segments) {
                List points = routeNode.points;
                for (int pointIndex = 0; pointIndex < points.size() - 1; pointIndex++) {
                    try {
                        GpxPoint currentPoint = (GpxTrackPoint) points.get(pointIndex);
                        double currentLatitude = (Double) currentPoint.latitude;
                        Double currentLongitude = (Double) currentPoint.longitude;
                        GlobalCoordinates currentCoordinates = new GlobalCoordinates(currentLatitude, currentLongitude);
                        GpxPoint nextPoint = (GpxTrackPoint) points.get(pointIndex + 1);
                        Double nextElevation = (Double) nextPoint.elevation;
                        // Distance between consecutive points is the ellipsoidal distance on WGS84
                        // in metres.
                        GeodeticCurve curve = geodeticCalculator.calculateGeodeticCurve(ellipsoid, currentCoordinates,
                                new GlobalCoordinates((Double) nextPoint.latitude, (Double) nextPoint.longitude));
                        double segmentDistance = curve.getEllipsoidalDistance();
                        BaseDateTime nextTime = (DateTime) nextPoint.time;
                        long elapsedMs;
                        // Points without timestamps contribute 0 ms.
                        if (nextTime != null) {
                            BaseDateTime currentTime = (DateTime) currentPoint.time;
                            if (currentTime != null) {
                                elapsedMs = nextTime.getMillis() - currentTime.getMillis();
                            } else {
                                elapsedMs = 0L;
                            }
                        } else {
                            elapsedMs = 0L;
                        }
                        // Time spent nearly standing still is not counted
                        if (elapsedMs <= 0L || !(segmentDistance / elapsedMs < 0.00027777778450399637)) {
                            // Distance is in metres and time in milliseconds, so the threshold is
                            // about 0.000278 m/ms, roughly 1 km/h. Zero or negative intervals take
                            // the first branch and are added as they are.
                            this.totalTime = this.totalTime + elapsedMs;
                        }
                        // pendingDistance holds the metres since the last emitted sample,
                        // totalDistance the whole route, and sampleDistance the metres truncated
                        // per step since startElevation was last refreshed.
                        pendingDistance += curve.getEllipsoidalDistance();
                        this.totalDistance = this.totalDistance + curve.getEllipsoidalDistance();
                        sampleDistance += (long) curve.getEllipsoidalDistance();
                        Double currentElevation = (Double) currentPoint.elevation;
                        // At the start of each segment both startElevation and minElevation are
                        // reset to that first point's elevation.
                        if (pointIndex == 0) {
                            this.startElevation = currentElevation.intValue();
                            this.minElevation = currentElevation.intValue();
                        }
                        if (sampleDistance >= this.minPointDistance && this.startElevation != nextElevation.intValue()) {
                            sampleDistance = 0L;
                            this.startElevation = nextElevation.intValue();
                        }
                        // A sample is emitted once pendingDistance exceeds minSimulationLength on
                        // a stride step, or always at the segment's second-to-last index.
                        if ((pendingDistance > this.minSimulationLength && sampleIndex % scaledPointCount == 0)
                                || pointIndex == points.size() - 2) {
                            double speed;
                            if (this.totalTime - lastSampleTime <= 0L) {
                                speed = 0.0;
                            } else {
                                // Speed in metres per second over the interval since the last
                                // sample. Example: 500 m in 100,000 ms gives 5.0.
                                speed = (1000.0 * pendingDistance) / (this.totalTime - lastSampleTime);
                            }
                            // vinappTv routes drop zero-speed samples and keep pendingDistance, so
                            // it carries into the next sample; lastSampleTime moves on either way.
                            if (!this.vinappTv || speed > 0.0) {
                                addProfilePoint(pendingDistance, currentElevation.longValue(), (Double) currentPoint.latitude,
                                        (Double) currentPoint.longitude, (float) speed);
                                pendingDistance = 0.0;
                            }
                            lastSampleTime = this.totalTime;
                        }
                        sampleIndex++;
                    } catch (Throwable e) {
                        Log.e("GpxHandler", "Exception loading point " + e);
                    }
                }
                // Each segment ends with a zero-length, zero-speed point at its last GPX point,
                // which extends the elevation extremes; an empty segment throws here and is
                // ignored.
                try {
                    GpxPoint lastPoint = (GpxTrackPoint) points.get(points.size() - 1);
                    addProfilePoint(0.0, ((Double) lastPoint.elevation).longValue(), (Double) lastPoint.latitude, (Double) lastPoint.longitude, 0.0F);
                    long lastPointElevation = ((Double) lastPoint.elevation).intValue();
                    this.startElevation = lastPointElevation;
                    if (this.maxElevation < lastPointElevation) {
                        this.maxElevation = (int) lastPointElevation;
                    }
                    if (this.minElevation > lastPointElevation) {
                        this.minElevation = (int) lastPointElevation;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Zero total distance makes density infinite, or NaN when there are also no points.
        this.density = totalPoints / this.totalDistance;
    }

    /**
     * Any failure, including a missing file, shows the altimetry_doesnt_exist message formatted
     * with the file name; the activity must also implement ViewCallbacks, and the altimetryFile it
     * receives is only ever assigned by saveAltimetryXml.
     */
    public final void loadAltimetry(WithDevicesBaseActivity activity) {
        try {
            this.gpxFile = new DataFile(FileHandler.getInstance().getGpxDirPath() + this.gpxFileName);
            if (this.gpxFile.exists()) {
                readAltimetryFile();
                ((ViewCallbacks) activity).loadGpxFile(this.altimetryFile);
            } else {
                throw new FileNotFoundException("no encontrado");
            }
        } catch (Exception e) {
            DialogHelper.showMessage(activity, String.format(activity.getString(R.string.altimetry_doesnt_exist), this.gpxFileName));
        }
    }
}

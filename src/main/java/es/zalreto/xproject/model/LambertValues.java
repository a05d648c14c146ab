/*
 * Holds one set of per-zone workout figures read from JSON and renders them into a table row.
 * printRow looks up a fixed set of views in the row and fills them with raw values, scaled values
 * and progress-bar positions. When the row has a total view, it also computes score and adds
 * getRpeScore to show a total. The rpe value is shown two ways: as text from
 * PerceivedEffortBeanBox, and as an integer from getRpeIntBorg, which also feeds getRpeScore. Gson
 * annotations match each field to the JSON key of the same name.
 */
package es.zalreto.xproject.model;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;

import com.google.gson.annotations.SerializedName;
import unnamed.NumberFormats;

public class LambertValues {
    private static final String TAG = "LambertValues";

    @SerializedName("cad2")
    protected int cad2;
    @SerializedName("cad3")
    protected int cad3;
    @SerializedName("cad4")
    protected int cad4;

    @SerializedName("cz2")
    protected int cz2;
    @SerializedName("cz3")
    protected int cz3;
    @SerializedName("cz4")
    protected int cz4;

    @SerializedName("hr2")
    protected int hr2;
    @SerializedName("hr3")
    protected int hr3;
    @SerializedName("hr4")
    protected int hr4;
    @SerializedName("hrMax")
    public int hrMax;

    @SerializedName("hrTss")
    public int hrTss;

    @SerializedName("hrr")
    protected int hrr;

    @SerializedName("p2")
    public int p2;
    @SerializedName("p3")
    public int p3;
    @SerializedName("p4")
    public int p4;
    @SerializedName("rpe")
    protected int rpe;
    @SerializedName("timeCreated")
    public long timeCreated;
    @SerializedName("tss")
    public int tss;

    @SerializedName("userFtp")
    public int userFtp;
    @SerializedName("userHrMax")
    public int userHrMax;
    @SerializedName("userHrThreshold")
    public int userHrThreshold;
    @SerializedName("userWeight")
    public float userWeight;

    /**
     * Copies rpe into a throwaway PerceivedEffortBeanBox so that its effort-to-text lookup
     * produces the label for the given context.
     */
    private String getRpeBorg(final Context context) {

        final PerceivedEffortBeanBox peb = new PerceivedEffortBeanBox();
        peb.effort = this.rpe;

        return peb.getEffortText(context);
    }

    // Borg scale value, never below 6
    private int getRpeIntBorg() {
        // Integer division truncates first, then the floor applies: rpe 70 gives 14, rpe 62 gives
        // 12, and rpe 20 gives 4, which is raised to 6.
        return Math.max(6, rpe / 5);
    }


    /**
     * values must be non-null. Every view id except the score pair must exist in viewRow, because
     * the findViewById results are used without null checks.
     */
    public static void printRow(final View viewRow, final LambertValues values) {

        final TextView hr2          = viewRow.findViewById(R.id.hr2);
        final TextView hr3          = viewRow.findViewById(R.id.hr3);
        final TextView hr4          = viewRow.findViewById(R.id.hr4);
        final TextView cad2         = viewRow.findViewById(R.id.cad2);
        final TextView cad3         = viewRow.findViewById(R.id.cad3);
        final TextView cad4         = viewRow.findViewById(R.id.cad4);
        final TextView p2           = viewRow.findViewById(R.id.p2);
        final TextView p3           = viewRow.findViewById(R.id.p3);
        final TextView p4           = viewRow.findViewById(R.id.p4);
        final TextView cz2          = viewRow.findViewById(R.id.cz2);
        final TextView cz3          = viewRow.findViewById(R.id.cz3);
        final TextView cz4          = viewRow.findViewById(R.id.cz4);
        final ProgressBar barCz2    = viewRow.findViewById(R.id.progress_cz2);
        final ProgressBar barCz3    = viewRow.findViewById(R.id.progress_cz3);
        final ProgressBar barCz4    = viewRow.findViewById(R.id.progress_cz4);
        final TextView hrMax        = viewRow.findViewById(R.id.hrMax);
        final TextView hrMaxMinHrr  = viewRow.findViewById(R.id.hrMax_hrr);
        final TextView hrr          = viewRow.findViewById(R.id.hrr);
        final TextView scoreTotal   = viewRow.findViewById(R.id.scoreTotal);
        final TextView scoreValue   = viewRow.findViewById(R.id.scoreValue);

        // Each int is joined with "" so that TextView.setText receives a CharSequence; a bare int
        // would select the overload that treats it as a string resource id. The middle cell shows
        // hrMax minus hrr, so 185 and 30 give 155.
        hrMax.setText(values.getHrMax() + "");
        hrMaxMinHrr.setText((values.getHrMax() - values.getHrr()) + "");
        hrr.setText(values.getHrr() + "");

        final TextView tss          = viewRow.findViewById(R.id.tss);
        final TextView hrTss        = viewRow.findViewById(R.id.hrmTss);
        final TextView rpeBorg      = viewRow.findViewById(R.id.rpeBorg);
        final TextView rpeBorgInt   = viewRow.findViewById(R.id.rpeBorgInt);

        tss.setText(values.getTss() + "");
        hrTss.setText(values.getHrTss() + "");
        rpeBorg.setText(values.getRpeBorg(viewRow.getContext()));
        rpeBorgInt.setText(values.getRpeIntBorg() + "");

        // Only p2 decides whether the power cells show. When p2 is zero or negative, all three
        // cells are blanked even if p3 or p4 hold values.
        if (values.getP2() > 0) {

            p2.setText(values.getP2() + " " + viewRow.getContext().getString(R.string.watts));
            p3.setText(values.getP3() + " " + viewRow.getContext().getString(R.string.watts));
            p4.setText(values.getP4() + " " + viewRow.getContext().getString(R.string.watts));
        } else {
            p2.setText("");
            p3.setText("");
            p4.setText("");
        }

        hr2.setText(values.getHr2() + "");
        hr3.setText(values.getHr3() + "");
        hr4.setText(values.getHr4() + "");

        cad2.setText(values.getCad2() + "");
        cad3.setText(values.getCad3() + "");
        cad4.setText(values.getCad4() + "");

        // cz values are stored as hundredths, so 125 is formatted as 1.25 through the shared
        // NumberFormats formatter.
        cz2.setText(NumberFormats.formatter.format(values.getCz2() / 100f));
        cz3.setText(NumberFormats.formatter.format(values.getCz3() / 100f));
        cz4.setText(NumberFormats.formatter.format(values.getCz4() / 100f));

        // Each bar is shifted up by 15, so a cz2 of -10 draws at 5 and a cz2 of 0 draws at 15.
        barCz2.setProgress(values.getCz2() + 15);
        barCz3.setProgress(values.getCz3() + 15);
        barCz4.setProgress(values.getCz4() + 15);

        // Layouts without the total view skip scoring entirely. A layout that has scoreTotal must
        // also contain scoreValue, because scoreValue is written without its own check.
        if (scoreTotal != null) {
            final int score = values.score();

            // The total adds the rpe term to the zone score: a score of 100 with rpe 70 (Borg 14,
            // term -40) shows 60.
            scoreTotal.setText((score + values.getRpeScore()) + "");
            scoreValue.setText(score + "");
        }

    }

    // Weighted sum of the zone terms; higher zones weigh more
    private int score() {

        // All three cadence terms depend on cad2 alone, so none counts when cad2 is zero. For cad2
        // 90, cad3 85 and cad4 82 the terms are 5, 6 and 8.
        final int scoreCadZ2 = cad2 > 0 ? cad2 - 85 : 0;
        final int scoreCadZ3 = cad2 > 0 ? (cad3 - 82) * 2 : 0;
        final int scoreCadZ4 = cad2 > 0 ? (cad4 - 80) * 4 : 0;

        // Equal tss and hrTss contribute nothing; an hrTss above tss lowers the score.
        final int scoreTss = tss - hrTss;

        // The three power values are summed raw, with no zone weighting.
        final int scoreZonePower = p2 + p3 + p4;

        // Each cz term rewards values below 50 and penalizes values above it. cz2 40, cz3 45 and
        // cz4 48 give 10, 10 and 8.
        final int scoreZ2 = 50 - cz2;
        final int scoreZ3 = (50 - cz3) * 2;
        final int scoreZ4 = (50 - cz4) * 4;

        // Each unit of hrr adds ten points, e.g. hrr 30 adds 300.
        final int scoreHrr = hrr * 10;

        return scoreTss + scoreZ2 + scoreZ3 + scoreZ4 + scoreZonePower + scoreHrr + scoreCadZ2 + scoreCadZ3 + scoreCadZ4;
    }

    public int getCad2() {
        return cad2;
    }

    public int getCad3() {
        return cad3;
    }

    public int getCad4() {
        return cad4;
    }

    public int getCz2() {
        return cz2;
    }

    public int getCz3() {
        return cz3;
    }

    public int getCz4() {
        return cz4;
    }

    public int getHr2() {
        return hr2;
    }

    public int getHr3() {
        return hr3;
    }

    public int getHr4() {
        return hr4;
    }

    public int getHrMax() {
        return hrMax;
    }

    public int getHrTss() {
        return hrTss;
    }

    public int getHrr() {
        return hrr;
    }

    public int getP2() {
        return p2;
    }

    public int getP3() {
        return p3;
    }

    public int getP4() {
        return p4;
    }

    public int getRpe() {
        return rpe;
    }

    public int getRpeScore() {
        // Centered on a Borg value of 12: a value of 14 gives -40, 12 gives 0, and the floor of 6
        // gives 120.
        return (this.getRpeIntBorg() - 12) * -20;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public int getTss() {
        return tss;
    }

    public int getUserFtp() {
        return userFtp;
    }

    public int getUserHrMax() {
        return userHrMax;
    }

    public int getUserHrThreshold() {
        return userHrThreshold;
    }

    public float getUserWeight() {
        return userWeight;
    }

    public void setCad2(int cad2) {
        this.cad2 = cad2;
    }

    public void setCad3(int cad3) {
        this.cad3 = cad3;
    }

    public void setCad4(int cad4) {
        this.cad4 = cad4;
    }

    public void setCz2(int cz2) {
        this.cz2 = cz2;
    }

    public void setCz3(int cz3) {
        this.cz3 = cz3;
    }

    public void setCz4(int cz4) {
        this.cz4 = cz4;
    }

    public void setHr2(int hr2) {
        this.hr2 = hr2;
    }

    public void setHr3(int hr3) {
        this.hr3 = hr3;
    }

    public void setHr4(int hr4) {
        this.hr4 = hr4;
    }

    public void setHrMax(int hrMax) {
        this.hrMax = hrMax;
    }

    public void setHrTss(int hrTss) {
        this.hrTss = hrTss;
    }

    public void setHrr(int hrr) {
        this.hrr = hrr;
    }

    public void setP2(int p2) {
        this.p2 = p2;
    }

    public void setP3(int p3) {
        this.p3 = p3;
    }

    public void setP4(int p4) {
        this.p4 = p4;
    }

    public void setRpe(int rpe) {
        this.rpe = rpe;
    }

    public void setTimeCreated(long timeCreated) {
        this.timeCreated = timeCreated;
    }

    public void setTss(int tss) {
        this.tss = tss;
    }

    public void setUserFtp(int userFtp) {
        this.userFtp = userFtp;
    }

    public void setUserHrMax(int userHrMax) {
        this.userHrMax = userHrMax;
    }

    public void setUserHrThreshold(int userHrThreshold) {
        this.userHrThreshold = userHrThreshold;
    }

    public void setUserWeight(float userWeight) {
        this.userWeight = userWeight;
    }
}

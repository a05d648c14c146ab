/*
 * Turns inserted training-load values into a StatisticsBean dated from the TITLE timestamp and
 * compares it with the form stats held by FavoritesHelper. A STATUS key, when present, is copied
 * first. When the new bean equals the stored one, the status becomes terminated and nothing is
 * written. Otherwise the bean replaces the stored form stats and Vin.restartNeeded is raised.
 */
package es.zalreto.xproject.provider;

import android.content.ContentValues;
import android.net.Uri;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.Calendar;

import unnamed.ActivityBoxHelper;
import unnamed.DateUtils;

public class StatsContentProvider extends VinContentProvider {

    /**
     * Replaces the base insert entirely, so the DIALOG, TYPE and MESSAGE keys are ignored here and
     * no message is queued for getType.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {

        ActivityBoxHelper.logDebug("StatsContentProvider", "insert VALUES RECEIVED");

        if(values.containsKey("STATUS")){
            this.status = values.getAsString("STATUS");
            ActivityBoxHelper.logDebug("StatsContentProvider", "status " + this.status);
        }

        StatisticsBean formStats = FavoritesHelper.getInstance().formStats();

        // Here TITLE carries epoch milliseconds rather than text, and the inherited title field
        // receives the DateUtils key derived from that calendar.
        Calendar calendar = DateUtils.toCalendar(values.getAsLong("TITLE"));

        this.title = DateUtils.toKey(calendar);

        this.statsBean = new StatisticsBean();
        this.statsBean.setShowIt(true);
        this.statsBean.setStartDate(calendar.getTimeInMillis());
        this.statsBean.setTsb(values.getAsFloat("TSB"));
        this.statsBean.setCtl(values.getAsFloat("CTL"));
        this.statsBean.setCil(values.getAsFloat("CIL"));
        this.statsBean.setAtl(values.getAsFloat("ATL"));

        // The previous-value keys are optional, and an absent key leaves that field of the bean
        // unset.
        if(values.containsKey("PREV_ATL"))
            this.statsBean.setPrevAtl(values.getAsFloat("PREV_ATL"));

        if(values.containsKey("PREV_CTL"))
            this.statsBean.setPrevCtl(values.getAsFloat("PREV_CTL"));

        if(values.containsKey("PREV_TSB"))
            this.statsBean.setPrevTsb(values.getAsFloat("PREV_TSB"));

        // The current time is stamped after all fields are filled, just before the comparison with
        // the stored stats.
        statsBean.setTime(Calendar.getInstance().getTimeInMillis());

        // An unchanged bean ends the exchange without writing anything, while a changed one is
        // saved and flags a restart.
        if(statsBean.equals(formStats))
            this.status = STATE_TERMINATED;

        else{
            statsBean.setShowIt(true);
            FavoritesHelper.getInstance().setFormStatsValues(statsBean);
            Vin.restartNeeded = true;
        }

        ActivityBoxHelper.logDebug("StatsContentProvider", "stats ");

        return uri;
    }

    public StatisticsBean statsBean;

}

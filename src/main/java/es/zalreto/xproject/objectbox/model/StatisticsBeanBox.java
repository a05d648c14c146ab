/*
 * Stored form of a StatisticsBean tied to a uuid. It copies every bean value into public fields
 * for ObjectBox and builds a fresh bean from them on demand. The uuid and the store id exist only
 * on this side, and update refreshes the copied values without touching either.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.model.StatisticsBean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class StatisticsBeanBox {

    @Id public long id;

    public String uuid;
    public long startDate;
    public int tss;
    public float ctl;
    public float cil;
    public float intensityFactor;
    public float atl;
    public float tsb;
    public float prevCtl;
    public float prevAtl;
    public float prevTsb;
    public int calories;
    public int ascend;
    public long distance;
    public boolean showIt;
    public long time;
    public int week;

    /**
     * Leaves every field at its default, so id is 0 and uuid is null until they are set.
     */
    public StatisticsBeanBox() {

    }

    /**
     * Copies all sixteen bean values but neither uuid nor id. This is why update can reuse it
     * without losing the row's identity.
     */
    private void init(StatisticsBean statisticsBean) {
        this.startDate = statisticsBean.getStartDate();
        this.tss = statisticsBean.getTss();
        this.cil = statisticsBean.getCil();
        this.intensityFactor = statisticsBean.getIntensityFactor();
        this.ctl = statisticsBean.getCtl();
        this.atl = statisticsBean.getAtl();
        this.tsb = statisticsBean .getTsb();
        this.prevCtl = statisticsBean.getPrevCtl();
        this.prevAtl = statisticsBean.getPrevAtl();
        this.prevTsb = statisticsBean.getPrevTsb();
        this.calories = statisticsBean.getCalories();
        this.ascend = statisticsBean.getAscend();
        this.distance = statisticsBean.getDistance();
        this.showIt = statisticsBean.isShowIt();
        this.time = statisticsBean.getTime();
        this.week = statisticsBean.getWeek();
    }

    /**
     * Builds a new bean on each call, so changes to that bean do not reach this entity until
     * passed back through update. The uuid is not carried over.
     */
    public StatisticsBean getStatisticsBean() {
        StatisticsBean statisticsBean = new StatisticsBean();
        statisticsBean.setStartDate(this.startDate);
        statisticsBean.setTss(this.tss);
        statisticsBean.setCtl(this.ctl);
        statisticsBean.setCil(this.cil);
        statisticsBean.setIntensityFactor(this.intensityFactor);
        statisticsBean.setAtl(this.atl);
        statisticsBean.setTsb(this.tsb);
        statisticsBean.setPrevCtl(this.prevCtl);
        statisticsBean.setPrevAtl(this.prevAtl);
        statisticsBean.setPrevTsb(this.prevTsb);
        statisticsBean.setCalories(this.calories);
        statisticsBean.setAscend(this.ascend);
        statisticsBean.setDistance(this.distance);
        statisticsBean.setShowIt(this.showIt);
        statisticsBean.setTime(this.time);
        statisticsBean.setWeek(this.week);
        return statisticsBean;
    }

    public void update(StatisticsBean statisticsBean) {
        init(statisticsBean);
    }

    /**
     * init runs first and never touches uuid, so swapping these two lines would not change the
     * result.
     */
    public StatisticsBeanBox(String uuid, StatisticsBean statisticsBean) {
        init(statisticsBean);
        this.uuid = uuid;
    }
}

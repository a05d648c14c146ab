/*
 * Stores a coach-view snapshot of a user: name, Google name, uuid, plan date, plan name and plan
 * file, plus four float training metrics. getUser rebuilds a User with a fresh Settings holding
 * the plan fields, and getStatisticsBean wraps the four metrics in a new StatisticsBean.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.model.Settings;
import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.model.User;

import io.objectbox.annotation.Entity;

@Entity
public class CoachViewBox {

    public long id;

    public String name;
    public String googleName;
    public long planDate;
    public String planName;
    public String planFile;
    public String uuid;

    public float ctl;
    public float cil;
    public float atl;
    public float tsb;

    public CoachViewBox() {
    }

    public StatisticsBean getStatisticsBean() {

        StatisticsBean stats = new StatisticsBean();
        stats.setCtl(ctl);
        stats.setCil(cil);
        stats.setAtl(atl);
        stats.setTsb(tsb);

        return stats;
    }

    public User getUser() {

        User user = new User();
        user.setName(name);
        user.setGoogleName(googleName);
        user.setUuid(uuid);
        user.setSettings(new Settings());
        user.getSettings().setPlanDate(planDate);
        user.getSettings().setPlanFile(planFile);
        user.getSettings().setPlanName(planName);

        return user;
    }

    /**
     * Requires u.getSettings() to be non-null. The four metrics are not taken from the user and
     * stay 0 until they are set separately.
     */
    public CoachViewBox(User u) {
        this.name = u.getName();
        this.googleName = u.getGoogleName();
        this.planDate = u.getSettings().getPlanDate();
        this.planName = u.getSettings().getPlanName();
        this.planFile = u.getSettings().getPlanFile();
        this.uuid = u.getUuid();
    }
}

/*
 * Stores a set of Lambert values as a synced ObjectBox entity, together with the user's FTP,
 * weight, heart-rate maximum and threshold. Both constructors first fill those user fields from
 * the user kept in PreferencesHelper. getLambertValues copies the entity into a plain
 * LambertValues object, and the LambertValues constructor copies the other way, so the two classes
 * carry matching fields.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.model.LambertValues;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

import io.objectbox.annotation.Sync;

@Entity
@Sync
public class LambertBox implements Serializable {
    public long id;
    public String userUuid;
    public float userWeight;
    public int userFtp;
    public int userHrThreshold;
    public int userHrMax;

    public long timeCreated;

    public int cz2,cz3,cz4;
    public int hr2,hr3,hr4;
    public int cad2,cad3,cad4;
    public int rpe,hrr,hrMax;

    public int p2,p3,p4;

    public int tss,hrTss;

    public LambertBox() {
        init();
    }

    private void init() {
        // If getUser returns null, the next line throws NullPointerException, so both constructors
        // need a user to be stored in preferences.
        User user = PreferencesHelper.getInstance().getUser();
        this.userFtp = user.getFtp();
        this.userWeight = user.getWeight();
        this.userHrMax = user.getHrMax();
        this.userHrThreshold = user.getHrThreshold();
    }

    //entity --> plain object
    public LambertValues getLambertValues() {
        LambertValues lv = new LambertValues();

        lv.setCz2(cz2);
        lv.setCz3(cz3);
        lv.setCz4(cz4);
        lv.setHr2(hr2);
        lv.setHr3(hr3);
        lv.setHr4(hr4);
        lv.setCad2(cad2);
        lv.setCad3(cad3);
        lv.setCad4(cad4);
        lv.setRpe(rpe);
        lv.setHrr(hrr);
        lv.setHrMax(hrMax);
        lv.p2 = p2;
        lv.p3 = p3;
        lv.p4 = p4;
        lv.userWeight = userWeight;
        lv.userFtp = userFtp;
        lv.userHrThreshold = userHrThreshold;
        lv.userHrMax = userHrMax;
        lv.tss = tss;
        lv.hrTss = hrTss;

        lv.timeCreated = timeCreated;

        return lv;
    }

    //plain object --> entity
    public LambertBox(LambertValues lambertValues) {
        // init runs first, but the four user fields it sets are then overwritten by the values
        // carried in lambertValues.
        init();
        this.userUuid = PreferencesHelper.getInstance().getUuid();
        this.userWeight = lambertValues.userWeight;
        this.userFtp = lambertValues.userFtp;
        this.userHrThreshold = lambertValues.userHrThreshold;
        this.userHrMax = lambertValues.userHrMax;
        this.timeCreated = lambertValues.timeCreated;
        this.cz2 = lambertValues.getCz2();
        this.cz3 = lambertValues.getCz3();
        this.cz4 = lambertValues.getCz4();
        this.hr2 = lambertValues.getHr2();
        this.hr3 = lambertValues.getHr3();
        this.hr4 = lambertValues.getHr4();
        this.cad2 = lambertValues.getCad2();
        this.cad3 = lambertValues.getCad3();
        this.cad4 = lambertValues.getCad4();
        this.rpe = lambertValues.getRpe();
        this.hrr = lambertValues.getHrr();
        this.hrMax = lambertValues.getHrMax();
        this.p2 = lambertValues.p2;
        this.p3 = lambertValues.p3;
        this.p4 = lambertValues.p4;
        this.tss = lambertValues.tss;
        this.hrTss = lambertValues.hrTss;
    }

}

/*
 * ObjectBox entity holding per-user training-zone offsets and heart-rate limits with a timestamp.
 * @Keep stops Android code shrinking from removing or renaming it.
 */
package es.zalreto.xproject.objectbox.model;

import androidx.annotation.Keep;

import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;


//Modelo para generar la BBDD
@Entity
@Keep
public class SmartTargetBox implements Serializable {

    @Id public long id;

    /**
     * Filled from PreferencesHelper on every construction, so that helper must be ready whenever a
     * SmartTargetBox is created.
     */
    public String userUuid = PreferencesHelper.getInstance().getUuid();
    public long timestamp;
    public int tempoOffset;
    public int anaerobicOffset;
    public int vo2maxOffset;
    public int thresholdOffset;
    public int aerobicOffset;
    public int neuromuscularOffset;

    public int tempoHrLimit;
    public int vo2maxHrLimit;
    public int thresholdHrLimit;
    public int aerobicHrLimit;

}

/*
 * ObjectBox entity holding a user's premium flag and three long values, copied field by field from
 * a Premium model. @Keep keeps code shrinking from removing it, and Serializable allows Java
 * serialization.
 */
package es.zalreto.xproject.objectbox.model;

import androidx.annotation.Keep;

import es.zalreto.xproject.model.Premium;

import io.objectbox.annotation.Entity;

import java.io.Serializable;


@Keep
@Entity
public class PremiumBox implements Serializable {
    /**
     * Both constructors leave this at 0, and the cursor's put writes the assigned id back into it.
     */
    public long id;

    public String uuid;
    public boolean premium;
    public long expirationBeerDate;
    public long expirationRacerDate;
    public long garminFileReceived;

    public PremiumBox() {
    }

    public PremiumBox(Premium p) {
        this.uuid = p.getUuid();
        this.premium = p.getPremium();
        this.expirationBeerDate = p.getExpirationBeerDate();
        this.expirationRacerDate = p.getExpirationRacerDate();
        this.garminFileReceived = p.getGarminFileReceived();
    }
}

package es.zalreto.xproject.objectbox.model;

import android.content.Context;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Esfuerzo percibido
 */

@Entity
public class PerceivedEffortBeanBox {

    public int effortBalanced;

    public int fatigueBalanced;

    // Identificador.
    @Id
    public long id;

    // Fecha de inicio.
    public long startDate;

    // esfuerzo
    public int effort;

    // fatiga
    public int fatigue;

    public String uuid;

    // marca de tiempo.
    public long timestamp;



    public PerceivedEffortBeanBox() {
    }

    /**
     * Maps effort to a string resource. Every bound is exclusive, so 98 and above gets the first
     * text, 91 to 97 the next, and 10 or less, including negatives, the last. An effort of 90 gets
     * the 81 to 90 text.
     */
    public String getEffortText(Context context) {
        if (effort > 97)
            return context.getString(2131951766);
        if (effort > 90)
            return context.getString(2131951774);
        if (effort > 80)
            return context.getString(2131951773);
        if (effort > 70)
            return context.getString(2131951772);
        if (effort > 60)
            return context.getString(2131951771);
        if (effort > 50)
            return context.getString(2131951770);
        if (effort > 40)
            return context.getString(2131951769);
        if (effort > 30)
            return context.getString(2131951768);
        if (effort > 20)
            return context.getString(2131951767);
        if (effort > 10)
            return context.getString(2131951765);
        return context.getString(2131953095);
    }

    /**
     * Fatigue bands are checked from the bottom up: below 30 gets the first text, 30 to 39 the
     * second, and 90 or more, with no upper bound, the last. A fatigue of 89 gets the 80 to 89
     * text.
     */
    public String getFatigueText(Context context) {
        if (fatigue < 30)
            return context.getString(2131951995);
        if (fatigue < 40)
            return context.getString(2131951996);
        if (fatigue < 50)
            return context.getString(2131951997);
        if (fatigue < 60)
            return context.getString(2131951998);
        if (fatigue < 70)
            return context.getString(2131951999);
        if (fatigue < 80)
            return context.getString(2131952000);
        if (fatigue < 90)
            return context.getString(2131952001);
        return context.getString(2131951994);
    }




    public PerceivedEffortBeanBox(String uuid, long startDate, int effort, int fatigue) {
        this.effort = effort;
        this.fatigue = fatigue;
        this.uuid = uuid;
        this.startDate = startDate;
        // id stays 0 until a cursor put writes back the assigned id.
        this.timestamp = 0;
    }
}

/*
 * Holds one perceived-effort record: an effort score and a fatigue score with a start date, a uuid
 * and a timestamp. It turns each score into a localized label by testing it against fixed bands
 * backed by Android string resources. PerceivedEffortBeanBox_ and PerceivedEffortBeanBoxCursor
 * describe the record to ObjectBox and write it to the store.
 */
package es.zalreto.xproject.objectbox.model;

import android.content.Context;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import es.zalreto.xproject.R;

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



    /**
     * ObjectBox needs a no-argument constructor to create instances when it reads them, so every
     * field keeps its default here.
     */
    public PerceivedEffortBeanBox() {
    }

    /**
     * The bands are tested from the highest down and the first match wins, so each band's lower
     * edge is exclusive. Effort 85 fails >97 and >90, passes >80 and gives value_9d, while 98
     * gives value_96. Any effort of 10 or below, negatives included, gives value_5c7.
     */
    public String getEffortText(Context context) {
        if (effort > 97)
            return context.getString(R.string.perceived_effort_bean_box_value_96);
        if (effort > 90)
            return context.getString(R.string.perceived_effort_bean_box_value_9e);
        if (effort > 80)
            return context.getString(R.string.perceived_effort_bean_box_value_9d);
        if (effort > 70)
            return context.getString(R.string.perceived_effort_bean_box_value_9c);
        if (effort > 60)
            return context.getString(R.string.perceived_effort_bean_box_value_9b);
        if (effort > 50)
            return context.getString(R.string.perceived_effort_bean_box_value_9a);
        if (effort > 40)
            return context.getString(R.string.perceived_effort_bean_box_value_99);
        if (effort > 30)
            return context.getString(R.string.perceived_effort_bean_box_value_98);
        if (effort > 20)
            return context.getString(R.string.perceived_effort_bean_box_value_97);
        if (effort > 10)
            return context.getString(R.string.perceived_effort_bean_box_value);
        return context.getString(R.string.perceived_effort_bean_box_value_5c7);
    }

    /**
     * The upper bounds are tested in rising order and the first match wins. Fatigue 45 fails <30
     * and <40, passes <50 and gives value_17d. Any value under 30 gives value_17b, and 90 or more
     * gives value_17a.
     */
    public String getFatigueText(Context context) {
        if (fatigue < 30)
            return context.getString(R.string.perceived_effort_bean_box_value_17b);
        if (fatigue < 40)
            return context.getString(R.string.perceived_effort_bean_box_value_17c);
        if (fatigue < 50)
            return context.getString(R.string.perceived_effort_bean_box_value_17d);
        if (fatigue < 60)
            return context.getString(R.string.perceived_effort_bean_box_value_17e);
        if (fatigue < 70)
            return context.getString(R.string.perceived_effort_bean_box_value_17f);
        if (fatigue < 80)
            return context.getString(R.string.perceived_effort_bean_box_value_180);
        if (fatigue < 90)
            return context.getString(R.string.perceived_effort_bean_box_value_181);
        return context.getString(R.string.perceived_effort_bean_box_value_17a);
    }




    /**
     * timestamp is set to 0 explicitly. id stays 0 until the cursor's put writes back the assigned
     * id, and effortBalanced and fatigueBalanced keep 0.
     */
    public PerceivedEffortBeanBox(String uuid, long startDate, int effort, int fatigue) {
        this.effort = effort;
        this.fatigue = fatigue;
        this.uuid = uuid;
        this.startDate = startDate;
        this.timestamp = 0;
    }
}

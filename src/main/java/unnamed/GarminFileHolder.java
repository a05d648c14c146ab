/*
 * Wraps a GarminFile with a fixed reference to it and a mutable label that starts as "I".
 */
package unnamed;

import es.zalreto.xproject.model.GarminFile;

import java.util.Calendar;

public final class GarminFileHolder {
    public final GarminFile file;
    public String label;

    public GarminFileHolder(GarminFile file) {
        this.file = file;
        Calendar.getInstance().getTimeInMillis();
        Calendar.getInstance().getTimeInMillis();
        this.label = "I";
    }
}

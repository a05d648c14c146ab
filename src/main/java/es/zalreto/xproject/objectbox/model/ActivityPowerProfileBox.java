/*
 * ObjectBox entity storing one duration and value pair copied from a RecordBox, tied to another
 * object only through the plain parentId number.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.annotation.Entity;

@Entity
public class ActivityPowerProfileBox {

    public long id;

    public long parentId;

    public float value;

    public long elapsed;

    public ActivityPowerProfileBox() {
    }

    public ActivityPowerProfileBox(long parentId, RecordBox recordBox) {
        this.parentId = parentId;
        this.value = recordBox.getValue();
        this.elapsed = recordBox.getElapsed();
    }
}

/*
 * Plain ObjectBox entity holding an id, a uuid string and a timestamp.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.annotation.Entity;

@Entity
public class RecordsBeanBox {

    public long id;
    public String uuid;
    public long timestamp;
}

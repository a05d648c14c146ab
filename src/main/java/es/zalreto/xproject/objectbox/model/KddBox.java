/*
 * An ObjectBox entity holding a copy of a Kdd: its creator, uuid, coordinates, a datetime and a
 * timestamp.
 */
package es.zalreto.xproject.objectbox.model;

import androidx.annotation.Keep;

import es.zalreto.xproject.model.Kdd;

import io.objectbox.annotation.Entity;

import java.io.Serializable;


@Keep
@Entity
public class KddBox implements Serializable {

    public long id;
    public long timestamp;
    public String creator;
    public String uuid;
    public double latitude;
    public long datetime;
    public double longitude;

    public KddBox(){}

    /**
     * Copies each field from the Kdd and leaves id at 0, so the store assigns an id when the box
     * is first put.
     */
    public KddBox(Kdd kdd){
        this.timestamp = kdd.getTimestamp();
        this.creator = kdd.getCreator();
        this.uuid = kdd.getUuid();
        this.latitude = kdd.getLatitude();
        this.datetime = kdd.getDatetime();
        this.longitude = kdd.getLongitude();
    }
}

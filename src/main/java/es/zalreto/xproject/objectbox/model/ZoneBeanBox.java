/*
 * Stores the powerValue, speedValue and hrValue of one ZoneBean, together with the zone tag and
 * the parentId that the caller supplies to the constructor.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.model.ZoneBean;

import io.objectbox.annotation.Entity;

@Entity
public class ZoneBeanBox {
    public long id;
    public long parentId;
    public int zone;
    public float powerValue;
    public float speedValue;
    public float hrValue;

    public ZoneBeanBox() {
    }

    public ZoneBeanBox(long parentId, int zoneTag, ZoneBean zoneBean) {
        this.parentId = parentId;
        this.zone = zoneTag;
        this.powerValue = zoneBean.getPowerValue();
        this.speedValue = zoneBean.getSpeedValue();
        this.hrValue = zoneBean.getHrValue();
    }
}

/*
 * A concrete, named ArrayList of WasteZone entries that adds no behavior of its own.
 */
package es.zalreto.xproject.model;

import java.util.ArrayList;

public class TimeZones extends ArrayList<WasteZone> {
}

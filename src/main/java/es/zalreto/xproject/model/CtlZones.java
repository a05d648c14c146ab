/*
 * A named ArrayList of WasteZone entries that adds no members of its own.
 */
package es.zalreto.xproject.model;

import java.util.ArrayList;

public class CtlZones extends ArrayList<WasteZone> {
}

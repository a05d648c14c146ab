/*
 * Abstract base with public fields only; subclasses and callers read and write them directly.
 */
package es.zalreto.xproject.model;

public abstract class WasteZone {

	public float ch;

	public float prot;

	public float fat;

	public long timestamp;

	public String zone;

	public long threshold;
}

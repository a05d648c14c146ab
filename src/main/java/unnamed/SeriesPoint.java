/*
 * Serializable point holding three Float values boxed from the constructor's floats; xValue and
 * zValue are final, while yValue can be reassigned.
 */
package unnamed;

import java.io.Serializable;

public final class SeriesPoint implements Serializable {
	public final Float xValue;
	public Float yValue;
	public final Float zValue;

	static {
		new com.google.gson.reflect.TypeToken<java.util.ArrayList<SeriesPoint>>() {}.getType();
	}

	public SeriesPoint(float x, float y, float z) {
		this.xValue = x;
		this.yValue = y;
		this.zValue = z;
	}
}

package unnamed;

import java.io.Serializable;

public final class FloatPoint3 implements Serializable {
	public final Float xValue;
	public Float yValue;
	public final Float zValue;

	static {
		new com.google.gson.reflect.TypeToken<java.util.ArrayList<FloatPoint3>>() {}.getType();
	}

	/**
	 * Each float is boxed, so no field is null after construction; only yValue can change later.
	 */
	public FloatPoint3(float x, float y, float z) {
		this.xValue = x;
		this.yValue = y;
		this.zValue = z;
	}
}

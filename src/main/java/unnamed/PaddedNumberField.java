/*
 * Final number field that passes type and minDigits unchanged to NumberFieldBase.
 */
package unnamed;

public final class PaddedNumberField extends NumberFieldBase {
	public PaddedNumberField(int type, int minDigits) {
		super(type, minDigits);
	}

}

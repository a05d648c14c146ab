/*
 * Wraps a decimal string as a Number and parses the text again on each conversion. Equality and
 * hashing compare the raw text, so "1.0" and "1" are not equal. Java serialization writes a
 * BigDecimal in place of this object, and reading this class back directly is refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.math.BigDecimal;

/**
 * A {@link Number} backed by an &quot;unlimited precision decimal&quot; string.
 */
public final class DecimalStringNumber extends Number {
  public final String text;

  public DecimalStringNumber(String text) {
    this.text = text;
  }

  private void readObject(ObjectInputStream stream) throws InvalidObjectException {
    throw new InvalidObjectException("Deserialization is unsupported");
  }

  private Object writeReplace() {
    return new BigDecimal(text);
  }

  @Override
  public double doubleValue() {
    return Double.parseDouble(text);
  }

  @Override
  public float floatValue() {
    return Float.parseFloat(text);
  }

  @Override
  public int intValue() {
    // The cheapest parse is tried first. "3000000000" fails as an int, parses as a long and is
    // cast to -1294967296. "2.5" fails both parses, and BigDecimal drops the fraction to give 2.
    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException ignored) {
    }
    try {
      long value = Long.parseLong(text);
      return (int) value;
    } catch (NumberFormatException ignored) {
    }
    return new BigDecimal(text).intValue();
  }

  @Override
  public long longValue() {
    try {
      return Long.parseLong(text);
    } catch (NumberFormatException ignored) {
    }
    return new BigDecimal(text).longValue();
  }

  @Override
  public String toString() {
    return text;
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof DecimalStringNumber) {
      String otherText = ((DecimalStringNumber) obj).text;
      return text == otherText || text.equals(otherText);
    }
    return false;
  }
}

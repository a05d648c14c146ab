package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class represents the Form URL Encoded body.
 */
public final class FormUrlEncodedBody extends TypedBody {

  public FormData params;

  /**
   * Constructor of this class
   * @param mimeType to be set
   */
  public FormUrlEncodedBody(String mimeType) {
    super(mimeType);
  }

  @Override
  public final void writeTo(OutputStream out) throws IOException {
    ContentType mediaType = this.mediaType;
    // Falls back to DefaultCharsets.DEFAULT when there is no media type or it names no charset.
    Charset defaultCharset = mediaType != null && mediaType.charset() != null
        ? mediaType.charset()
        : DefaultCharsets.DEFAULT;
    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, defaultCharset);
    BufferedWriter writer = new BufferedWriter(outputStreamWriter);

    // Shared across all entries and elements, so "&" is written only between parameters that are
    // actually written.
    boolean first = true;
    Set map = DataUtils.mapOf(this.params).entrySet();
    Iterator iterator = map.iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      Object entryValue = entry.getValue();
      // A null value drops its key entirely.
      if (entryValue == null) {
        continue;
      } else {
        Object entryKey = entry.getKey();
        String encodedName = FormEscaping.ESCAPER.escape((String) entryKey);
        Class clazz = entryValue.getClass();
        // Collections and arrays are written as one parameter per element.
        if (entryValue instanceof Iterable || clazz.isArray()) {
          Iterable it = x60.w(entryValue);
          Iterator iterator2 = it.iterator();
          while (iterator2.hasNext()) {
            Object value = iterator2.next();
            first = writeFormParam(first, writer, encodedName, value);
          }

        } else {
          first = writeFormParam(first, writer, encodedName, entryValue);
        }
      }
    }
    // Flushes the buffer into out. The stream out itself stays open.
    writer.flush();
  }

    /**
     * Writes one form parameter, preceded by "&" unless it is the first one, and followed by
     * "=" and the escaped value when that value is not empty.
     */
  public static boolean writeFormParam(
      boolean first, BufferedWriter writer, String key, Object entryValue) throws IOException {
    // Skipped values leave first unchanged, so no extra "&" is written. An empty escaped value
    // writes the key alone, for example "k".
    if (entryValue != null && !DataUtils.isNullValue(entryValue)) {
      if (!first) {
        writer.write("&");
      } else {
        first = false;
      }
      writer.write(key);
      // Enums are written using the name from Cell.of, not toString.
      String data = entryValue instanceof Enum
          ? Cell.of((Enum) entryValue).name
          : entryValue.toString();
      String value = FormEscaping.ESCAPER.escape(data);
      if (value.length() != 0) {
        writer.write("=");
        writer.write(value);
      }
    }
    return first;
  }
}

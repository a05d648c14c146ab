package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Objects;

/**
 * A JSON body that serializes an object, optionally wrapped under a root name, when it is written.
 */
public final class JsonRequestBody extends TypedBody {
  public final JsonSerializerFactory jsonFactory;
  public final Object body;
  public String rootName;

  /**
   * @param jsonFactory factory the body is serialized with
   * @param body object to serialize
   */
  public JsonRequestBody(JsonSerializerFactory jsonFactory, Object body) {
    super("application/json; charset=UTF-8");
    this.jsonFactory = Objects.requireNonNull(jsonFactory);
    this.body = Objects.requireNonNull(body);
  }

  @Override
  public final void writeTo(OutputStream outputStream) throws IOException {
    MediaType mediaType = this.mediaType;
    Charset charset = mediaType == null || mediaType.getCharset() == null
            ? HttpCharsets.DEFAULT
            : mediaType.getCharset();

    Writer writer = new OutputStreamWriter(outputStream, charset);

    JsonStreamWriter jsonWriter = new JsonStreamWriter(writer);
    JsonStreamGenerator generator = new JsonStreamGenerator(jsonWriter);
    if (rootName != null) {
      jsonWriter.beginObject();
      jsonWriter.name(rootName);
    }

    generator.serialize(body, false);

    if (rootName != null) {
      jsonWriter.endObject();
    }

    jsonWriter.flush();
  }
}

/*
 * Describes one HTTP service call. It takes the method, relative URL, headers, content type, body
 * flags and per-parameter handlers from a ServiceCallSpecBuilder, and the call factory and base
 * URL from the builder's HttpClientConfig. It also holds the patterns for path parameter names and
 * {name} placeholders, plus wrapPrimitive for boxing primitive types.
 */
package unnamed;

import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;

public final class ServiceCallSpec {
   /**
    * A valid parameter name starts with a letter and continues with letters, digits, underscores
    * or hyphens. For example, user_id-2 matches but 2user does not.
    */
   public static final Pattern PARAM_NAME_PATTERN = Pattern.compile("[a-zA-Z][a-zA-Z0-9_-]*");
   /**
    * Captures a placeholder's name in group 1; for /users/{id}/posts, group 1 is id.
    */
   public static final Pattern PARAM_URL_PATTERN = Pattern.compile("\\{([a-zA-Z][a-zA-Z0-9_-]*)\\}");
   public final HandlerSupport[] parameterHandlers;
   public final ServiceAdapter adapter;
   public final HttpUrl baseUrl;
   public final MediaType contentType;
   public final Call.Factory callFactory;
   public final ServiceConverter converter;
   public final boolean formEncoded;
   public final Headers headers;
   public final boolean hasBody;
   public final String httpMethod;
   public final boolean multipart;
   public final String relativeUrl;

   public ServiceCallSpec(ServiceCallSpecBuilder builder) {
      HttpClientConfig config = builder.config;
      this.callFactory = config.callFactory;
      this.converter = builder.converter;
      this.baseUrl = config.baseUrl;
      this.adapter = builder.adapter;
      this.httpMethod = builder.httpMethod;
      this.relativeUrl = builder.relativeUrl;
      this.headers = builder.headers;
      this.contentType = builder.contentType;
      this.hasBody = builder.hasBody;
      this.formEncoded = builder.formEncoded;
      this.multipart = builder.multipart;
      // The handler array is the builder's own array, assigned by reference.
      this.parameterHandlers = builder.parameterHandlers;
   }

   /**
    * Maps each of the eight primitive classes to its wrapper, for example int.class to
    * Integer.class. Every other class, void.class included, is returned unchanged.
    */
   public static Class wrapPrimitive(Class type) {
      if (Boolean.TYPE == type) {
         type = Boolean.class;
      } else if (Byte.TYPE == type) {
         type = Byte.class;
      } else if (Character.TYPE == type) {
         type = Character.class;
      } else if (Double.TYPE == type) {
         type = Double.class;
      } else if (Float.TYPE == type) {
         type = Float.class;
      } else if (Integer.TYPE == type) {
         type = Integer.class;
      } else if (Long.TYPE == type) {
         type = Long.class;
      } else if (Short.TYPE == type) {
         type = Short.class;
      }

      return type;
   }
}

/*
 * Abstract check of HTTP method names: subclasses implement isValidMethod and share the LOGGER.
 */
package unnamed;

import java.util.Arrays;
import java.util.logging.Logger;

public abstract class HttpMethod {
   public static final Logger LOGGER = Logger.getLogger(HttpMethod.class.getName());

   static {
      Arrays.sort(new String[]{"DELETE", "GET", "POST", "PUT"});
   }

   public abstract boolean isValidMethod(String method);
}

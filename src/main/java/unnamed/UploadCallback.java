package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Told how an upload request ended: its name, HTTP status, failure if any, response body and headers.
 */
public interface UploadCallback {
    void onUploadComplete(String requestName, int status, IOException ex, byte[] body, Map headers);
}

/*
 * Interface that takes extras, a colour and a Uri, then builds a ContentPayload.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface CustomTabIntentBuilder
{
    ContentPayload build();

    void setExtras(Bundle bundle);

    void setColorScheme(int color);

    void setUri(Uri uri);
}

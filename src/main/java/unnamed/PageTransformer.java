/*
 * Callback that receives a page view and a float to transform it.
 */
package unnamed;

import android.view.View;

public interface PageTransformer {
    void transformPage(View view, float f);
}

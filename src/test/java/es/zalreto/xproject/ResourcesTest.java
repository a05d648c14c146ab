/*
 * Pins the literal values of resource ids that code uses as plain numbers instead of through R, so
 * a regenerated R that shifts them fails here. It runs under the plain Application, so only
 * resources are loaded, not the app's start-up.
 */
package es.zalreto.xproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.appcompat.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numbers the code uses as resource ids keep their values in R, and a layout the code inflates by number inflates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void numericIdsKeepTheirValues() {
        assertEquals(2131951735, R.string.authority_drive);          // DriveContentProvider
        assertEquals(2131361984, R.id.detailsTable);                 // ActivityListAdapter
        assertEquals(2131558719, R.layout.activity_list_adapter_item);
        assertEquals(2131099766, R.color.speed4_power_line_color);
        assertEquals(2131886082, R.raw.plan_filter_play);
        assertEquals(2132017155, R.style.workout_dialog);
        // The library's R must carry the same id, as both point at one table view.
        assertEquals(R.id.detailsTable, ir.mahdi.mzip.R.id.detailsTable);
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the number shows it still names the drive authority string.
        assertEquals("es.zalreto.xproject.drive", context.getString(2131951735));
    }

    @Test
    public void adapterRowInflates() {
        // Inflating through the app theme lets themed attributes in the row resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View row = LayoutInflater.from(context).inflate(2131558719, null, false);
        assertTrue(row.findViewById(2131361984) instanceof TableLayout);
        // The row holds a TextView under this number besides the one reached by name.
        assertTrue(row.findViewById(2131362806) instanceof TextView);
        assertTrue(row.findViewById(R.id.time) instanceof TextView);
    }
}

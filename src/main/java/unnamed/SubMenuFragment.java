/*
 * Shows a titled grid of entries taken from a toolbar menu resource, filtered by access, Play
 * Services availability and the log setting, above a label with the app name and build ID.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_Menu;
import es.zalreto.xproject.components.AbsolutefitLayourManager;
import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.util.ArrayList;

public class SubMenuFragment extends Fragment {

    /**
     * Filled in onViewCreated with the items that pass the filters; recreated empty in
     * onCreateView, so a rebuilt view starts from an empty list.
     */
    public ArrayList menuItems;
    /**
     * Menu resource inflated into the toolbar; 0 skips inflation and leaves the list empty.
     */
    public int menuResourceId;
    public String title;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submenu, container, false);

        menuItems = new ArrayList<>();

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(title);
            // The host must be Activity_Menu; any other host fails the cast, and the catch below
            // only logs it, leaving the list and label unset.
            Activity_Menu activity_menu = (Activity_Menu) getActivity();
            // Defaults to 3 columns, 2 when the host layout contains layout_twocolumn and 1 when
            // it contains layout_threecolumn; the two-column check wins if both are present.
            int columnCount = 3;
            if (activity_menu.findViewById(R.id.layout_twocolumn) != null) {
                columnCount = 2;
            } else if (activity_menu.findViewById(R.id.layout_threecolumn) != null) {
                columnCount = 1;
            }
            AbsolutefitLayourManager layoutManager = new AbsolutefitLayourManager(columnCount, 1);
            recyclerView.setLayoutManager(layoutManager);

            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            // Entries are read back from the toolbar after inflating; each is kept unless one of
            // the rules below drops it.
            if (toolbar != null && menuResourceId != 0) {
                toolbar.inflateMenu(menuResourceId);
                for (int i = 0; i < toolbar.getMenu().size(); i++) {
                    MenuItem item = toolbar.getMenu().getItem(i);
                    boolean canAdd = true;
                    // rAdmin needs special access from the host, rSync needs Play Services, and
                    // rSupport needs the log setting.
                    if (item.getItemId() == R.id.rAdmin) {
                        if (!activity_menu.hasSpecialAccess()) {
                            canAdd = false;
                        }
                    }
                    // the login entry is never listed
                    if (canAdd && item.getItemId() == R.id.rLogin) {
                        canAdd = false;
                    }
                    if (canAdd && item.getItemId() == R.id.rSync) {
                        if (!Vin.playServicesAvailable) {
                            canAdd = false;
                        }
                    }
                    if (canAdd && item.getItemId() == R.id.rSupport) {
                        if (!PreferencesHelper.getInstance().getSettings().isLog()) {
                            canAdd = false;
                        }
                    }

                    if (canAdd) {
                        menuItems.add(item);
                    }
                }
            }

            // The adapter gets the filtered list; the trailing 3 is passed whatever column count
            // was chosen above.
            DashboardListAdapter adapter = new DashboardListAdapter(activity_menu, menuItems, 3);
            recyclerView.setAdapter(adapter);
            TextView version = view.findViewById(R.id.label_version);
            // The label joins the app name, a fixed string and the platform build ID.
            version.setText(getString(R.string.app_name) + " 2.851 " + Build.ID);

        } catch (Exception e) {
            // Any failure during setup is logged and swallowed, so the view keeps whatever was set
            // before the failure.
            ErrorLogger.logError(e, "error creating submenu ", "SubMenuFragment");
        }

    }
}

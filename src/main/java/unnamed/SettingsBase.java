/*
 * ViewModel holding mutable settings state: page size starting at 3, a zero count, an empty entry
 * list, plus unset references, texts and flags.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class SettingsBase extends ViewModel {
    public SettingsBase() {
        this.pageSize = 3;
        this.count = 0;
        this.entries = new ArrayList<>();
    }

    public int pageSize;
    public int count;
    public final ArrayList entries;

    public PartakerAdapter sorter;
    public PartakerList listener;
    public String name;
    public String label;
    public boolean enabled;
    public boolean expanded;
    public int trainingTimeSeconds;
}

package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

public final class ChartDataSet extends ChartDataSetBase {
    public final float padding;
    public final PreferencesSerializer layoutParams;
    public final boolean visible;
    public boolean enabled;
    public final int noValue;
    public ArrayList colors;
    public int currentStep;
    public final float ratio;
    public final float strokeWidth;

    public ChartDataSet(ArrayList e, String label) {
        super(e, label);
        // Step starts at 1, not 0.
        this.currentStep = 1;
        this.colors = null;
        this.noValue = -1;
        this.strokeWidth = 8.0f;
        this.padding = 4.0f;
        this.ratio = 0.2f;
        this.layoutParams = new PreferencesSerializer(17);
        this.enabled = true;
        this.visible = true;
        // The null set above is replaced here; the list always starts with exactly one default
        // colour.
        this.colors = new ArrayList();
        this.colors.clear();
        this.colors.add(Color.rgb(140, 234, 255));
    }
}

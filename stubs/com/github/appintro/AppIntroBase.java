// Stand-in for AppIntro 6 (com.github.appintro, JitPack only; served by no registry). Plain slider that
// shows the slides it is given: only the members the app uses.
package com.github.appintro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The slider screen: the current slide above a bar with Back (hidden), Skip, Next and Done. Skip
 * and Done call onSkipPressed / onDonePressed with the current slide. Back and Skip carry the ids
 * that the library's layout gives them (R.id.back, R.id.skip) in the app's merged resource table.
 */
public abstract class AppIntroBase extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private int containerId;
    private Button skip;
    private Button next;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        back.setId(libraryId("back"));
        back.setText("BACK");
        back.setVisibility(View.GONE);
        back.setOnClickListener(v -> goToPreviousSlide());
        skip = new Button(this);
        skip.setId(libraryId("skip"));
        skip.setText("SKIP");
        skip.setOnClickListener(v -> onSkipPressed(getCurrentSlide()));
        next = new Button(this);
        next.setText("NEXT");
        next.setOnClickListener(v -> goToNextSlide());
        done = new Button(this);
        done.setText("DONE");
        done.setOnClickListener(v -> onDonePressed(getCurrentSlide()));
        bar.addView(back);
        bar.addView(skip);
        bar.addView(next);
        bar.addView(done);
        root.addView(bar);
        setContentView(root);
    }

    /** The id that the library's layout view name has in the app's resource table, or NO_ID. */
    private int libraryId(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (slides.size() == 1) {
            show(0);
        } else {
            updateButtons();
        }
    }

    public List<Fragment> getSlides() {
        return slides;
    }

    public Fragment getCurrentSlide() {
        return slides.isEmpty() ? null : slides.get(current);
    }

    /** Shows the next slide, or ends the intro (onDonePressed) after the last one. */
    public void goToNextSlide() {
        if (current + 1 < slides.size()) {
            show(current + 1);
        } else {
            onDonePressed(getCurrentSlide());
        }
    }

    public void goToPreviousSlide() {
        if (current > 0) {
            show(current - 1);
        }
    }

    private void show(int index) {
        current = index;
        getSupportFragmentManager().beginTransaction().replace(containerId, slides.get(index)).commitAllowingStateLoss();
        updateButtons();
    }

    private void updateButtons() {
        boolean last = current == slides.size() - 1;
        next.setVisibility(last ? View.GONE : View.VISIBLE);
        done.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }

    protected void onDonePressed(Fragment currentFragment) {
    }
}

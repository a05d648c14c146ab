/*
 * Shows a swipeable series of slides in a ViewPager2 below a toolbar, with a help dialog, an ad
 * banner and a review prompt.
 */
package es.zalreto.xproject.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import es.zalreto.xproject.R;

import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.FragmentAdapter;
import unnamed.SimpleLayoutFragment;
import unnamed.SlideContentOne;
import unnamed.SlideContentTwo;
import unnamed.SlideList;

public class Activity_Chalkboard extends BaseActivity {

    /**
     * Holds the slide fragments in display order. onCreate fills it anew on every creation.
     */
    public SlideList slides;

    @Override
    public final void showHelp() {
        DialogHelper.showHelpDialog(this, new String[]{this.getString(R.string.github_imprint_47), this.getString(R.string.github_imprint_48)});
    }

    @Override
    public final void handleBackPress() {
        this.navigateBack(false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {

        try {
            super.onConfigurationChanged(newConfig);
            // Every configuration change rebuilds the activity, so onCreate runs again and builds
            // a new slide list.
            this.recreate();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Setup errors are reported instead of being thrown.
        try {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_chalkboard);
            Toolbar toolbar = this.findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);

            this.slides = new SlideList();
            ViewPager2 pager = this.findViewById(R.id.pager);
            FragmentAdapter pagerAdapter = new FragmentAdapter(this, this);
            SlideContentOne slide = new SlideContentOne();
            slides.items.add(slide);
            // The adapter is attached once the first slide is in the list. The other two slides
            // are added afterwards.
            pager.setAdapter(pagerAdapter);

            SimpleLayoutFragment finalSlide = new SimpleLayoutFragment();
            slides.items.add(finalSlide);
            // At this point the list holds exactly two items, so the check passes and
            // SlideContentTwo always becomes the third slide.
            if(slides.items.size() <= 2) {
                slides.items.add(new SlideContentTwo());
            }

            this.initAdBanner();
            this.setupReviewPrompt();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}

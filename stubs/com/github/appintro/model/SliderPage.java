// Stand-in for AppIntro 6 (com.github.appintro, JitPack only; served by no registry). Plain slider that
// shows the slides it is given: only the members the app uses.
package com.github.appintro.model;

/** What one slide shows: texts, colours (resource ids) and an image (drawable id). */
public class SliderPage {
    private CharSequence title;
    private CharSequence description;
    private int imageDrawable;
    private int backgroundColorRes;
    private int titleColorRes;
    private int descriptionColorRes;
    private int titleTypefaceFontRes;

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public void setBackgroundColorRes(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    public int getTitleColorRes() {
        return titleColorRes;
    }

    public void setTitleColorRes(int titleColorRes) {
        this.titleColorRes = titleColorRes;
    }

    public int getDescriptionColorRes() {
        return descriptionColorRes;
    }

    public void setDescriptionColorRes(int descriptionColorRes) {
        this.descriptionColorRes = descriptionColorRes;
    }

    public int getTitleTypefaceFontRes() {
        return titleTypefaceFontRes;
    }

    public void setTitleTypefaceFontRes(int titleTypefaceFontRes) {
        this.titleTypefaceFontRes = titleTypefaceFontRes;
    }
}

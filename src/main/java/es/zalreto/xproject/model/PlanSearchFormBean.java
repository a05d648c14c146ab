/*
 * Holds the choices of a training-plan search form, mapped for Gson, with one DayItem per weekday
 * that marks the day as rest, endurance or intensity. The constructor fills days 1 to 7, each
 * starting as rest. The form-level methods find items by day number and call the DayItem
 * transitions, and the get...Days methods collect day numbers by flag. Each selector choice is
 * kept twice, as a string and as a position, and only the period position is range-checked when
 * read.
 */
package es.zalreto.xproject.model;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class PlanSearchFormBean {

    /**
     * Each put method without arguments sets exactly one of rest, endurance and intensity and
     * clears the other two. The boolean setters change a single flag and leave the others as they
     * are.
     */
    public static class DayItem {

        @SerializedName("day")
        private int day;
        @SerializedName("rest")
        private boolean rest;
        @SerializedName("intensity")
        private boolean intensity;
        @SerializedName("endurance")
        private boolean endurance;

        /**
         * Type of DayItem for Gson calls that take a Type argument.
         */
        public static final Type BEAN_TYPE =  new TypeToken<DayItem>(){}.getType();

        /**
         * Without arguments, day stays 0 while rest is already true.
         */
        public DayItem(){
            rest = true;
        };

        public DayItem(int day) {
            this.day = day;
            this.rest = true;
        }

        /**
         * Static form of getDay, used by the form-level loops to compare day numbers.
         */
        public static int getDay2(DayItem item) {
            return item.day;
        }

        public int getDay() {
            return day;
        }

        public boolean isEndurance() {
            return endurance;
        }

        public void setEndurance(boolean endurance) {
            this.endurance = endurance;
        }

        public boolean isIntensity() {
            return intensity;
        }

        public void putIntensity(boolean intensity) {
            this.intensity = intensity;
        }


        public boolean isRest() {
            return rest;
        }

        public void putRest(boolean rest) {
            this.rest = rest;
        }

        public void putRest(){
            this.rest = true;
            this.endurance = false;
            this.intensity = false;
        }

        /**
         * Falls back to rest only when the day is currently endurance, so an intensity or rest day
         * is left unchanged.
         */
        public void quitEndurance(){
            if(this.endurance) {
                putRest();
            }
        }

        /**
         * Mirror of quitEndurance: only an intensity day reverts to rest.
         */
        public void quitIntensity(){
            if(this.intensity) {
                putRest();
            }
        }

        public void putEndurance(){
            this.rest = false;
            this.endurance = true;
            this.intensity = false;
        }

        public void putIntensity(){
            this.rest = false;
            this.endurance = false;
            this.intensity = true;
        }
    }

    @SerializedName("skipOutdoor")
    private boolean skipOutdoor;
    @SerializedName("planType")
    private String planType;
    @SerializedName("planTypePosition")
    private int planTypePosition;
    @SerializedName("baseType")
    private String baseType;
    @SerializedName("baseTypePosition")
    private int baseTypePosition;
    @SerializedName("periodType")
    private String periodType;
    @SerializedName("periodTypePosition")
    private int periodTypePosition;
    @SerializedName("planSubType")
    private String planSubType;
    @SerializedName("planSubTypePosition")
    private int planSubTypePosition;
    @SerializedName("petoType")
    private String petoType;
    @SerializedName("petoTypePosition")
    private int petoTypePosition;
    @SerializedName("time")
    private int time;
    @SerializedName("tss")
    private int tss;
    @SerializedName("days")
    private int days;
    /**
     * The JSON key is spelled weeeks, so serialized data must use that spelling for weeks to be
     * read back.
     */
    @SerializedName("weeeks")
    private int weeks;
    @SerializedName("selectedDays")
    private ArrayList<DayItem> selectedDays;
    public static final Type SINGLE_BEAN_TYPE = new TypeToken<PlanSearchFormBean>(){}.getType();

    /**
     * Day numbers 1 to 7, the same values the constructor gives the seven DayItems in order.
     */
    public static final Integer DOMINGO = 1;
    public static final Integer LUNES = 2;
    public static final Integer MARTES = 3;
    public static final Integer MIERCOLES = 4;
    public static final Integer JUEVES = 5;
    public static final Integer VIERNES = 6;
    public static final Integer SABADO = 7;


    public PlanSearchFormBean(){
        selectedDays = new ArrayList<>();
        // Creates seven items with days 1 to 7 in that order, which is also the order of every
        // list the get...Days methods return while this list is in use.
        for(int i = 1; i < 8; i ++){
            selectedDays.add(new DayItem(i));
        }
    }

    /**
     * Returns the internal list, not a copy, so callers that change it change the form.
     */
    public ArrayList<DayItem> getSelectedDays() {
        return selectedDays;
    }

    /**
     * Keeps the passed list itself, so later changes made through this form also show in the
     * caller's list. putEndurance acts on every item whose day matches.
     */
    public void setSelectedDays(ArrayList<DayItem> selectedDays) {
        this.selectedDays = selectedDays;
    }

    public String getPlanType() {
        return planType;
    }

    public int getPlanTypePosition() {
        return planTypePosition;
    }

    public void setPlanTypePosition(int planTypePosition) {
        this.planTypePosition = planTypePosition;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getBaseType() {
        return baseType;
    }

    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }

    public int getBaseTypePosition() {
        return baseTypePosition;
    }

    public void setBaseTypePosition(int baseTypePosition) {
        this.baseTypePosition = baseTypePosition;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public int getPeriodTypePosition() {
        // Positions of 3 or more read back as 0, so a stored 5 returns 0 and a stored 2 returns 2;
        // negative values pass through unchanged.
        return periodTypePosition < 3 ? periodTypePosition : 0;
    }

    public void setPeriodTypePosition(int periodTypePosition) {
        this.periodTypePosition = periodTypePosition;
    }

    public String getPlanSubType() {
        return planSubType;
    }



    public void setPlanSubType(String planSubType) {
        this.planSubType = planSubType;
    }

    public int getPlanSubTypePosition() {
        return planSubTypePosition;
    }

    public void setPlanSubTypePosition(int planSubTypePosition) {
        this.planSubTypePosition = planSubTypePosition;
    }

    public String getPetoType() {
        return petoType;
    }

    public void setPetoType(String petoType) {
        this.petoType = petoType;
    }

    public int getPetoTypePosition() {
        return petoTypePosition;
    }

    public void setPetoTypePosition(int petoTypePosition) {
        this.petoTypePosition = petoTypePosition;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }


    /**
     * Treats time as minutes and multiplies as a long, so 90 gives 5400 seconds.
     */
    public Long getTimeSecs() {
        return time * 60L;
    }

    public int getTss() {
        return tss;
    }

    public void setTss(int tss) {
        this.tss = tss;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public boolean isSkipOutdoor() {
        return skipOutdoor;
    }

    public void setSkipOutdoor(boolean skipOutdoor) {
        this.skipOutdoor = skipOutdoor;
    }

    /**
     * Gives endurance to each item whose day matches the argument's day and turns every other
     * endurance day back to rest. With day 2 on endurance, passing day 5 leaves 5 on endurance and
     * 2 on rest. Intensity days on other dates are untouched.
     */
    public void putEndurance(DayItem day){
        for (DayItem item: selectedDays){
            if(DayItem.getDay2(item) == DayItem.getDay2(day)){
                item.putEndurance();
            }
            else{
                item.quitEndurance();
            }
        }
    }

    /**
     * Acts only on the first item with that day and then stops; if no item matches or that day is
     * not intensity, nothing changes.
     */
    public void quitIntensity(int day){
        for (DayItem item: selectedDays){
            if(DayItem.getDay2(item) == day){
                item.quitIntensity();
                break;
            }
        }
    }

    /**
     * Same search as quitIntensity, but reverts the day only if it is on endurance.
     */
    public void quitEndurance(int day){
        for (DayItem item: selectedDays){
            if(DayItem.getDay2(item) == day){
                item.quitEndurance();
                break;
            }
        }
    }

    /**
     * Day numbers in list order, or an empty list when no day has endurance set.
     */
    public List<Integer> getEnduranceDays(){
        List<Integer> result = new ArrayList<>();
        for (DayItem item: selectedDays){
            if(item.isEndurance()){
                result.add(item.getDay());
            }
        }

        return result;
    }

    public List<Integer> getIntensityDays(){
        List<Integer> result = new ArrayList<>();

        for (DayItem item: selectedDays){
            if(item.isIntensity()){
                result.add(item.getDay());
            }
        }

        return result;
    }

    public List<Integer> getRestDays(){
        List<Integer> result = new ArrayList<>();

        for (DayItem item: selectedDays){
            if(item.isRest()){
                result.add(item.getDay());
            }
        }

        return result;
    }

    /**
     * Intensity days come first, then endurance days, with no sorting. Intensity 2 and 4 with
     * endurance 6 gives [2, 4, 6], but endurance 1 gives [2, 4, 1]. Rest days are left out.
     */
    public ArrayList<Integer> getWorkingDays(){
        ArrayList<Integer> result = new ArrayList<>();

        result.addAll(getIntensityDays());
        result.addAll(getEnduranceDays());
        return result;
    }
}

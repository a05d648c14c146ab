/*
 * Filters the contents of several kinds of list adapter by a search query, with mode choosing
 * which adapter type source is cast to and which of its fields are read and written. Android's
 * Filter runs performFiltering on a worker thread to build a FilterResults from the adapter's
 * unfiltered collection, then hands it to publishResults on the UI thread, which stores the list
 * in the adapter and notifies it. Some modes parse the query as a ConditionType and compare
 * workout or plan numbers against its threshold or bounds instead of text. Workout and plan
 * matches go through addIfFavoriteMatches, addWorkoutIfMatches or addIfTextMatches, which add a
 * second text check and the FavoritesHelper filters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SwitchCompat;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.Kdd;
import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.objectbox.model.AltimetryBox;
import es.zalreto.xproject.objectbox.model.UserBox;
import es.zalreto.xproject.objectbox.model.WorkoutBox;
import es.zalreto.xproject.objectbox.model.YoutubeVideoBox;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ListFilter extends Filter {
    /**
     * Selects the adapter type and branch in both performFiltering and publishResults, so one
     * value drives both halves and their casts must agree. Values 0 to 8 have their own branch;
     * any other value takes the default video branch.
     */
    public final int mode;
    /**
     * The adapter being filtered: performFiltering reads its unfiltered collection and
     * publishResults writes the filtered list back into it.
     */
    public final Filterable source;

    /**
     * Nothing is checked here; a mode that does not fit the adapter's type only shows up when a
     * branch casts source.
     */
    public ListFilter(Filterable filterable, int mode) {
        this.mode = mode;
        this.source = filterable;
    }

    /**
     * An empty query accepts the workout outright. Otherwise query must already be upper case, because
     * it is compared against upper-cased label and title text.
     */
    public static void addIfTextMatches(ArrayList arrayList, TrainingPlan plan, String query) {
        try {
            // With an empty query no text field is read at all. Otherwise any exception while
            // reading the texts, such as a null label, lands in the catch, which reports it and
            // still adds the plan, so failures include rather than exclude.
            if (TextUtils.isEmpty(query) || plan.label.toUpperCase().contains(query) || plan.getLocalizedTitle().toUpperCase().contains(query) || plan.title.toUpperCase().contains(query)) {
                arrayList.add(plan);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            arrayList.add(plan);
        }
    }

    /**
     * Mode 7 search over the user list. An empty or null query returns the adapter's own items
     * list itself, so publishResults makes filteredItems refer to that same list. Otherwise a user
     * matches when the lower-cased query appears in name, email, googleName, uuid, the display
     * name of the language code, or planName, checked in that order; the first hit adds the user
     * once.
     */
    private final Filter.FilterResults filterUsers(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        UserList userListAdapter = (UserList) this.source;
        try {
            if (charSequence == null || charSequence.length() == 0) {
                filterResults.count = userListAdapter.items.size();
                filterResults.values = userListAdapter.items;
            } else {
                ArrayList arrayList = new ArrayList();
                String lowerCase = charSequence.toString().toLowerCase();
                Iterator it = userListAdapter.items.iterator();
                while (it.hasNext()) {
                    UserBox userBox = (UserBox) it.next();
                    try {
                        if (userBox.name.toLowerCase().contains(lowerCase)) {
                            arrayList.add(userBox);
                        } else {
                            String email = userBox.email;
                            // email and googleName may be null and are then skipped; name, uuid
                            // and planName are read without a check, and an exception on one user
                            // is swallowed so that user is simply left out.
                            if (email == null || !email.toLowerCase().contains(lowerCase)) {
                                String googleName = userBox.googleName;
                                if (googleName == null || !googleName.toLowerCase().contains(lowerCase)) {
                                    if (userBox.uuid.toLowerCase().contains(lowerCase)) {
                                        arrayList.add(userBox);
                                    } else if (userBox.language != null && new Locale(userBox.language.toLowerCase()).getDisplayLanguage().toLowerCase().contains(lowerCase)) {
                                        arrayList.add(userBox);
                                    } else if (userBox.planName.toLowerCase().contains(lowerCase)) {
                                        arrayList.add(userBox);
                                    }
                                } else {
                                    arrayList.add(userBox);
                                }
                            } else {
                                arrayList.add(userBox);
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
            }
        } catch (Exception e) {
            // If this is reached before values is set, count stays 0 and values null, and
            // publishResults then stores null in filteredItems without notifying.
            ErrorReporter2.getInstance().report(e);
        }
        return filterResults;
    }

    /**
     * Mode 8 search over WorkoutList.workouts. Every candidate goes through addWorkoutIfMatches,
     * so the favorites filters still apply when the query is empty. The query is first tried as a
     * ConditionType; when parse returns null it is matched as text against tags, the zone string,
     * the name and the author, otherwise the workout's numbers are compared with the condition's
     * fields.
     */
    private final Filter.FilterResults filterWorkouts(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        ArrayList arrayList = new ArrayList();
        WorkoutList workoutAdapter = (WorkoutList) this.source;
        if (charSequence == null || charSequence.length() == 0) {
            Iterator it = workoutAdapter.workouts.iterator();
            while (it.hasNext()) {
                addWorkoutIfMatches(arrayList, (WorkoutBox) it.next(), "");
            }
        } else {
            String lowerCase = charSequence.toString().toLowerCase();
            // A condition that equals none of the metric constants below adds nothing, since every
            // branch is guarded by one of them.
            ConditionType condition = ConditionType.parse(lowerCase);
            Iterator it2 = workoutAdapter.workouts.iterator();
            while (it2.hasNext()) {
                WorkoutBox workoutBox = (WorkoutBox) it2.next();
                try {
                    if (condition == null) {
                        // A tag match adds the workout without testing the other text fields.
                        if (workoutBox.hasTags(lowerCase)) {
                            addWorkoutIfMatches(arrayList, workoutBox, "");
                        } else if (workoutBox.getZoneString(workoutAdapter.activity).toLowerCase().contains(lowerCase) || workoutBox.name.toLowerCase().contains(lowerCase) || workoutBox.getAuthorNullSafe().toLowerCase().contains(lowerCase)) {
                            addWorkoutIfMatches(arrayList, workoutBox, "");
                        }
                    } else if (ConditionType.BOUNDS_METRIC.equals(condition)) {
                        int tss = workoutBox.tss;
                        // Both ranges are inclusive: tss must lie within lowerBound..upperBound
                        // and the time in minutes within lowerLimit..upperLimit. For example with
                        // bounds 50..80 and limits 30..60, a workout with tss 80 lasting 45
                        // minutes is kept, while tss 81 is not.
                        if (tss >= condition.lowerBound && tss <= condition.upperBound && workoutBox.getTimeInMinutes() >= condition.lowerLimit && workoutBox.getTimeInMinutes() <= condition.upperLimit) {
                            addWorkoutIfMatches(arrayList, workoutBox, "");
                        }
                    } else if (ConditionType.TSS_METRIC.equals(condition)) {
                        // Comparisons are strict, so a tss equal to threshold is never added.
                        // secondaryValue is passed on as the text query, so when it is non-empty
                        // the helper also requires it in the zone string or name.
                        if (condition.isGreaterThan() && workoutBox.tss > condition.threshold) {
                            addWorkoutIfMatches(arrayList, workoutBox, condition.secondaryValue);
                        } else if (condition.isLessThan() && workoutBox.tss < condition.threshold) {
                            addWorkoutIfMatches(arrayList, workoutBox, condition.secondaryValue);
                        }
                    } else if (ConditionType.IF_METRIC.equals(condition)) {
                        if (condition.isGreaterThan() && workoutBox.estimatedIf > condition.threshold) {
                            addWorkoutIfMatches(arrayList, workoutBox, condition.secondaryValue);
                        } else if (condition.isLessThan() && workoutBox.estimatedIf < condition.threshold) {
                            addWorkoutIfMatches(arrayList, workoutBox, condition.secondaryValue);
                        }
                    } else if (ConditionType.NP_METRIC.equals(condition)) {
                        if (condition.isGreaterThan() && workoutBox.estimatedNp > condition.threshold) {
                            addWorkoutIfMatches(arrayList, workoutBox, condition.secondaryValue);
                        } else if (condition.isLessThan() && workoutBox.estimatedNp < condition.threshold) {
                            addWorkoutIfMatches(arrayList, workoutBox, condition.secondaryValue);
                        }
                    } else if (ConditionType.TIME_METRIC.equals(condition)) {
                        if (condition.isGreaterThan() && workoutBox.getTimeInMinutes() > condition.threshold) {
                            addWorkoutIfMatches(arrayList, workoutBox, condition.secondaryValue);
                        } else if (condition.isLessThan() && workoutBox.getTimeInMinutes() < condition.threshold) {
                            addWorkoutIfMatches(arrayList, workoutBox, condition.secondaryValue);
                        }
                    }
                } catch (Exception e2) {
                    // An exception on one workout is logged and only that workout is skipped; the
                    // loop goes on with the next.
                    ErrorLogger2.log(e2, "error filtering data ", "wS0");
                }
            }
        }
        // This mode always returns a fresh list, possibly empty, so publishResults always notifies
        // for it.
        filterResults.count = arrayList.size();
        filterResults.values = arrayList;
        return filterResults;
    }

    /**
     * Accepts a Workout when the upper-case text query matches its type name or name (empty query
     * matches all), and when it passes the active favorites filters.
     */
    public void addIfFavoriteMatches(ArrayList arrayList, Workout workout, String query) {
        try {
            // With a non-empty query the source is cast to WorkoutListAdapter to get the activity
            // for the type name; a failed cast or any other exception goes to the catch, which
            // reports it and still adds the workout.
            if (TextUtils.isEmpty(query) || workout.getTypeName(((WorkoutListAdapter) this.source).activity).toUpperCase().contains(query) || workout.getName().toUpperCase().contains(query)) {
                boolean accepted = true;
                // With no favorites filter active the workout is accepted on the text check alone.
                if (FavoritesHelper.getInstance().isAnyFavoritesFilter()) {
                    accepted = false;
                    // The assignment inside the condition always yields true. When the workout
                    // passes the favorites check, it sets accepted back to true before the custom check
                    // runs. If the workout fails the check, accepted stays false. With the custom filter
                    // on, only shared workouts pass.
                    if ((!FavoritesHelper.getInstance().isWorkoutFavoritesFilter() || FavoritesHelper.getInstance().isWorkoutFavorites(workout)) && (accepted = true) && FavoritesHelper.getInstance().isWorkoutCustomFilter()) {
                        accepted = workout.shared;
                    }
                }
                if (accepted) {
                    arrayList.add(workout);
                }
            }
        } catch (Exception e) {
            // On any exception the workout is included rather than dropped.
            ErrorReporter2.getInstance().report(e);
            arrayList.add(workout);
        }
    }

    /**
     * Adds a non-null WorkoutBox that matches the upper-case text query and the current favorites
     * state. A null workoutBox is ignored.
     */
    public void addWorkoutIfMatches(ArrayList arrayList, WorkoutBox workoutBox, String query) {
        boolean favoriteMatch;
        if (workoutBox != null) {
            try {
                // A non-empty query must appear in the zone string or the name. Otherwise the
                // workout is dropped before any favorites check.
                if (!TextUtils.isEmpty(query) && !workoutBox.getZoneString(((WorkoutList) this.source).activity).toUpperCase().contains(query) && !workoutBox.name.toUpperCase().contains(query)) {
                    return;
                }
                // With a favorites filter active: if the favorites filter is on, fileName must be
                // a favorite; then, if the custom filter is on, the workout must also be custom
                // and isMine. For example a favorite that is not custom is dropped with the custom
                // filter on, but kept with only the favorites filter on.
                boolean isAnyFavoritesFilter = FavoritesHelper.getInstance().isAnyFavoritesFilter();
                boolean accepted = true;
                if (isAnyFavoritesFilter) {
                    if (!FavoritesHelper.getInstance().isWorkoutFavoritesFilter() || FavoritesHelper.getInstance().isWorkoutFavorites(workoutBox.fileName)) {
                        favoriteMatch = true;
                    } else {
                        favoriteMatch = false;
                    }
                    accepted = favoriteMatch;
                    if (favoriteMatch && FavoritesHelper.getInstance().isWorkoutCustomFilter()) {
                        accepted = workoutBox.custom && workoutBox.isMine();
                    }
                }
                if (accepted) {
                    arrayList.add(workoutBox);
                }
            } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
                // On any exception the workout is reported and still added, so an error never
                // hides an item.
                arrayList.add(workoutBox);
            }
        }
    }

    /**
     * Receives the FilterResults that performFiltering built for the same mode, casts values back
     * to the list type that branch produced and stores it in the adapter's filtered field. Each
     * numbered branch assigns the field even when values is null but calls notifyDataSetChanged
     * only for a non-null list; branches 1 and 7 also swallow cast failures.
     */
    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        Filterable filterable = this.source;
        switch (this.mode) {
            case 0:
                ArrayList files = (ArrayList) filterResults.values;
                ActivityListAdapter activityListAdapter = (ActivityListAdapter) filterable;
                activityListAdapter.files = files;
                if (files != null) {
                    activityListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                try {
                    EntryListAdapter entryListAdapter = (EntryListAdapter) filterable;
                    ArrayList altimetryEntries = (ArrayList) filterResults.values;
                    entryListAdapter.altimetryEntries = altimetryEntries;
                    if (altimetryEntries != null) {
                        entryListAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                    return;
                }
            case 2:
                ArrayList kdds = (ArrayList) filterResults.values;
                KddList searchable = (KddList) filterable;
                searchable.filteredKdds = kdds;
                if (kdds != null) {
                    searchable.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                // Mode 3 builds a PartakerList rather than a plain ArrayList in performFiltering,
                // so values is cast back to that type here.
                PartakerList partakerList = (PartakerList) filterResults.values;
                PartakerAdapter partakerAdapter = (PartakerAdapter) filterable;
                partakerAdapter.partakers = partakerList;
                if (partakerList != null) {
                    partakerAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 4:
                ArrayList sessions = (ArrayList) filterResults.values;
                MultiplayerSessionAdapter multiplayerSessionAdapter = (MultiplayerSessionAdapter) filterable;
                // Mode 4 writes sessions here while its filtering reads items; mode 5 below does
                // the opposite on the same adapter type.
                multiplayerSessionAdapter.sessions = sessions;
                if (sessions != null) {
                    multiplayerSessionAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 5:
                ArrayList sessionItems = (ArrayList) filterResults.values;
                MultiplayerSessionAdapter multiplayerSessionAdapter2 = (MultiplayerSessionAdapter) filterable;
                multiplayerSessionAdapter2.items = sessionItems;
                if (sessionItems != null) {
                    multiplayerSessionAdapter2.notifyDataSetChanged();
                    return;
                }
                return;
            case 6:
                ArrayList visibleItems = (ArrayList) filterResults.values;
                WorkoutListAdapter workoutListAdapter = (WorkoutListAdapter) filterable;
                workoutListAdapter.visibleItems = visibleItems;
                if (visibleItems != null) {
                    workoutListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 7:
                try {
                    UserList userListAdapter = (UserList) filterable;
                    ArrayList filteredUsers = (ArrayList) filterResults.values;
                    userListAdapter.filteredItems = filteredUsers;
                    if (filteredUsers != null) {
                        userListAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 8:
                ArrayList displayedWorkouts = (ArrayList) filterResults.values;
                WorkoutList workoutAdapter = (WorkoutList) filterable;
                workoutAdapter.displayedWorkouts = displayedWorkouts;
                if (displayedWorkouts != null) {
                    workoutAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                // The default mode refills items in place: it is cleared first, then filled from
                // values. If values is null, addAll throws and the catch returns without
                // notifying, leaving items empty.
                EntryListAdapter entryListAdapter2 = (EntryListAdapter) filterable;
                try {
                    entryListAdapter2.items.clear();
                } catch (Exception unused2) {
                    return;
                }
                try {
                    entryListAdapter2.items.addAll((Collection) filterResults.values);
                    entryListAdapter2.notifyDataSetChanged();
                    return;
                } catch (Exception unused3) {
                    return;
                }
        }
    }

    /**
     * Builds the filtered list for the current mode from the adapter's unfiltered collection.
     * Besides reading, some branches write adapter fields as they go (currentName, label). An
     * empty query yields every item, with modes 1 and 7 handing back the adapter's own list,
     * except where a favorites helper can still drop items. Most loops catch exceptions per item,
     * so one bad entry only affects itself.
     */
    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filterable filterable = this.source;
        switch (this.mode) {
            case 0: {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                ArrayList arrayList = new ArrayList();
                ActivityListAdapter activityListAdapter = (ActivityListAdapter) filterable;
                // Mode 0 matches activity files. An empty query copies originalFiles. Otherwise
                // each existing file is parsed and kept when its name contains the query or, for a
                // numeric query, when its creation time formatted as yyyyMMdd starts with the
                // query.
                if (charSequence == null || charSequence.length() == 0) {
                    arrayList.addAll(activityListAdapter.originalFiles);
                } else {
                    String lowerCase = charSequence.toString().toLowerCase();
                    for (File file : (ArrayList<File>) activityListAdapter.originalFiles) {
                        try {
                            FileManager.getInstance();
                            // Non-json entries are resolved to the stored file of the same name
                            if (!"json".equals(FileNames.getExtension(file.getName()))) {
                                file = FileManager.getInstance().getFile(file.getName());
                            }
                            // A file that does not exist is skipped without a match.
                            if (file.exists()) {
                                FitParser fitParser = FitParser.getInstance();
                                boolean isNumber = true;
                                // Each non-empty query parses every existing file; a parse failure
                                // is swallowed by the catch below and that file is left out.
                                FitBean fitBean = fitParser.parse(file, true);
                                // currentName is overwritten for every parsed file, so after the
                                // loop it holds the name of the last one parsed.
                                activityListAdapter.currentName = fitBean.getName();
                                if (fitBean.getName().toUpperCase().contains(lowerCase.toUpperCase())) {
                                    arrayList.add(file);
                                    continue;
                                }
                                DecimalFormat decimalFormat = NumberFormats.DECIMAL_FORMAT;
                                try {
                                    // Any string Double.valueOf accepts counts as a number: "12"
                                    // is numeric and is kept only when the yyyyMMdd text starts
                                    // with "12", while "ab" is never compared with the date text.
                                    Double.valueOf(lowerCase);
                                } catch (NumberFormatException e) {
                                    isNumber = false;
                                }
                                if (isNumber && DateUtils.format("yyyyMMdd", fitBean.getTimeCreated()).startsWith(lowerCase)) {
                                    arrayList.add(file);
                                }
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                return filterResults;
            }
            case 1: {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                EntryListAdapter entryListAdapter = (EntryListAdapter) filterable;
                try {
                    // Mode 1 searches altimetry entries and keeps the query in label, null when
                    // empty. An empty query returns items itself. Otherwise an entry matches on
                    // name, then author, then the localized label of its GPX type; entries whose
                    // checks throw are skipped.
                    if (charSequence == null || charSequence.length() == 0) {
                        filterResults.count = entryListAdapter.items.size();
                        filterResults.values = entryListAdapter.items;
                        entryListAdapter.label = null;
                    } else {
                        entryListAdapter.label = charSequence.toString();
                        ArrayList arrayList = new ArrayList();
                        String lowerCase = charSequence.toString().toLowerCase();
                        for (AltimetryBox altimetryBox : (ArrayList<AltimetryBox>) entryListAdapter.items) {
                            try {
                                if (altimetryBox.name.toLowerCase().contains(lowerCase)) {
                                    arrayList.add(altimetryBox);
                                    continue;
                                }
                                String author = altimetryBox.author;
                                if (author != null && author.toLowerCase().contains(lowerCase.toLowerCase())) {
                                    arrayList.add(altimetryBox);
                                    continue;
                                }
                                if (altimetryBox.name.toLowerCase().contains(lowerCase.toLowerCase())) {
                                    arrayList.add(altimetryBox);
                                    continue;
                                }
                                // host is cast to BaseActivity to resolve the string resource;
                                // EnumUtils.fromName turns the type's name into a GpxTypeInfo
                                // constant, whose label resource is compared with the query.
                                Context context = (BaseActivity) entryListAdapter.host;
                                String gpxTypeNullSafe = altimetryBox.getGpxTypeNullSafe();
                                GpxTypeInfo defaultType = GpxTypeInfo.DEFAULT;
                                if (context.getString(((GpxTypeInfo) EnumUtils.fromName(GpxTypeInfo.class, gpxTypeNullSafe)).getLabelRes()).toLowerCase().contains(lowerCase.toLowerCase())) {
                                    arrayList.add(altimetryBox);
                                }
                            } catch (Exception unused) {
                            }
                        }
                        filterResults.count = arrayList.size();
                        filterResults.values = arrayList;
                    }
                } catch (Exception e) {
                    // If the branch throws before values is set, values stays null and
                    // publishResults assigns null to altimetryEntries without notifying.
                    ErrorReporter2.getInstance().report(e);
                }
                return filterResults;
            }
            case 2: {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                ArrayList arrayList = new ArrayList();
                KddList searchable = (KddList) filterable;
                // Mode 2 returns a copy of all kdds for an empty query; otherwise a Kdd matches
                // when its creator, name or comments contain the query, and one whose checks
                // throw, for example on a null value, is skipped.
                if (charSequence == null || charSequence.length() == 0) {
                    for (Kdd kdd : (ArrayList<Kdd>) searchable.kdds) {
                        arrayList.add(kdd);
                    }
                } else {
                    String lowerCase = charSequence.toString().toLowerCase();
                    for (Kdd kdd : (ArrayList<Kdd>) searchable.kdds) {
                        try {
                            if (kdd.getCreator().toLowerCase().contains(lowerCase) || kdd.getName().toLowerCase().contains(lowerCase) || kdd.getComments().toLowerCase().contains(lowerCase)) {
                                arrayList.add(kdd);
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                return filterResults;
            }
            case 3: {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // A PartakerList is built because publishResults casts values back to PartakerList
                // for mode 3; matching uses the partaker name only.
                PartakerList arrayList = new PartakerList();
                PartakerAdapter partakerAdapter = (PartakerAdapter) filterable;
                if (charSequence == null || charSequence.length() == 0) {
                    Iterator it = partakerAdapter.allPartakers.iterator();
                    while (it.hasNext()) {
                        arrayList.add((MultiplayerPartaker) it.next());
                    }
                } else {
                    String lowerCase = charSequence.toString().toLowerCase();
                    for (MultiplayerPartaker multiplayerPartaker : (Iterable<MultiplayerPartaker>) partakerAdapter.allPartakers) {
                        try {
                            if (multiplayerPartaker.name.toLowerCase().contains(lowerCase)) {
                                arrayList.add(multiplayerPartaker);
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                return filterResults;
            }
            case 4: {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                ArrayList arrayList = new ArrayList();
                MultiplayerSessionAdapter multiplayerSessionAdapter = (MultiplayerSessionAdapter) filterable;
                // Mode 4 reads sessions from items and matches on session name or owner; the
                // empty-query branch copies the whole list.
                if (charSequence == null || charSequence.length() == 0) {
                    for (MultiplayerSession multiplayerSession : (ArrayList<MultiplayerSession>) multiplayerSessionAdapter.items) {
                        arrayList.add(multiplayerSession);
                    }
                } else {
                    String lowerCase = charSequence.toString().toLowerCase();
                    for (MultiplayerSession multiplayerSession : (ArrayList<MultiplayerSession>) multiplayerSessionAdapter.items) {
                        try {
                            if (multiplayerSession.name.toLowerCase().contains(lowerCase) || multiplayerSession.owner.toLowerCase().contains(lowerCase)) {
                                arrayList.add(multiplayerSession);
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                return filterResults;
            }
            case 5: {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                ArrayList arrayList = new ArrayList();
                MultiplayerSessionAdapter multiplayerSessionAdapter = (MultiplayerSessionAdapter) filterable;
                // Mode 5 filters TrainingPlan entries held in sessions; every accepted plan goes
                // through addIfTextMatches, either with an empty query or with
                // condition.secondaryValue.
                if (charSequence == null || charSequence.length() == 0) {
                    for (TrainingPlan plan : (ArrayList<TrainingPlan>) multiplayerSessionAdapter.sessions) {
                        addIfTextMatches(arrayList, plan, "");
                    }
                } else {
                    String lowerCase = charSequence.toString().toLowerCase();
                    for (TrainingPlan plan : (ArrayList<TrainingPlan>) multiplayerSessionAdapter.sessions) {
                        try {
                            ConditionType condition = ConditionType.parse(lowerCase);
                            // A null condition means the query is matched as plain text against
                            // defaultTitle, label and title, with null texts read as empty.
                            if (condition == null) {
                                String description = plan.defaultTitle;
                                if (description == null) {
                                    description = "";
                                }
                                if (!description.toLowerCase().contains(lowerCase)) {
                                    String label = plan.label;
                                    // A null label or the literal text "null" falls back to
                                    // SyncSourceType.TRAINING.code, so a plan without a label can
                                    // still match that code's text.
                                    if (!(label != null && !"null".equals(label) ? plan.label : SyncSourceType.TRAINING.code).toLowerCase().contains(lowerCase)) {
                                        String title = plan.title;
                                        if (title == null) {
                                            title = "";
                                        }
                                        if (!title.toLowerCase().contains(lowerCase)) {
                                            // None of the three texts matched, so this plan is
                                            // skipped.
                                            continue;
                                        }
                                    }
                                }
                                addIfTextMatches(arrayList, plan, "");
                                continue;
                            }
                            // TYPE_METRIC compares condition.label with the plan's label, using
                            // the same fallback, ignoring case; on a mismatch the plan falls
                            // through to the checks below.
                            if (ConditionType.TYPE_METRIC.equals(condition)) {
                                String labelValue = condition.label;
                                String label = plan.label;
                                if (labelValue.equalsIgnoreCase(label != null && !"null".equals(label) ? plan.label : SyncSourceType.TRAINING.code)) {
                                    addIfTextMatches(arrayList, plan, condition.secondaryValue);
                                    continue;
                                }
                            }
                            // PREMIUM_METRIC keeps pinned plans and CUSTOM_METRIC keeps plans
                            // whose isCustom is true; plans that fail also fall through.
                            if (ConditionType.PREMIUM_METRIC.equals(condition) && plan.pinned) {
                                addIfTextMatches(arrayList, plan, condition.secondaryValue);
                                continue;
                            }
                            if (ConditionType.CUSTOM_METRIC.equals(condition) && plan.isCustom()) {
                                addIfTextMatches(arrayList, plan, condition.secondaryValue);
                                continue;
                            }
                            // When a parsed condition did not already accept the plan, the raw
                            // query is still tried as text against defaultTitle, label and title
                            // before the numeric comparisons.
                            String description = plan.defaultTitle;
                            if (description == null) {
                                description = "";
                            }
                            if (description.toLowerCase().contains(lowerCase) || plan.label.toLowerCase().contains(lowerCase)) {
                                addIfTextMatches(arrayList, plan, "");
                                continue;
                            }
                            String title = plan.title;
                            if (title == null) {
                                title = "";
                            }
                            if (title.toLowerCase().contains(lowerCase)) {
                                addIfTextMatches(arrayList, plan, "");
                                continue;
                            }
                            if (ConditionType.TIME_METRIC.equals(condition)) {
                                // Strict comparison of getAverageMinutes with threshold: for
                                // threshold 60, a 61-minute average passes greater-than and a
                                // 59-minute average passes less-than, but exactly 60 passes
                                // neither.
                                if (condition.isGreaterThan() && plan.getAverageMinutes() > condition.threshold) {
                                    addIfTextMatches(arrayList, plan, condition.secondaryValue);
                                    continue;
                                }
                                if (condition.isLessThan() && plan.getAverageMinutes() < condition.threshold) {
                                    addIfTextMatches(arrayList, plan, condition.secondaryValue);
                                }
                                continue;
                            }
                            // Any other condition type adds nothing for this plan.
                            if (!ConditionType.TSS_METRIC.equals(condition)) {
                                continue;
                            }
                            boolean isGreaterThan = condition.isGreaterThan();
                            Context context = multiplayerSessionAdapter.context;
                            // TSS for TrainingPlan needs the adapter's context to compute.
                            if (isGreaterThan && plan.computeEstimatedDuration(context) > condition.threshold) {
                                addIfTextMatches(arrayList, plan, condition.secondaryValue);
                                continue;
                            }
                            if (condition.isLessThan() && plan.computeEstimatedDuration(context) < condition.threshold) {
                                addIfTextMatches(arrayList, plan, condition.secondaryValue);
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                return filterResults;
            }
            case 6: {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                ArrayList arrayList = new ArrayList();
                WorkoutListAdapter workoutListAdapter = (WorkoutListAdapter) filterable;
                // Mode 6 filters Workout items. Text on type name, name or description is tried
                // first; only when none contains the query is it parsed as a condition. Every
                // accepted workout goes through addIfFavoriteMatches, so favorites filters apply
                // in both paths.
                if (charSequence == null || charSequence.length() == 0) {
                    for (Workout workout : (ArrayList<Workout>) workoutListAdapter.items) {
                        addIfFavoriteMatches(arrayList, workout, "");
                    }
                } else {
                    String lowerCase = charSequence.toString().toLowerCase();
                    for (Workout workout : (ArrayList<Workout>) workoutListAdapter.items) {
                        try {
                            if (workout.getTypeName(workoutListAdapter.activity).toLowerCase().contains(lowerCase) || workout.getName().toLowerCase().contains(lowerCase) || workout.description.toLowerCase().contains(lowerCase)) {
                                addIfFavoriteMatches(arrayList, workout, "");
                                continue;
                            }
                            ConditionType condition = ConditionType.parse(lowerCase);
                            if (condition != null) {
                                if (ConditionType.TSS_METRIC.equals(condition)) {
                                    // computeTss, getIntensityFactor and getLoad are each called
                                    // with 100 here, and each value is compared strictly with
                                    // threshold.
                                    if (condition.isGreaterThan() && workout.computeTss(100).intValue() > condition.threshold) {
                                        addIfFavoriteMatches(arrayList, workout, condition.secondaryValue);
                                        String tag = WorkoutListAdapter.TAG;
                                        workout.computeTss(100);
                                        continue;
                                    }
                                    if (condition.isLessThan() && workout.computeTss(100).intValue() < condition.threshold) {
                                        addIfFavoriteMatches(arrayList, workout, condition.secondaryValue);
                                        String tag = WorkoutListAdapter.TAG;
                                        workout.computeTss(100);
                                    }
                                    continue;
                                }
                                if (ConditionType.IF_METRIC.equals(condition)) {
                                    if (condition.isGreaterThan() && workout.getIntensityFactor(100) > condition.threshold) {
                                        addIfFavoriteMatches(arrayList, workout, condition.secondaryValue);
                                        continue;
                                    }
                                    if (condition.isLessThan() && workout.getIntensityFactor(100) < condition.threshold) {
                                        addIfFavoriteMatches(arrayList, workout, condition.secondaryValue);
                                    }
                                    continue;
                                }
                                if (ConditionType.NP_METRIC.equals(condition)) {
                                    if (condition.isGreaterThan() && workout.getLoad(100) > condition.threshold) {
                                        addIfFavoriteMatches(arrayList, workout, condition.secondaryValue);
                                        continue;
                                    }
                                    if (condition.isLessThan() && workout.getLoad(100) < condition.threshold) {
                                        addIfFavoriteMatches(arrayList, workout, condition.secondaryValue);
                                    }
                                    continue;
                                }
                                if (ConditionType.TIME_METRIC.equals(condition)) {
                                    // getDuration is divided by 60 with long division before
                                    // comparing, so for greater-than with threshold 30 a duration
                                    // of 1859 gives 30 and is not kept, while 1860 gives 31 and
                                    // is.
                                    if (condition.isGreaterThan() && workout.getDuration() / 60L > condition.threshold) {
                                        addIfFavoriteMatches(arrayList, workout, condition.secondaryValue);
                                        continue;
                                    }
                                    if (condition.isLessThan() && workout.getDuration() / 60L < condition.threshold) {
                                        addIfFavoriteMatches(arrayList, workout, condition.secondaryValue);
                                    }
                                }
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                return filterResults;
            }
            case 7:
                // Modes 7 and 8 delegate to their own methods, which build the results the same
                // way.
                return filterUsers(charSequence);
            case 8:
                return filterWorkouts(charSequence);
            default: {
                // Any other mode filters YoutubeVideoBox items read from host, iterated as a List
                // here, while publishResults writes the result into items. The two switches are
                // looked up in the adapter's context activity on each call, and a video flagged
                // vinappTV or bikeTheWorld is hidden when its switch is off, before any text
                // check.
                EntryListAdapter entryListAdapter = (EntryListAdapter) filterable;
                CompoundButton bikeTheWorldSwitch = (SwitchCompat) ((WithDevicesBaseActivity) entryListAdapter.context).findViewById(R.id.bikeTheWorldSwitch);
                CompoundButton vinappSwitch = (SwitchCompat) ((WithDevicesBaseActivity) entryListAdapter.context).findViewById(R.id.vinappSwitch);
                Filter.FilterResults filterResults = new Filter.FilterResults();
                try {
                    ArrayList arrayList = new ArrayList();
                    for (YoutubeVideoBox youtubeVideoBox : (List<YoutubeVideoBox>) entryListAdapter.host) {
                        try {
                            // Short-circuiting means a switch is only read for a video carrying
                            // its flag; if that read throws, the catch below adds the video.
                            if ((youtubeVideoBox.vinappTV && !vinappSwitch.isChecked()) || (youtubeVideoBox.bikeTheWorld && !bikeTheWorldSwitch.isChecked())) {
                                continue;
                            }
                            if (TextUtils.isEmpty(charSequence)) {
                                arrayList.add(youtubeVideoBox);
                                continue;
                            }
                            // label is set to the lower-cased query on each iteration, and title
                            // is matched against it.
                            entryListAdapter.label = charSequence.toString().toLowerCase();
                            if (TextUtils.isEmpty(entryListAdapter.label)) {
                                arrayList.add(youtubeVideoBox);
                                continue;
                            }
                            if (youtubeVideoBox.title.toLowerCase().contains(entryListAdapter.label)) {
                                arrayList.add(youtubeVideoBox);
                            }
                        } catch (Exception unused) {
                            // Any exception while checking a video includes it in the result.
                            arrayList.add(youtubeVideoBox);
                        }
                    }
                    filterResults.count = arrayList.size();
                    filterResults.values = arrayList;
                } catch (Exception e) {
                    // values stays null only when iterating host fails; publishResults then clears
                    // items and returns without notifying.
                    ErrorReporter2.getInstance().report(e);
                }
                return filterResults;
            }
        }
    }
}

/*
 * Edits one activity record held in the shared fitBean and file fields. loadActivity reads the
 * file named by the FILENAME intent extra, or, when that file does not exist, builds a new bean
 * marked isNew, and fills the form. The save menu item validates the form, copies it into the bean
 * and sets modified; nothing goes to disk at that point. handleBackPress then writes or renames
 * the file, updates the stored ActivityBox row, sends the bean to FirestoreDao and starts
 * UpdateStatisticsTask; without a prior save it just finishes.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garmin.fit.Sport;
import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;

import ir.mahdi.mzip.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import unnamed.ActionDispatcher;
import unnamed.ActivityBoxHelper;
import unnamed.ActivitySource;
import unnamed.EditorResultCallback;
import unnamed.DatePickerFragment;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.FirestoreDao;
import unnamed.FitParser;
import unnamed.NumberFormats;
import unnamed.StravaHelper;
import unnamed.ToastHelper;
import unnamed.UpdateStatisticsTask;

/**
 * The activity listens for clicks itself so the date field can open a date picker; other views use
 * their own listeners.
 */
public class Activity_Editor extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    public EditText nameInput;
    public EditText dateInput;
    public EditText startTimeInput;

    public EditText distanceInput;
    public EditText caloriesInput;
    public EditText durationInput;
    public EditText tssInput;
    public EditText commentsInput;
    public TextView titleView;

    /**
     * Parsed or newly built activity; loadActivity fills the form from it, and save writes the
     * form back into it.
     */
    public FitBean fitBean;
    /**
     * For an existing activity this is the file it was loaded from; handleBackPress uses its name
     * to find the ActivityBox row and as the rename source.
     */
    public File file;
    /**
     * True only when loadActivity found no file; it chooses the save-as-new branch on back and
     * leaves the intensity buttons enabled.
     */
    public boolean isNew;
    /**
     * Seconds of the loaded start time, kept because the start-time field shows only HH:mm; save
     * puts them back so an unchanged time keeps its second.
     */
    public int seconds;

    /**
     * Set only by a successful save; handleBackPress persists the bean only when it is true.
     */
    public boolean modified = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        Toolbar toolbar = findViewById(R.id.workout_details_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.activity_edit);

        // Any failure while binding views or loading the activity is reported, and the screen is
        // finished instead of showing a partly loaded form.
        try {
            commentsInput = findViewById(R.id.comments);
            nameInput = findViewById(R.id.activity_name);
            titleView = findViewById(R.id.title);
            caloriesInput = findViewById(R.id.calories);
            distanceInput = findViewById(R.id.distance);
            durationInput = findViewById(R.id.time);
            tssInput = findViewById(R.id.estimatedTSS);

            dateInput = findViewById(R.id.date);
            dateInput.setOnClickListener(this);

            startTimeInput = findViewById(R.id.start_date);
            startTimeInput.setOnClickListener(view -> {
            });

            RadioGroup radioSportGroup = findViewById(R.id.radioSport);

            NavigationBarView nav = findViewById(R.id.bottom_navigation);
            nav.setSelectedItemId(R.id.action_settings_a7);
            nav.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            // Must run after every findViewById above, since it writes straight into these inputs.
            loadActivity();
            initAdBanner();
            setupReviewPrompt();
        } catch (Exception ex) {
            ErrorReporter2.getInstance().recordException(ex);
            finish();
        }
    }

    @Override
    public final void showHelp() {
        DialogHelper.showHelpDialog(this, new String[] {
                getString(R.string.editor_help_1)
        });
    }

    /**
     * Persists the edited bean only when modified. The new and existing branches differ in how the
     * file is named, but both then push the bean to FirestoreDao and run UpdateStatisticsTask with
     * an EditorResultCallback; this path does not call finish itself. Any exception shows the
     * generic error dialog.
     */
    @Override
    public final void handleBackPress() {
        try {
            if(modified) {
                if(isNew) {
                    try {
                        StravaHelper.getSharedInstance();
                        // A new activity's file is named after its creation time, e.g. a
                        // timeCreated of 5000 gives the name "5000"; the file field is replaced so
                        // it points at the saved file. A failed save is only logged.
                        fitBean.setFileName(String.valueOf(fitBean.getTimeCreated()));
                        file = FileHandler.getInstance().getJsonFileByName(fitBean.getFileName());
                        fitBean.save(file);
                    } catch (Exception e) {
                        ActivityBoxHelper.logError("Activity_Editor", "unable to save File " + e);
                    }
                } else {
                    // Looked up before the rename, while file still carries the old name that the
                    // ActivityBox row stores.
                    ActivityBox book = ActivityBoxHelper.findActivityByFileName(file.getName());
                    FileHandler fileHandler = FileHandler.getInstance();
                    StravaHelper.getSharedInstance();
                    // Editing the date or start time changes timeCreated, so the file is renamed
                    // to match the new value.
                    File newFile = fileHandler.getJsonFileByName(String.valueOf(fitBean.getTimeCreated()));
                    fitBean.setFileName(newFile.getName());
                    // Only a successful rename updates the row's timeCreated and fileName; a
                    // missing row is left alone.
                    if(file.renameTo(newFile)) {
                        if(book != null) {
                            ActivityBoxHelper.logError("Activity_Editor", "updating filename to " + newFile);
                            book.timeCreated = fitBean.getTimeCreated();
                            book.fileName = fitBean.getFileName();
                            ActivityBoxHelper.putActivity(book);
                        }
                    } else {
                        // The rename failed, so the bean goes back to the old file's name and
                        // stays consistent with what is on disk.
                        fitBean.setFileName(file.getName());
                    }
                    // Called after either outcome, once the bean's file name has been settled.
                    fitBean.createOrUpdateFile();
                }

                // Both branches reach this, including a new activity whose local save failed and
                // was only logged.
                FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);

                // The task holds the activity weakly, so it does not keep this screen alive; the
                // editor callback is set before execute2 starts it.
                UpdateStatisticsTask updateStatisticsTask = new UpdateStatisticsTask(new WeakReference<>(this));
                updateStatisticsTask.editorCallback = new EditorResultCallback(this);
                updateStatisticsTask.execute2(new String[0]);
            } else {
                finish();
            }
        } catch (Exception ex) {
            DialogHelper.showMessage(this, getString(R.string.error));
        }

    }

    /**
     * Only the date field is registered with this listener; the picker is given that EditText to
     * write into.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.date)
            DatePickerFragment.newInstance((EditText)findViewById(R.id.date)).show(getSupportFragmentManager(), "datePicker");
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_activity, menu);
        return true;
    }

    /**
     * Every menu item plays the toast sound; only action_save is handled here, and all paths end
     * in the superclass call.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.main_toast);

        if(item.getItemId() == R.id.action_save) {
            try {
                // TSS, duration and date are required, while calories may be blank and then
                // default to 0. Failed checks return early, before the bean is touched.
                if(TextUtils.isEmpty(tssInput.getText()) || TextUtils.isEmpty(durationInput.getText())
                        || TextUtils.isEmpty(dateInput.getText())) {
                    DialogHelper.showMessage(this, getString(R.string.empty_fields));
                    return super.onOptionsItemSelected(item);
                }

                // The date is parsed with the same dd/MM/yy pattern loadActivity formats with; a
                // null result counts as an invalid field.
                Calendar calendar = DateUtils.parseDate(dateInput.getText().toString(), "dd/MM/yy");
                if(calendar == null) {
                    DialogHelper.showMessage(this, getString(R.string.empty_fields));
                    return super.onOptionsItemSelected(item);
                }

                // Duration is typed in minutes and stored in seconds, e.g. 90 becomes 5400; zero
                // or a negative value is rejected.
                fitBean.setTotalMovingTime(Float.parseFloat(durationInput.getText().toString()) * 60f);
                if(fitBean.getTotalMovingTime() <= 0f) {
                    DialogHelper.showMessage(this, getString(R.string.empty_fields));
                    return super.onOptionsItemSelected(item);
                }

                // Elapsed time may not be shorter than moving time: a null or smaller value is
                // raised to it, e.g. 5000 becomes 5400, while a longer one is kept.
                if(fitBean.getTotalElapsedTime() == null || fitBean.getTotalElapsedTime() < fitBean.getTotalMovingTime()) {
                    fitBean.setTotalElapsedTime((fitBean.getTotalMovingTime()));
                }

                // modified is set only after the remaining parses succeed. A NumberFormatException
                // still leaves the fields written so far in the bean, but it is not marked
                // modified.
                fitBean.setName(nameInput.getText().toString());
                if(!TextUtils.isEmpty(caloriesInput.getText())) {
                    fitBean.setCalories(Integer.parseInt(caloriesInput.getText().toString()));
                } else {
                    fitBean.setCalories(0);
                }
                // Distance is stored in metres, so with km checked 42.2 becomes 42200. A blank
                // distance fails the parse and ends in the NumberFormatException handler.
                if(((RadioButton)findViewById(R.id.km)).isChecked()) {
                    fitBean.setDistance(Float.parseFloat(distanceInput.getText().toString()) * 1000f);
                } else {
                    fitBean.setDistance(Float.parseFloat(distanceInput.getText().toString()));
                }
                // Average speed in km/h from metres and seconds, e.g. 42200 m over 5400 s gives
                // 42200 * 3.6 / 5400 ≈ 28.1; moving time is known to be positive here.
                fitBean.setAvgSpeed(fitBean.getDistance() * 3.6f / fitBean.getTotalMovingTime());

                fitBean.setEstimatedTss(Integer.parseInt(tssInput.getText().toString()));
                fitBean.setComments(commentsInput.getText().toString());

                // Any lookup error, including an unknown or null source, leaves isFromApp false,
                // so the intensity factor is not touched.
                boolean isFromApp = false;
                try {
                    ActivitySource source = ActivitySource.fromValue(fitBean.getSource());
                    if (ActivitySource.APP.equals(Objects.requireNonNull(source))) {
                        isFromApp = true;
                    }
                } catch (Exception ignored) {}

                // Each button sets one value that loadActivity's ranges map back to the same
                // button: 0.6 Overall, 0.75 Endurance, 0.89 Tempo, 1 Threshold.
                if(isFromApp) {
                    if (((RadioButton) findViewById(R.id.btnOverall)).isChecked()) {
                        fitBean.setIntensityFactor(0.6f);
                    } else if (((RadioButton) findViewById(R.id.btnEndurance)).isChecked()) {
                        fitBean.setIntensityFactor(0.75f);
                    } else if (((RadioButton) findViewById(R.id.btnTempo)).isChecked()) {
                        fitBean.setIntensityFactor(0.89f);
                    } else {
                        fitBean.setIntensityFactor(1f);
                    }
                }

                // Sport falls back to TRAINING when none of the three named buttons is checked.
                if(((RadioButton)findViewById(R.id.cycling)).isChecked()) {
                    fitBean.setSport(Sport.CYCLING.name());
                } else if(((RadioButton)findViewById(R.id.running)).isChecked()) {
                    fitBean.setSport(Sport.RUNNING.name());
                } else if(((RadioButton)findViewById(R.id.swimming)).isChecked()) {
                    fitBean.setSport(Sport.SWIMMING.name());
                } else {
                    fitBean.setSport(Sport.TRAINING.name());
                }

                // A blank or unparsable start time keeps the time of day from the date parse;
                // otherwise hour and minute come from the field and seconds from the value stored
                // at load.
                if(!TextUtils.isEmpty(startTimeInput.getText())) {
                    Calendar another = DateUtils.parseDate(startTimeInput.getText().toString(), "HH:mm");
                    if(another != null) {
                        calendar.set(Calendar.HOUR_OF_DAY, another.get(Calendar.HOUR_OF_DAY));
                        calendar.set(Calendar.MINUTE, another.get(Calendar.MINUTE));
                        calendar.set(Calendar.SECOND, seconds);
                    }
                }
                // Drops milliseconds, because the long division truncates before multiplying back,
                // e.g. 1234567 ms becomes 1234000.
                fitBean.setTimeCreated(1000 * (long)Math.floor(calendar.getTimeInMillis() / 1000L));

                // Reached only when every parse above succeeded.
                modified = true;
                DialogHelper.showMessage(this, getString(R.string.saved));

            } catch(NumberFormatException nfe) {
                DialogHelper.showMessage(this, getString(R.string.error));

            } catch(Exception ex) {
                DialogHelper.showMessage(this, getString(R.string.error_exclamation) + ex);
                ErrorReporter2.getInstance().recordException(ex);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the form from the file named by FILENAME, or creates a new bean with that file name
     * and the NAME extra. Both branches end by deriving the date, start time, seconds and titles
     * from timeCreated and the name.
     */
    public final void loadActivity() {
        String filename = getIntent().getStringExtra("FILENAME");
        String name = getIntent().getStringExtra("NAME");

        file = FileHandler.getInstance().getJsonFileByName(filename);

        // An existing file means editing: the intensity buttons are set from the stored factor and
        // then disabled.
        if (file.exists()) {
            fitBean = FitParser.getInstance().parse(file, true);

            commentsInput.setText(fitBean.getComments());
            nameInput.setText(fitBean.getName());
            caloriesInput.setText(NumberFormats.format(fitBean.getCalories()));

            // Values above 1000 m are shown in km with one decimal, e.g. 42195 becomes 42.2 with
            // km checked, while 1000 or less stays in metres, e.g. 800.0. Locale.US keeps the dot
            // separator that Float.parseFloat expects on save.
            if(fitBean.getDistance() > 1000f) {
                distanceInput.setText(String.format(Locale.US, "%.1f", fitBean.getDistance() / 1000f));
                ((RadioButton)findViewById(R.id.km)).setChecked(true);
            } else {
                distanceInput.setText(String.format(Locale.US, "%.1f", fitBean.getDistance()));
                ((RadioButton)findViewById(R.id.meters)).setChecked(true);
            }

            // Seconds are shown as minutes, e.g. 5400 becomes 90.0, matching the multiplication by
            // 60 on save.
            durationInput.setText(String.format(Locale.US, "%.1f", fitBean.getTotalMovingTime() / 60f));
            tssInput.setText(NumberFormats.format(fitBean.getEstimatedTssNullSafe()));

            // Ranges: up to 0.6 Overall, up to 0.75 Endurance, below 0.9 Tempo, otherwise
            // Threshold.
            if(fitBean.getIntensityFactorNullSafe() <= 0.6f) {
                ((RadioButton)findViewById(R.id.btnOverall)).setChecked(true);
            } else if(fitBean.getIntensityFactorNullSafe() <= 0.75) {
                ((RadioButton)findViewById(R.id.btnEndurance)).setChecked(true);
            } else if(fitBean.getIntensityFactorNullSafe() < 0.9) {
                ((RadioButton)findViewById(R.id.btnTempo)).setChecked(true);
            } else {
                ((RadioButton)findViewById(R.id.btnTrheshold)).setChecked(true);
            }

            if(fitBean.isCycling()) {
                ((RadioButton)findViewById(R.id.cycling)).setChecked(true);
            } else if(fitBean.isRunning()) {
                ((RadioButton)findViewById(R.id.running)).setChecked(true);
            } else if(fitBean.isSwimming()) {
                ((RadioButton)findViewById(R.id.swimming)).setChecked(true);
            } else {
                ((RadioButton)findViewById(R.id.training)).setChecked(true);
            }

            findViewById(R.id.btnOverall).setEnabled(false);
            findViewById(R.id.btnEndurance).setEnabled(false);
            findViewById(R.id.btnTempo).setEnabled(false);
            findViewById(R.id.btnTrheshold).setEnabled(false);

        } else {
            // no file yet: start a new activity
            isNew = true;
            // New activities start as cycling with source APP, so the save path sets the intensity
            // factor from the radio buttons; power, cadence and heart rate start at 0.
            fitBean = new FitBean();
            fitBean.setFileName(filename);
            fitBean.setName(name);
            fitBean.setSport(Sport.CYCLING.name());
            fitBean.setSource(ActivitySource.APP.value);
            fitBean.setAvgPower(0);
            fitBean.setAvgCadence(0);
            fitBean.setAvgHeartRate(0);
            fitBean.setTimestamp(Calendar.getInstance().getTimeInMillis());
            fitBean.setTimeCreated(DateUtils.currentTime());
        }

        dateInput.setText(DateUtils.formatDate(fitBean.getTimeCreated(), "dd/MM/yy"));
        startTimeInput.setText(DateUtils.formatDate(fitBean.getTimeCreated(), "HH:mm"));
        // The seconds are kept aside because the HH:mm field cannot show them.
        seconds = DateUtils.toCalendar(fitBean.getTimeCreated()).get(Calendar.SECOND);

        nameInput.setText(fitBean.getName());
        titleView.setText(fitBean.getName());
    }

}

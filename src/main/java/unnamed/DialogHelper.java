package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_PremiumIntro;
import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Static dialog helpers of the app's screens: messages, confirmations, help pages and the premium
 * prompt. Nothing is shown for a finishing activity. The counters are read by the screens that
 * must not restart while a dialog is open.
 */
public class DialogHelper {

    private static final String TAG = "DialogHelper";

    public static int dialogCount;
    public static int confirmDialogCount;
    public static int openDialogs;
    /** Time before which a new location request is not sent (DialogClickListener4). */
    public static long nextRequestTime;

    private static boolean canShow(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    // ---- plain messages

    public static void showMessage(Context context, String message) {
        showAlert(context, null, message);
    }

    public static void showMessageDialog(Context context, String message) {
        showMessage(context, message);
    }

    public static void showInfo(Context context, String message) {
        showMessage(context, message);
    }

    public static void showNotice(Context context, String message) {
        showMessage(context, message);
    }

    public static void showError(Context context, String message) {
        ActivityBoxHelper.logDebug(TAG, "showError " + message);
        showMessage(context, message);
    }

    public static void showErrorDialog(Context context, String message) {
        showError(context, message);
    }

    public static void showErrorMessage(Context context, String message) {
        showError(context, message);
    }

    public static void showErrorNotice(Context context, String message) {
        showError(context, message);
    }

    public static void showAlert(Context context, String message) {
        showMessage(context, message);
    }

    public static void showDialog(Context context, String title, String message) {
        showAlert(context, title, message);
    }

    public static void showAlertDialog(Context context, String title, String message) {
        showAlert(context, title, message);
    }

    /**
     * A message with an OK button; the title is left out when null.
     */
    public static void showAlert(Context context, String title, String message) {
        if (!canShow(context))
            return;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null);
            if (title != null)
                builder.setTitle(title);
            builder.create().show();
        } catch (Exception e) {
            ErrorLogger.logException(e, "showAlert ", TAG);
        }
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        if (canShow(context))
            Toast.makeText(context, message, duration).show();
    }

    public static void showMessageTimed(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void f0(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    // ---- built dialogs

    public static void showDialog(AlertDialog dialog) {
        if (dialog != null && canShow(dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : dialog.getContext()))
            dialog.show();
    }

    public static void show(AlertDialog dialog) {
        showDialog(dialog);
    }

    public static void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    // ---- confirmations

    /**
     * Yes runs yes; no runs no, or only closes when no is null. Returns the dialog shown (null when none).
     */
    public static AlertDialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener yes,
                                         DialogInterface.OnClickListener no) {
        return showTitledConfirmDialog(context, null, message, yes, no);
    }

    public static void showConfirmation(Context context, String message, DialogInterface.OnClickListener yes,
                                        DialogInterface.OnClickListener no) {
        showConfirmDialog(context, message, yes, no);
    }

    public static void showConfirm(Context context, String message, DialogInterface.OnClickListener yes,
                                   DialogInterface.OnClickListener no) {
        showConfirmDialog(context, message, yes, no);
    }

    public static void showQuestion(Context context, String message, DialogInterface.OnClickListener yes,
                                    DialogInterface.OnClickListener no) {
        showConfirmDialog(context, message, yes, no);
    }

    public static void showDialog(Context context, String message, DialogInterface.OnClickListener yes,
                                  DialogInterface.OnClickListener no) {
        showConfirmDialog(context, message, yes, no);
    }

    public static void showDeregisterDialog(Context context, String message, DialogInterface.OnClickListener yes,
                                            DialogInterface.OnClickListener no) {
        showConfirmDialog(context, message, yes, no);
    }

    /**
     * Up to three buttons, each with its label resource and listener (a null listener just closes
     * the dialog); a label of 0 leaves that button out.
     */
    public static void showDialog(Context context, String message, DialogInterface.OnClickListener positive, int positiveText,
                                  DialogInterface.OnClickListener negative, int negativeText,
                                  DialogInterface.OnClickListener neutral, int neutralText) {
        if (!canShow(context))
            return;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
            if (positiveText != 0)
                builder.setPositiveButton(positiveText, positive);
            if (negativeText != 0)
                builder.setNegativeButton(negativeText, negative);
            if (neutralText != 0)
                builder.setNeutralButton(neutralText, neutral);
            builder.create().show();
        } catch (Exception e) {
            ErrorLogger.logException(e, "showDialog ", TAG);
        }
    }

    /**
     * Three buttons: the one labelled positiveText runs yes, "Close, stay in session" runs no (its one caller,
     * Activity_MisterVin's leave question, closes the screen and keeps the session there) and Cancel runs cancel.
     */
    public static void showConfirmDialog(Context context, String message, int positiveText, DialogInterface.OnClickListener yes,
                                         DialogInterface.OnClickListener no, DialogInterface.OnClickListener cancel) {
        if (!canShow(context))
            return;
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(positiveText, yes).setNegativeButton(R.string.mister_close_stay, no)
                    .setNeutralButton(android.R.string.cancel, cancel).create();
            confirmDialogCount++;
            dialog.setOnDismissListener(dialogInterface -> confirmDialogCount--);
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException(e, "showConfirmDialog ", TAG);
        }
    }

    public static void showInfoDialog(Context context, String message) {
        showMessage(context, message);
    }

    /**
     * A message whose OK button runs ok.
     */
    public static void showInfoDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        showInfoDialog(context, null, message, ok);
    }

    public static void showInfoDialog(Context context, String title, String message, DialogInterface.OnClickListener ok) {
        if (!canShow(context))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, ok);
        if (title != null)
            builder.setTitle(title);
        builder.create().show();
    }

    /**
     * A message with OK (ok) and Cancel (cancel, or only closing when null).
     */
    public static void showSimpleDialog(Context context, String message, DialogInterface.OnClickListener ok,
                                        DialogInterface.OnClickListener cancel) {
        if (!canShow(context))
            return;
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, cancel).create().show();
    }

    public static void showWarningDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        if (!canShow(context))
            return;
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, ok).create().show();
    }

    public static void showTitledConfirmDialog(Context context, String title, String message,
                                               DialogInterface.OnClickListener yes) {
        showTitledConfirmDialog(context, title, message, yes, null);
    }

    private static AlertDialog showTitledConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        if (!canShow(context))
            return null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(android.R.string.yes, yes).setNegativeButton(android.R.string.no, no);
            if (title != null)
                builder.setTitle(title);
            AlertDialog dialog = builder.create();
            confirmDialogCount++;
            dialog.setOnDismissListener(dialogInterface -> confirmDialogCount--);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            ErrorLogger.logException(e, "showConfirmDialog ", TAG);
        }
        return null;
    }

    // ---- help pages

    /**
     * Shows the pages one after the other: each page's button opens the next one.
     */
    public static void showHelpPages(Context context, String[] pages) {
        showPage(context, pages, 0);
    }

    private static void showPage(Context context, String[] pages, int index) {
        if (pages == null || index >= pages.length || !canShow(context))
            return;
        boolean last = index == pages.length - 1;
        new AlertDialog.Builder(context).setMessage(pages[index])
                .setPositiveButton(last ? android.R.string.ok : android.R.string.yes,
                        last ? null : (DialogInterface.OnClickListener) (dialogInterface, which) -> showPage(context, pages, index + 1))
                .create().show();
    }

    public static void showHelpDialog(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    public static void showHelp(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    public static void showPages(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    public static void showMessages(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    public static void showAdvices(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    public static void showListDialog(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    public static void showChoiceDialog(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    public static void showChoices(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    public static void showItems(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    public static void showOptions(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    public static void showOptionsDialog(Context context, String[] pages) {
        showHelpPages(context, pages);
    }

    // ---- screens

    /**
     * The result message a plan search hands back (its FILTER extra), shown when there is one.
     */
    public static void saveFilter(Context context, String filter) {
        if (filter != null && !filter.isEmpty())
            showMessage(context, filter);
    }

    /**
     * A new estimated FTP above the saved one: OK makes it the user's FTP (saved, sent and added
     * to the FTP history), Cancel keeps the old one.
     */
    public static void showFtpDialog(Activity activity, String title, String message, int maxEftp) {
        if (!canShow(activity))
            return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ActivityBoxHelper.logDebug(TAG, "save new ftp " + maxEftp);
                    PreferencesHelper.getInstance().getUser().setFtp(maxEftp);
                    PreferencesHelper.getInstance().saveUserAndSettings();
                    DatabaseHandler.getInstance().updateUserFtp();
                    FtpHistoryBeanBox.addToHistory(maxEftp, PreferencesHelper.getInstance().getUser().getWeight(), Calendar.getInstance().getTimeInMillis());
                })
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * A text box under the title; OK sends what was written as a private message to toUuid.
     */
    public static void showReplyDialog(BaseActivity activity, String title, String to, String toUuid) {
        if (!canShow(activity))
            return;
        EditText input = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (input.getText().length() > 0)
                        sendMessage(activity, title, input.getText().toString(), to, toUuid);
                })
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * A message from the current user to the user uuid (named name), with text as its title and
     * body.
     */
    public static void sendNotification(BaseActivity activity, String text, String uuid, String name) {
        sendMessage(activity, text, text, name, uuid);
    }

    private static void sendMessage(BaseActivity activity, String title, String body, String to, String toUuid) {
        try {
            Message message = new Message();
            message.setSender(PreferencesHelper.getInstance().getUser().getName());
            message.setSenderUuid(PreferencesHelper.getInstance().getUuid());
            message.setTitle(title);
            message.setMessage(body);
            message.setDate(Calendar.getInstance().getTimeInMillis());
            message.setTo(to);
            message.setPath(toUuid);
            if (DatabaseHandler.getInstance().addUserMessage(activity, message, true))
                showMessage(activity, activity.getString(R.string.message_sent));
            else
                showError(activity, activity.getString(R.string.msg_sendError));
        } catch (Exception e) {
            showError(activity, activity.getString(R.string.msg_sendError) + e);
        }
    }

    /**
     * A planned day that does not start a workout: its title and comments, and its link (if any),
     * which OK opens.
     */
    public static void showPlannedDayDialog(Activity activity, PlanDay day) {
        if (!canShow(activity))
            return;
        PlanDayWorkout workout = day.workout;
        String link = workout.link;
        String message = TextUtils.isEmpty(link) ? workout.comments
                : (TextUtils.isEmpty(workout.comments) ? link : workout.comments + "\n\n" + link);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(workout.title).setMessage(message);
        if (TextUtils.isEmpty(link)) {
            builder.setPositiveButton(android.R.string.ok, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    showError(activity, e.getMessage());
                }
            }).setNegativeButton(android.R.string.cancel, null);
        }
        builder.create().show();
    }

    /**
     * A workout sent to Garmin Connect: the app's done message with the workout's name.
     */
    public static void showWorkoutUploaded(WeakReference activityRef, String fileName, Long workoutId, String name) {
        Activity activity = (Activity) activityRef.get();
        if (activity == null)
            return;
        ActivityBoxHelper.logDebug(TAG, "workout uploaded " + fileName + " " + workoutId);
        if (!canShow(activity))
            return;
        // The day (dd/MM/yy, today unless another is picked) on which OK schedules it in the Garmin calendar (LoadPlansTask).
        EditText dateInput = new EditText(activity);
        dateInput.setText(DateUtils.formatDate("dd/MM/yy", Calendar.getInstance()));
        dateInput.setFocusable(false);
        dateInput.setOnClickListener(v -> showDatePicker(activity, dateInput));
        new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.speed4_power_message) + ": " + name).setView(dateInput)
                .setPositiveButton(android.R.string.ok, new FilterDialogClickListener(dateInput, activityRef, workoutId, name, fileName, 1))
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * An e-mail and a password to link to the signed-in account as a second way in; once linked
     * the screen's sign-in icon is refreshed.
     */
    public static void showLinkCredentials(Activity_Plumbing activity) {
        if (!canShow(activity))
            return;
        EditText email = new EditText(activity);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.setHint(R.string.email_hint);
        EditText password = new EditText(activity);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.password_hint);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(email);
        layout.addView(password);
        new AlertDialog.Builder(activity).setTitle(R.string.plumbing_link).setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user == null || TextUtils.isEmpty(email.getText()) || TextUtils.isEmpty(password.getText()))
                        return;
                    user.linkWithCredential(EmailAuthProvider.getCredential(email.getText().toString().trim(), password.getText().toString()))
                            .addOnSuccessListener(result -> activity.updateGoogleSignIcon())
                            .addOnFailureListener(e -> showError(activity, e.getMessage()));
                })
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    // ---- premium

    /**
     * Opens the premium introduction; caller tells it which screen asked (CALLER_ACTIVITY).
     */
    public static void showPremiumDialog(Activity activity, int caller) {
        if (!canShow(activity))
            return;
        Intent intent = new Intent(activity.getApplicationContext(), Activity_PremiumIntro.class);
        intent.putExtra("CALLER_ACTIVITY", caller);
        activity.startActivity(intent);
    }

    public static void showPremiumPrompt(Activity activity, int caller) {
        showPremiumDialog(activity, caller);
    }

    public static void showPremiumRequired(Activity activity, int caller) {
        showPremiumDialog(activity, caller);
    }

    // ---- pickers

    /**
     * A date picker starting at the field's date (dd/MM/yy), or today when it has none; the
     * picked date is written back to the field in the same format.
     */
    public static void showDatePicker(Context context, EditText field) {
        showDatePicker(context, field, Calendar.getInstance(), null);
    }

    /**
     * The same picker, setting the picked day into picked; ok, when given, then runs (as the
     * dialog's positive button).
     */
    public static void showDatePicker(Context context, EditText field, Calendar picked, DialogInterface.OnClickListener ok) {
        if (!canShow(context))
            return;
        Calendar date = DateUtils.parse(field.getText().toString(), "dd/MM/yy");
        if (date == null)
            date = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, day) -> {
            picked.set(year, month, day);
            field.setText(DateUtils.format("dd/MM/yy", picked));
            if (ok != null)
                ok.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Two date pickers for the start and end of a range. OK writes the picked days into start and
     * end (in place, times kept) and then runs ok.
     */
    public static void showDateRangePicker(Context context, Calendar start, Calendar end, DialogInterface.OnClickListener ok) {
        if (!canShow(context))
            return;
        DatePicker from = new DatePicker(context);
        from.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        DatePicker to = new DatePicker(context);
        to.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(from);
        layout.addView(to);
        new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    start.set(from.getYear(), from.getMonth(), from.getDayOfMonth());
                    end.set(to.getYear(), to.getMonth(), to.getDayOfMonth());
                    if (ok != null)
                        ok.onClick(dialog, which);
                })
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * Asks the system for permissions; the answer comes to the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public static void showPermissionDialog(Activity activity, String[] permissions, int requestCode) {
        if (canShow(activity))
            activity.requestPermissions(permissions, requestCode);
    }

    /** The workout list's filter dialog, opened as its options item R.id.workout_filter_view_6f opens it. */
    public static void showWorkoutFilterDialog(BaseActivity activity) {
        activity.onOptionsItemSelected(new androidx.appcompat.view.menu.MenuBuilder(activity).add(0, R.id.workout_filter_view_6f, 0, ""));
    }


    // ---- screens' dialogs

    /**
     * A plan day under the given title: its comments, and its link (if any), which OK opens.
     */
    public static void showPlanDayDialog(Activity activity, String title, PlanDay day) {
        if (title != null)
            day.workout.title = title;
        showPlannedDayDialog(activity, day);
    }

    public static void showPlanDialog(Context context, String title, PlanDay day) {
        showPlanDayDialog((Activity) context, title, day);
    }

    /**
     * A workout picked for a plan day (the caller's result intent): its description, and its TSS
     * and minutes, which can be changed. OK returns them in WORKOUT_TSS and WORKOUT_TIME (seconds)
     * and closes the picking screen.
     */
    public static void showWorkoutDialog(Context context, String title, Intent result, int tss, long time, WorkoutCategory type,
                                         String description) {
        if (!canShow(context))
            return;
        Activity activity = (Activity) context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText tssField = new EditText(context);
        tssField.setInputType(InputType.TYPE_CLASS_NUMBER);
        tssField.setHint("TSS");
        tssField.setText(String.valueOf(tss));
        EditText minutesField = new EditText(context);
        minutesField.setInputType(InputType.TYPE_CLASS_NUMBER);
        minutesField.setHint("min");
        minutesField.setText(String.valueOf(time / 60));
        layout.addView(tssField);
        layout.addView(minutesField);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(layout);
        String label = type != null ? context.getString(type.getNameResId()) : null;
        String message = TextUtils.isEmpty(description) ? label : (label == null ? description : label + "\n\n" + description);
        if (!TextUtils.isEmpty(message))
            builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            try {
                result.putExtra("WORKOUT_TSS", Integer.parseInt(tssField.getText().toString()));
                result.putExtra("WORKOUT_TIME", Long.parseLong(minutesField.getText().toString()) * 60);
            } catch (NumberFormatException e) {
                result.putExtra("WORKOUT_TSS", tss);
                result.putExtra("WORKOUT_TIME", time);
            }
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }).setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * Where to import a route from: a file (the screen's file picker) or the community (the
     * screen's onThemeChanged).
     */
    private static void showImportChoice(BaseActivity activity) {
        if (!canShow(activity))
            return;
        String[] items = new String[]{activity.getString(R.string.export_files), activity.getString(R.string.community)};
        new AlertDialog.Builder(activity).setItems(items, (dialog, which) -> {
            if (which == 0) {
                activity.openFilePicker();
            } else {
                activity.onThemeChanged();
            }
        }).setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * Where to import plans (mode 0) or workouts (mode 3) from: four radio buttons, in the order
     * FilterDialogClickListener reads them; OK hands the checked one to it.
     */
    private static void showSourceChoice(BaseActivity activity, int mode, String... words) {
        if (!canShow(activity))
            return;
        RadioGroup group = new RadioGroup(activity);
        RadioButton[] buttons = new RadioButton[4];
        for (int i = 0; i < 4; i++) {
            buttons[i] = new RadioButton(activity);
            buttons[i].setText(words[i]);
            group.addView(buttons[i]);
        }
        new AlertDialog.Builder(activity).setView(group)
                .setPositiveButton(android.R.string.ok, new FilterDialogClickListener(buttons[0], activity, buttons[1], buttons[2], buttons[3], mode))
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    public static void showImportOptions(BaseActivity activity) {
        showSourceChoice(activity, 0, activity.getString(R.string.export_files), activity.getString(R.string.community), "Intervals.icu",
                activity.getString(R.string.import_source_trainerday));
    }

    public static void showWorkoutImportDialog(BaseActivity activity) {
        showSourceChoice(activity, 3, activity.getString(R.string.export_files), activity.getString(R.string.import_source_trainerday),
                activity.getString(R.string.community), "Intervals.icu");
    }

    public static void showTagDialog(BaseActivity activity) {
        showImportChoice(activity);
    }

    /**
     * The terms of use; accepting them is stored on the user, and nothing else is asked again.
     */
    public static void showDisclaimer(Context activity) {
        if (!canShow(activity))
            return;
        new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.disclaimer_permission_files_msg)).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    User user = PreferencesHelper.getInstance().getUser();
                    user.setDisclaimer(true);
                    user.setDisclaimerDate(System.currentTimeMillis());
                    PreferencesHelper.getInstance().saveUserAndSettings();
                })
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * The export options of plans (withRange) or workouts: the FTP the files are written for, the
     * format, whether dated, and heart rate; next runs once ExportDialogClickListener accepts them.
     */
    public static void showPlanDialog(BaseActivity activity, boolean withRange, DialogInterface.OnClickListener next) {
        if (!canShow(activity))
            return;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText ftp = new EditText(activity);
        ftp.setInputType(InputType.TYPE_CLASS_NUMBER);
        ftp.setText(String.valueOf(FavoritesHelper.getInstance().getFtp4Export()));
        layout.addView(ftp);
        RadioGroup formats = new RadioGroup(activity);
        String[] names = {".fit", ".zwo", ".erg", ".mrc", ".xml", ".gc", ".googleCalendar"};
        RadioButton[] buttons = new RadioButton[names.length];
        String current = PreferencesHelper.getInstance().getWorkoutFileFormat();
        for (int i = 0; i < names.length; i++) {
            buttons[i] = new RadioButton(activity);
            buttons[i].setId(View.generateViewId());
            buttons[i].setText(names[i]);
            formats.addView(buttons[i]);
            if (names[i].equals(current))
                buttons[i].setChecked(true);
        }
        layout.addView(formats);
        RadioButton range = new RadioButton(activity);
        range.setVisibility(withRange ? View.VISIBLE : View.GONE);
        layout.addView(range);
        CheckBox dated = new CheckBox(activity);
        layout.addView(dated);
        RadioButton hr = new RadioButton(activity);
        layout.addView(hr);
        new AlertDialog.Builder(activity).setView(layout)
                .setPositiveButton(android.R.string.ok, new ExportDialogClickListener(ftp, range, activity, buttons[0], buttons[1], buttons[2],
                        buttons[3], buttons[4], buttons[5], buttons[6], dated, hr, next))
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /** The pages from index start on, one dialog each (ActionClickListener's page rows). */
    public static void showOptionsDialog(Context context, String[] pages, int start) {
        showPage(context, pages, start);
    }

    /**
     * The critical power (CP) and W' estimated from the power profile with the two-parameter
     * model, from the best 3-minute and 12-minute powers (work = CP x time + W'); OK stores them
     * on the user. Without both efforts in the profile only the profile alert is shown.
     */
    public static void showPcEstimation(BaseActivity activity) {
        if (!canShow(activity))
            return;
        es.zalreto.xproject.objectbox.model.PowerProfileBeanBox profile = es.zalreto.xproject.objectbox.model.PowerProfileBeanBox.getInstance();
        float p3 = profile.getByElapsed(180).getValue();
        float p12 = profile.getByElapsed(720).getValue();
        int cp = Math.round((p12 * 720 - p3 * 180) / (720 - 180));
        int wPrime = Math.round((p3 - cp) * 180);
        if (p3 <= 0 || p12 <= 0 || cp <= 0 || wPrime <= 0) {
            showAlert(activity, activity.getString(R.string.power_profile_alert));
            return;
        }
        new AlertDialog.Builder(activity).setMessage("CP: " + cp + " W\nW': " + wPrime + " J")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    User user = PreferencesHelper.getInstance().getUser();
                    user.setCriticalPower(cp);
                    user.setWbalPrime(wPrime);
                    PreferencesHelper.getInstance().saveUserAndSettings();
                    DatabaseHandler.getInstance().writeUser();
                })
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /** The option code the last DialogButtonListener chose (-31, -9, 8 or 0); its callers tell no more. */
    public static int selectedOption;

    /** Keeps the chosen option code and closes the dialog. */
    public static void selectOption(BaseActivity activity, AlertDialog dialog, int option) {
        selectedOption = option;
        dialog.dismiss();
    }

    /**
     * Sends the typed text as a message to the user of the location (a coach or a rider from the
     * map) and closes the dialog; empty text leaves the dialog open.
     */
    public static void sendVinLocation(BaseActivity activity, EditText input, es.zalreto.xproject.model.VinLocation location, AlertDialog dialog) {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message message = new Message();
        message.setMessage(text);
        message.setDate(Calendar.getInstance().getTimeInMillis());
        message.setPath(location.getUuid());
        message.setTo(location.getEmail());
        message.setSender(PreferencesHelper.getInstance().getUser().getName());
        message.setTitle(activity.getString(R.string.user_message_title, PreferencesHelper.getInstance().getUser().getName()));
        message.setSenderUuid(AuthHelper.getCurrentUserUid());
        boolean sent = DatabaseHandler.getInstance().addUserMessage(activity, message, false);
        dialog.dismiss();
        showMessage(activity, activity.getString(sent ? R.string.save_done : R.string.an_error_occurred));
    }

    /**
     * The week card of the plan list: last week's TSS and time against this week's plan (as
     * StatsAdapter.bindSummary does for a week); without a week the section is hidden.
     */
    public static void bindCard(View view, es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox lastWeek, PlanWeek week) {
        try {
            if (lastWeek == null) {
                view.findViewById(R.id.stats_adapter_view).setVisibility(View.GONE);
                return;
            }
            view.findViewById(R.id.stats_adapter_view).setVisibility(View.VISIBLE);
            int tss = week != null && week.tss > 0 ? week.tss : lastWeek.getPlanedTss() > 0 ? lastWeek.getPlanedTss() : lastWeek.getTss();
            long time = week != null && week.time != null && week.time > 0L ? week.time : lastWeek.getPlanedTime() > 0L ? lastWeek.getPlanedTime() : lastWeek.getTime();
            android.widget.ProgressBar tssProgress = view.findViewById(R.id.tssProgress);
            android.widget.ProgressBar timeProgress = view.findViewById(R.id.timeProgress);
            android.widget.TextView tssText = view.findViewById(R.id.tssText_69e);
            android.widget.TextView timeText = view.findViewById(R.id.timeText);
            tssProgress.setMax(tss);
            timeProgress.setMax(Long.valueOf(time).intValue());
            tssText.setText(lastWeek.getTss() + "/" + tss);
            timeText.setText(NumberFormats.formatDuration(lastWeek.getTime()) + "/" + NumberFormats.formatDuration(time));
            tssProgress.setProgress(lastWeek.getTss());
            timeProgress.setProgress(Long.valueOf(lastWeek.getTime()).intValue());
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            view.findViewById(R.id.stats_adapter_view).setVisibility(View.GONE);
        }
    }

    /** The menu's power analysis: the critical power and W' of showPcEstimation. */
    public static void showAnalysis(BaseActivity activity) {
        showPcEstimation(activity);
    }

    /** The screen's own help pages (its showHelp), where no pages are given. */
    public static void showOptions(BaseActivity activity) {
        activity.showHelp();
    }
}

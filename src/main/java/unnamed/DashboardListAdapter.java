/*
 * Backs a RecyclerView with one of four kinds of rows, chosen once by the viewType field: coach
 * profiles, coached users, sensor device connections or menu items. onCreateViewHolder inflates
 * and wires the matching holder, and onBindViewHolder fills it from the item at that position,
 * attaching click listeners that receive this adapter. The items list is held by reference.
 * updateBattery and updateDeviceStatus change it in place under the adapter's lock and report with
 * their return value whether a matching row was updated. downloadPlan and downloadUserFiles fetch
 * a user's training plan archive from Firebase Storage behind a progress dialog tied to the host
 * activity.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_CoachDashboard;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.preferences.PreferencesHelper;


import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public final class DashboardListAdapter extends RecyclerView.Adapter {
    // Selects the list shown: 0 coaches, 1 users, 2 device connections, otherwise menu items.
    public final int viewType;
    /**
     * Stored as given, not copied. Its element type must match viewType (VinLocation, User,
     * DeviceConnection or MenuItem) because binding casts each element. For view types 0 to 2 it
     * must not be null, since getItemCount null-checks only the menu case.
     */
    public final ArrayList items;
    /**
     * Activity behind the list. downloadPlan and the user row's sex label cast it to
     * Activity_CoachDashboard, so those paths need that activity.
     */
    public final KeyEvent.Callback host;

    public DashboardListAdapter(KeyEvent.Callback host, ArrayList items, int viewType) {
        super();
        this.viewType = viewType;
        this.items = items;
        this.host = host;
    }

    /**
     * Sets the battery level on the first stored connection that connection.equals, leaving its
     * state unchanged. Returns true as soon as one matches. Returns false when none does, or when
     * anything throws, in which case the exception is reported. Nothing here notifies the
     * RecyclerView, so callers must refresh the row themselves.
     */
    public synchronized boolean updateBattery(DeviceConnection connection, int battery) {
        try {
            for(int index = 0; index < this.items.size(); ++index) {
                // Identity is decided by DeviceConnection.equals, not by list position.
                if(connection.equals(this.items.get(index))) {
                    DeviceConnection item = (DeviceConnection) this.items.get(index);
                    item.battery = battery;
                    ActivityBoxHelper.logDebug("DeviceConnsAdapter", "device " + item.deviceName + " actual status " + item.state + " battery " + item.battery);
                    return true;
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Replaces the stored connection equal to the given one with the given object, but only when
     * their state strings differ, and returns true only in that case. No match, an empty list or
     * an identical state return false. Any exception is reported and also returns false.
     */
    public synchronized boolean updateDeviceStatus(DeviceConnection connection) {
        DeviceConnection current = null;
        int index = 0;

        try {
            // If nothing matches, the loop ends with index equal to the list size, which the check
            // below uses to tell a miss from a hit. On a miss, current holds the last element, not
            // a match.
            for(; index < this.items.size(); ++index) {
                current = (DeviceConnection) this.items.get(index);
                if(connection.equals(this.items.get(index))) {
                    current = (DeviceConnection) this.items.get(index);
                    ActivityBoxHelper.logDebug("DeviceConnsAdapter",
                            "device " + current.deviceName + " actual status " + current.state + " isConnected "
                            + "DEVICES_CONNECTED".equals(current.state));
                    break;
                }
            }

            // A match whose state is unchanged ends here with false. current.state must be
            // non-null, or the NullPointerException is caught below and reported.
            if(current != null && index < this.items.size() && !current.state.equals(connection.state)) {
                // A disconnect report that arrives while the stored entry is still connecting is
                // dropped. The row keeps its connecting state until isTimedOut reports that the
                // attempt has expired.
                if(current.isConnecting() && "DEVICES_DISCONNECTED".equals(connection.state)) {
                    ActivityBoxHelper.logDebug("DeviceConnsAdapter", "disconnected message when device is connecting ");
                    if(!current.isTimedOut()) {
                        ActivityBoxHelper.logDebug("DeviceConnsAdapter", "connecting in process, skip message.");
                        return false;
                    }
                }

                // The incoming object replaces the stored one, so a known battery level is copied
                // onto it first. For example, stored 80 and incoming 0 keeps 80, while a stored 0
                // leaves the incoming value as is.
                int battery = current.battery;
                if(battery > 0) {
                    connection.battery = battery;
                }

                this.items.set(index, connection);
                ActivityBoxHelper.logDebug("DeviceConnsAdapter", "item changed.");
                return true;
            }
            return false;
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Shows a progress dialog, then either checks an existing local plan against Storage or
     * downloads it. file is a name inside the user training directory. When that local file
     * exists, the metadata of the remote archive plans/<base name>.zip in the user's vault is
     * requested, and TaskCompleteHandler2 receives the result together with the local file, helper
     * and dialog. Otherwise the download starts at once.
     */
    public void downloadPlan(String idLocation, String file) {
        ActivityBoxHelper.logDebug("CoachDashboardAdapter", "donwload plan "+file);
        // The dialog is built on the host cast to Activity_CoachDashboard and is handed to
        // whichever listener finishes the operation.
        TaggedValue3 dialog = new TaggedValue3((Activity_CoachDashboard)this.host, 20);
        dialog.showDefaultProgress();
        // downloadUserFiles later reads this helper's vaultId, userUuid and localPath, and the
        // metadata query below reads its userUuid.
        StorageHelper storageHelper = new StorageHelper("plans",idLocation, FileHandler.getInstance().getUserTrainingDirPath());
        storageHelper.enabled = true;
        String separator = File.separator;
        File localPlan = new File(ErrorReporter.concat(new StringBuilder().append(FileHandler.getInstance().getUserTrainingDirPath()), separator, file));
        if (localPlan.exists()) {
            ActivityBoxHelper.logDebug("CoachDashboardAdapter", "file exists");
            TaskCompleteHandler2 handler = new TaskCompleteHandler2(this, localPlan, storageHelper, dialog);
            ActivityBoxHelper.logDebug("StorageHelper", "query upToDate " + localPlan);
            String baseName = FileNames.baseName(localPlan.getName());
            FirebaseStorage.getInstance().getReference().child(StorageHelper.USERS_VAULT_DIR + storageHelper.userUuid + separator).child("plans").child(baseName + ".zip").getMetadata().addOnCompleteListener(handler);
        } else {
            downloadUserFiles(storageHelper, dialog);
        }
    }

    /**
     * Downloads the current user's plan archive from the helper's vault into the XML directory and
     * arranges for it to be unpacked into localPath. The helper's download bookkeeping is reset
     * and seeded with the names already in localPath before the request goes out. The dialog is
     * given to the completion listener. Failures during setup are logged and reported instead of
     * thrown.
     */
    public void downloadUserFiles(StorageHelper storageHelper, TaggedValue3 dialog){

        Reference reference = new WeakReference<>(null);

        UserFilesDownloadListener downloadListener = new UserFilesDownloadListener(this, dialog, 0);

        String vault = storageHelper.vaultId;
        String uuid = storageHelper.userUuid;
        String path = storageHelper.localPath;

        try {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            ActivityBoxHelper.logDebug("StorageHelper", "downloadUserFiles "+path.replace(uuid,"user")+" from vault "+vault);
            File localDir = new File(path);
            // Only one directory level is created, so the parent of localPath must already exist.
            // If creation fails, the else branch logs and nothing is downloaded.
            if(!localDir.exists()) {
                localDir.mkdir();
            }
            if(localDir.exists()) {
                ActivityBoxHelper.logDebug("StorageHelper", "local path " + localDir.getName());

                storageHelper.downloadedFiles = new ArrayList<>();
                // oldFiles records what was present before this download. File.list returns null
                // when the directory cannot be read, and Collections.addAll then throws, which the
                // catch below reports.
                ArrayList oldFiles = storageHelper.oldFiles = new ArrayList<>();
                storageHelper.oldFilesToDelete = 0;
                storageHelper.downloadCount = 0;
                Collections.addAll(oldFiles, localDir.list());
                if (reference.get() != null) {
                    storageHelper.dialog = new TaggedValue3((BaseActivity)reference.get(), 10);
                    storageHelper.dialog.showDefaultProgress();
                }

                String separator = File.separator;
                StorageReference vaultReference = storage.getReference().child(StorageHelper.USERS_VAULT_DIR + uuid + separator).child(vault);
                // The plan name comes from the shared user's settings, not from downloadPlan's
                // file argument. TypedHolder's secondary must hold a User with settings and a plan
                // file, or the cast or calls throw into the catch.
                String planName = FileNames.baseName(((User) TypedHolder.getSharedInstance().secondary).getSettings().getPlanFile());
                StorageReference planReference = vaultReference.child(planName + ".zip");
                File downloadDir = new File(FileHandler.getInstance().getXmlDirPath());
                // The archive is saved in the XML directory as the plan name plus .zip. The XML
                // target is localPath with the plan name and .xml appended.
                File zipFile = new File(downloadDir + separator + planName + ".zip");
                File xmlFile = new File(path + planName + ".xml");
                FileDownloadTask task = planReference.getFile(zipFile);
                // Both listeners hang on the same task. The completion listener receives every
                // outcome. The unzip listener, given the zip and XML targets, runs only when the
                // file was fetched.
                task.addOnCompleteListener(downloadListener);
                PlanUnzipListener unzipListener = new PlanUnzipListener(storageHelper, zipFile, xmlFile, 2);
                task.addOnSuccessListener(unzipListener);
            } else {
                ActivityBoxHelper.logError("StorageHelper", "file " + path + "not found");
            }
        } catch (Exception e) {

            ActivityBoxHelper.logError("StorageHelper", "error downloading user files " + e);
            ErrorReporter2.getInstance().log("error downloadUserFiles");
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Coach, user and device lists are sized without a null check, so items must be non-null for
     * those types. Only the menu case reports 0 for a null list.
     */
    @Override
    public final int getItemCount() {
        ArrayList list = this.items;
        switch(this.viewType) {
            case 0:
                return list.size();
            case 1:
                return list.size();
            case 2:
                return list.size();
        }

        return list != null ? list.size() : 0;
    }

    /**
     * Fills a recycled holder from the item at position, casting both according to viewType. Each
     * branch that changes visibility sets it in both directions, because the holder may still show
     * an earlier row.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ArrayList list = this.items;
        switch(this.viewType) {
            case 0:
                CoachViewHolder rm = (CoachViewHolder) holder;

            VinLocation user = (VinLocation) list.get(position);
            rm.name.setText(user.getName());
                rm.availableSwitch.setChecked(user.isAvalaible());
                rm.nutritionSwitch.setChecked(user.isNutrition());
                rm.city.setText(user.getCity());
                rm.cyclingSwitch.setChecked(user.isCycling());
                rm.email.setText(user.getEmail());
                rm.web.setText(user.getWeb());
                rm.swimSwitch.setChecked(user.isSwim());
                rm.runSwitch.setChecked(user.isRun());
                rm.triSwitch.setChecked(user.isTri());
                rm.facebook.setText(user.getFacebook());
                rm.instagram.setText(user.getInstagram());
                // Qualification is rendered as HTML, a missing one as empty. Its switch is on
                // whenever the text is non-empty.
                rm.qualification.setText(Html.fromHtml(user.getQualification() == null ? "" : user.getQualification()));
                rm.others.setText(user.getOthers());
                rm.qualificationSwitch.setChecked(!TextUtils.isEmpty(user.getQualification()));
                // Mode 0 goes on the request button and mode 1 on the coaching button. Both
                // listeners carry the coach and its position.
                CoachClickListener pm = new CoachClickListener(this, user, position, 0);
                rm.requestButton.setOnClickListener(pm);
                pm = new CoachClickListener(this, user, position, 1);
                rm.coachingButton.setOnClickListener(pm);
                // Exactly one of the two buttons is shown, by coaching status. The request button
                // is then hidden again for a coach who is unavailable or has no uuid. Example: not
                // coaching and unavailable leaves both buttons hidden.
                if(user.isCoaching()) {
                    rm.requestButton.setVisibility(View.GONE);
                    rm.coachingButton.setVisibility(View.VISIBLE);
                } else {
                    rm.coachingButton.setVisibility(View.GONE);
                    rm.requestButton.setVisibility(View.VISIBLE);
                }

                if(!user.isAvalaible() || TextUtils.isEmpty(user.getUuid())) {
                    rm.requestButton.setVisibility(View.GONE);
                }
                return;
            case 1:
                UserViewHolder viewHolder = (UserViewHolder) holder;
                User user1 = (User) list.get(position);
                viewHolder.name.setText(user1.getName());
                viewHolder.googleName.setText(user1.getGoogleName());
                viewHolder.email.setText(user1.getEmail());
                // The stored height is divided by 100 before formatting, so 180 shows as the
                // formatted value of 1.8.
                viewHolder.height.setText(NumberFormats.formatFloat(user1.getHeight()/100f));
                viewHolder.weight.setText(NumberFormats.decimalFormat.format(user1.getWeight()));
                viewHolder.age.setText(NumberFormats.formatInt(user1.getAge()));
                // Only the exact string Male picks the first label; any other value, null
                // included, gets the second. The same test feeds the male flag of the BMR
                // calculation below.
                viewHolder.sex.setText(((Activity_CoachDashboard) this.host).getString("Male".equals(user1.getSex())?R.string.dashboard_list_adapter_sex_2b0:R.string.dashboard_list_adapter_sex));
                viewHolder.ftp.setText(NumberFormats.formatInt(user1.getFtp()));
                // Daily calories come from PowerProfileUtils.computeBmr using the settings job,
                // age, weight, sex flag and height, formatted as an integer with a kcal suffix.
                viewHolder.calories.setText(NumberFormats.formatInt(PowerProfileUtils.computeBmr(user1.getSettings().getJob(), user1.getAge(), user1.getWeight(), "Male".equals(user1.getSex()), user1.getHeight()))+" kcal");
                viewHolder.planName.setText(user1.getSettings().getPlanName());
                viewHolder.planDate.setText(DateUtils.formatDate("yyyy/MM/dd", DateUtils.toDate(user1.getSettings().getPlanDate())));
                ItemClickListener layoutparams = new ItemClickListener(this, user1, position);
                viewHolder.detailsButton.setOnClickListener(layoutparams);
                // The email listener gets the name and address as the views now read them,
                // captured at bind time.
                String name = viewHolder.googleName.getText().toString();
                String mail = viewHolder.email.getText().toString();
                ClickHandler3 tm = new ClickHandler3(this,
                                                                 mail, name, 2);
                viewHolder.emailButton.setOnClickListener(tm);
                // Mode 0 goes on the options button and mode 1 on the remove button, both for this
                // user.
                UserClickListener userListener = new UserClickListener(this, user1, 0);
                viewHolder.optionsButton.setOnClickListener(userListener);
                userListener = new UserClickListener(this, user1, 1);
                viewHolder.removeButton.setOnClickListener(userListener);
                return;
            case 2:
                ItemViewHolder deviceHolder = (ItemViewHolder) holder;
                DeviceConnection device = (DeviceConnection)list.get(position);
                int colorRes = R.color.progress_line_time_icn;
                // Battery text is shown only for a positive level, tinted by band: above 50 the
                // first color, 21 to 50 the second, 1 to 20 the third. Example: 35 shows 35% in
                // the middle band. Zero or less hides it, matching updateDeviceStatus, which
                // carries over only positive levels.
                if(device.battery > 0) {
                    deviceHolder.textView.setText(device.battery+"%");
                    deviceHolder.textView.setVisibility(View.VISIBLE);
                    int battery = device.battery;
                    if(battery > 50) {
                        deviceHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable)null, DrawableUtils.getTintedDrawable(PreferencesHelper.getInstance().getContext(), R.drawable.dashboard_list_adapter_drawable, R.color.progress_line_time_icn), (Drawable)null, (Drawable)null);
                    } else if(battery > 20) {
                        deviceHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable)null, DrawableUtils.getTintedDrawable(PreferencesHelper.getInstance().getContext(), R.drawable.dashboard_list_adapter_drawable, R.color.chart_marker_view_color), (Drawable)null, (Drawable)null);
                    } else {
                        deviceHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable)null, DrawableUtils.getTintedDrawable(PreferencesHelper.getInstance().getContext(), R.drawable.dashboard_list_adapter_drawable, R.color.dashboard_list_adapter_color), (Drawable)null, (Drawable)null);
                    }
                } else {
                    deviceHolder.textView.setVisibility(View.GONE);
                }

                // A timed-out device is rewritten to disconnected on the stored item itself,
                // before the state switch below reads it. The row is then drawn as disconnected,
                // and later updateDeviceStatus calls compare against the new state.
                if(device.isTimedOut()) {
                    device.state = "DEVICES_DISCONNECTED";

                }
                // The status button gets action 4 with this device.
                deviceHolder.editButton.setOnClickListener(new ActivityClickListener(4, this, device));
                Animation anim = AnimationUtils.loadAnimation(PreferencesHelper.getInstance().getContext(), R.anim.device_connecting_spin);
                // Connecting rows spin for 60 seconds with a 75 interpolator factor. Other rows
                // get a 1 ms animation that is set but not started, replacing the button's current
                // animation on this recycled holder.
                if(device.isConnecting()) {
                    SpeedInterpolator interpolator = new SpeedInterpolator(75.0F);

                    anim.setInterpolator(interpolator);
                    anim.setDuration(60000L);
                    deviceHolder.editButton.startAnimation(anim);
                } else {
                    anim.setInterpolator(new SpeedInterpolator(1.0F));
                    anim.setDuration(1L);
                    deviceHolder.editButton.setAnimation(anim);
                }

                Context context = PreferencesHelper.getInstance().getContext();

                int iconRes;
                // The icon is chosen by the ANT+ device type decoded from deviceType. Both cadence
                // types share one icon, as do controllable and fitness equipment, and any other
                // type gets the default.
                switch(DeviceType.getValueFromInt(device.deviceType)) {
                    case BIKE_CADENCE:
                    case BIKE_SPDCAD:
                        iconRes = R.drawable.dashboard_list_adapter_icon_res_23e;
                        break;
                    case BIKE_SPD:
                        iconRes = R.drawable.dashboard_list_adapter_icon_res_269;
                        break;
                    case CONTROLLABLE_DEVICE:
                    case FITNESS_EQUIPMENT:
                        iconRes = R.drawable.dashboard_list_adapter_icon_res;
                        break;
                    case HEARTRATE:
                        iconRes = R.drawable.workout_filter_drawable_13f;
                        break;
                    case BIKE_POWER:
                        iconRes = R.drawable.dashboard_list_adapter_icon_res_156;
                        break;
                    default:
                        iconRes = R.drawable.partaker_adapter_drawable_24d;
                        break;
                }

                int state;
                // String states map to 0 to 3 and anything else to -1 for the color choice. A null
                // state throws here, as switching on a null String does.
                switch(device.state){
                    case "DEVICES_INIT":
                        state = 0;
                        break;
                    case "DEVICES_CONNECTED":
                        state = 1;
                        break;
                    case "DEVICES_DISCONNECTED":
                        state = 2;
                        break;
                    case "DEVICES_CONNECTING":
                        state = 3;
                        break;
                    default:
                        state = -1;
                        break;
                }


                // Connected keeps the initial color. A connecting row whose name is unknown,
                // compared ignoring case, uses the init color instead of the connecting one.
                // Unrecognized states get a fallback color.
                switch(state) {
                    case 0:
                        colorRes = R.color.dashboard_list_adapter_color_res;
                        break;
                    case 1:
                        break;
                    case 2:
                        colorRes = R.color.dashboard_list_adapter_color_res_64;
                        break;
                    case 3:
                        if("unknown".equalsIgnoreCase(device.deviceName)) {
                            colorRes = R.color.dashboard_list_adapter_color_res;
                        } else {
                            colorRes = R.color.workout_mode_drawable;
                        }
                        break;
                    default:
                        colorRes = R.color.speed4_power_line_color;
                        break;
                }

                deviceHolder.editButton.setImageDrawable(DrawableUtils.getTintedDrawable(context, iconRes, colorRes));
                // Only the last row shows the delete button, wired to action 8 of
                // ActionClickListener2.
                if(position == list.size() - 1) {
                    deviceHolder.deleteButton.setVisibility(View.VISIBLE);
                    ImageButton removeButton = deviceHolder.deleteButton;
                    ActionClickListener2 removeListener = new ActionClickListener2(this, 8);
                    removeButton.setOnClickListener(removeListener);
                } else {
                    deviceHolder.deleteButton.setVisibility(View.GONE);
                }
                ButtonWords.followButtons(deviceHolder.deleteButton);
                return;

            default:
                // Any viewType other than 0 to 2 shows MenuItems. Listener mode 0 goes on the icon
                // and mode 1 on the title.
                MenuViewHolder menuHolder = (MenuViewHolder) holder;
                MenuItem menuItem = (MenuItem) list.get(position);
                menuHolder.title.setText(menuItem.getTitle());
                menuHolder.icon.setImageDrawable(menuItem.getIcon());
                MenuItemClickListener listener0 = new MenuItemClickListener(this, menuItem, 0);
                menuHolder.icon.setOnClickListener(listener0);
                MenuItemClickListener listener1 = new MenuItemClickListener(this, menuItem, 1);
                menuHolder.title.setOnClickListener(listener1);
        }

    }

    /**
     * Picks the layout from the adapter's viewType field and ignores the type argument, so every
     * row of one adapter uses the same holder class. View lookups run in a try block. On failure
     * the error is logged and the holder is returned with whatever fields were already set, so
     * binding may then meet null views.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch(this.viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list_adapter_item, parent, false);
                CoachViewHolder coachHolder = new CoachViewHolder(view);
                try {
                    coachHolder.name = (TextView) view.findViewById(R.id.view_3f6);
                    coachHolder.availableSwitch = (SwitchCompat) view.findViewById(R.id.availableSwitch);
                    coachHolder.city = (TextView) view.findViewById(R.id.city_19d);
                    coachHolder.web = (TextView) view.findViewById(R.id.web);
                    coachHolder.email = (TextView) view.findViewById(R.id.fourthInput);
                    coachHolder.instagram = (TextView) view.findViewById(R.id.instagram);
                    coachHolder.facebook = (TextView) view.findViewById(R.id.facebook);
                    coachHolder.qualificationSwitch = (SwitchCompat) view.findViewById(R.id.qualificationSwitch);
                    coachHolder.qualification = (TextView) view.findViewById(R.id.qualification_4b0);
                    coachHolder.others = (TextView) view.findViewById(R.id.others);
                    coachHolder.swimSwitch = (SwitchCompat) view.findViewById(R.id.swimSwitch);
                    coachHolder.runSwitch = (SwitchCompat) view.findViewById(R.id.runSwitch);
                    coachHolder.cyclingSwitch = (SwitchCompat) view.findViewById(R.id.cyclingSwitch_1da);
                    coachHolder.triSwitch = (SwitchCompat) view.findViewById(R.id.triSwitch);
                    coachHolder.nutritionSwitch = (SwitchCompat) view.findViewById(R.id.nutritionSwitch);
                    coachHolder.requestButton = (Button) view.findViewById(R.id.requestButton);
                    coachHolder.coachingButton = (Button) view.findViewById(R.id.coachingButton);
                } catch (Exception e) {
                    ErrorLogger2.logException(e, "Error CoachViewHolder ", "CoachViewHolder");
                }
                return coachHolder;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list_adapter_item_15e, parent, false);
                UserViewHolder userHolder = new UserViewHolder(view);
                try {
                    userHolder.name = (TextView) view.findViewById(R.id.name_6c4);
                    userHolder.googleName = (TextView) view.findViewById(R.id.view_3f6);
                    userHolder.email = (TextView) view.findViewById(R.id.fourthInput);
                    userHolder.weight = (TextView) view.findViewById(R.id.weight_705);
                    userHolder.age = (TextView) view.findViewById(R.id.age_cd);
                    userHolder.height = (TextView) view.findViewById(R.id.height_2d0);
                    userHolder.sex = (TextView) view.findViewById(R.id.sex);
                    userHolder.ftp = (TextView) view.findViewById(R.id.txtPowerThreshold);
                    userHolder.calories = (TextView) view.findViewById(R.id.calories_675);
                    userHolder.planName = (TextView) view.findViewById(R.id.planName);
                    userHolder.planDate = (TextView) view.findViewById(R.id.planDate);
                    userHolder.emailButton = (ImageButton) view.findViewById(R.id.imageButton4);
                    userHolder.detailsButton = (ImageButton) view.findViewById(R.id.commentButton);
                    userHolder.optionsButton = (ImageButton) view.findViewById(R.id.optionsButton);
                    userHolder.removeButton = (Button) view.findViewById(R.id.removeButton);
                } catch (Exception e) {
                    ErrorLogger2.logException(e, "Error CoachViewHolder ", "CoachViewHolder");
                }
                return userHolder;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list_adapter_item_147, parent, false);
                ItemViewHolder deviceHolder = new ItemViewHolder(view);
                try {
                    deviceHolder.editButton = (ImageButton) view.findViewById(R.id.statusButton);
                    deviceHolder.deleteButton = (ImageButton) view.findViewById(R.id.removeButton_1a2);
                    deviceHolder.textView = (TextView) view.findViewById(R.id.batteryText);
                } catch (Exception e) {
                    ErrorLogger2.logException(e, "Error DeviceConnViewHolder ", "DeviceConnsAdapter");
                }
                return deviceHolder;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list_adapter_item_14e, parent, false);
                MenuViewHolder menuHolder = new MenuViewHolder(view);
                try {
                    menuHolder.title = (TextView) view.findViewById(R.id.title);
                    menuHolder.icon = (ImageView) view.findViewById(R.id.icon_305);
                } catch (Exception e) {
                    ErrorLogger2.logException(e, "Error MenuViewHolder ", "MenuAdapter");
                }
                return menuHolder;
            }
        }
    }

}

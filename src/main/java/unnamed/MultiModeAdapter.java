/*
 * Draws list rows in one of four layouts, chosen by the mode set at construction: mode 0 shows
 * multiplayer riders, mode 1 shows Lambert test entries, mode 2 shows purchase records, and any
 * other value shows threshold zones. getView casts the shared activity field to the activity type
 * of its mode, and each item to the model class of that mode, so the items and the activity must
 * match the mode. Rider rows read live data through ValueWriter and the local user id through
 * PreferencesHelper, and purchase rows take product titles from the static
 * Activity_Beer.skuDetailsList. Each branch catches its own exceptions and returns whatever view
 * it holds at that point.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;

import es.zalreto.xproject.activity.Activity_Beer;
import es.zalreto.xproject.activity.Activity_GpxMultiplayer;
import es.zalreto.xproject.activity.Activity_LambertList;
import es.zalreto.xproject.activity.Activity_Thresholds;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Beer;
import es.zalreto.xproject.model.LambertValues;
import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.model.ThresholdBean;
import es.zalreto.xproject.objectbox.model.LambertBox;
import es.zalreto.xproject.objectbox.model.MultiplayerInstantBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class MultiModeAdapter extends ArrayAdapter {
    /**
     * Scans the static SKU detail list for the first entry whose SKU equals the argument, and
     * returns "" when none matches. The title is cut before its first "(", so a matching title
     * without "(" makes substring throw. The cut text and " (" are passed to
     * ErrorLogger2.newBuilder, and then the price and ")" are appended.
     */
    public static String formatSkuTitle(String sku) {
        Iterator it = Activity_Beer.skuDetailsList.iterator();
        while (it.hasNext()) {
            SkuDetails skuDetails = (SkuDetails) it.next();
            if (skuDetails.getSku().equals(sku)) {
                String title = skuDetails.getTitle();
                StringBuilder builder = ErrorLogger2.newBuilder(skuDetails.getTitle().substring(0, title.indexOf("(")), " (");
                builder.append(skuDetails.getPrice());
                builder.append(")");
                return builder.toString();
            }
        }
        return "";
    }

    /**
     * Only the Lambert and threshold constructors set this field; the generic constructor leaves
     * it null, so for modes 0 and 2 a caller has to assign the matching activity before any row is
     * drawn.
     */
    public BaseActivity activity;
    /**
     * Selects the binding branch in getView and the id rule in getItemId; the Lambert constructor
     * fixes it at 1 and the threshold constructor at 3.
     */
    public final int mode;

    @Override
    public long getItemId(int position) {
        // In mode 0 the row position is the item id; every other mode uses the ArrayAdapter
        // result.
        switch (mode) {
            case 0:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        LambertBox lambertBox;
        // Used as the message text by both error loggers in the Lambert and threshold branches.
        String str="error ";
        switch (mode) {
            case 0:
                Activity_GpxMultiplayer activity_GpxMultiplayer = (Activity_GpxMultiplayer) activity;
                try {
                    LayoutInflater layoutInflater = activity_GpxMultiplayer.getLayoutInflater();
                    MultiplayerPartaker itemgmp2 = (MultiplayerPartaker) getItem(pos);
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.multi_mode_adapter_item, parent, false);
                    }
                    ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_status);
                    TextView textView = (TextView) convertView.findViewById(R.id.textView4);
                    TextView textView2 =  (TextView) convertView.findViewById(R.id.tv_multiplayer_gap);
                    TextView textView3 =  (TextView) convertView.findViewById(R.id.time);
                    TextView textView4 =  (TextView) convertView.findViewById(R.id.row_multiplayer_current_power);
                    TextView textView5 =  (TextView) convertView.findViewById(R.id.hr);
                    TextView textView6=(TextView) convertView.findViewById(R.id.tvSpeed);
                    TextView textView7 =  (TextView) convertView.findViewById(R.id.distance);
                    View findViewById =  convertView.findViewById(R.id.container_gap);
                    View findViewById2 =  convertView.findViewById(R.id.color);
                    // Rows are recycled, so the strip color, the time, power and heart rate
                    // placeholders, and the name drawable are all reset before binding; without
                    // this, values from another rider would remain on screen.
                    findViewById2.setBackgroundColor(activity_GpxMultiplayer.getColor(R.color.multi_mode_adapter_background_color));
                    textView3.setText("00:00");
                    textView4.setText("0");
                    textView5.setText("--");
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    textView.setText(itemgmp2.name);
                    // The icon comes from the first check that holds, in the order idle, active,
                    // paused; any other state gets the fallback icon.
                    if (itemgmp2.isIdle()) {
                        imageView.setImageDrawable(activity_GpxMultiplayer.getDrawable(R.drawable.multi_mode_adapter_image_drawable_fe));
                    } else if (itemgmp2.isActive()) {
                        imageView.setImageDrawable(activity_GpxMultiplayer.getDrawable(R.drawable.multi_mode_adapter_image_drawable_1e5));
                    } else if (itemgmp2.isPaused()) {
                        imageView.setImageDrawable(activity_GpxMultiplayer.getDrawable(R.drawable.multi_mode_adapter_image_drawable_1ce));
                    } else {
                        imageView.setImageDrawable(activity_GpxMultiplayer.getDrawable(R.drawable.multi_mode_adapter_image_drawable));
                    }

                    // Looked up by session and owner. When it is null, the gap is hidden, speed and
                    // distance are cleared and the placeholder texts stay.
                    MultiplayerInstantBox multiplayerInstantBox = ValueWriter.findMultiplayerInstant(itemgmp2.sessionId, itemgmp2.ownerUuid);
                    if (multiplayerInstantBox != null) {
                        StringBuilder sb1 = new StringBuilder();
                        // Example: 5 m/s times 3.6 shows as 18 km/h, in the
                        // NumberFormats.numberFormat style.
                        sb1.append(NumberFormats.numberFormat.format((double) (multiplayerInstantBox.speed * 3.6f))); // sent in m/s
                        sb1.append(" km/h");
                        textView6.setText(sb1.toString());
                        // The value is handled as meters: 850 is shown through formatMeters with "
                        // m", while 2500 is divided by 1000 and shown as 2.5 km.
                        float distanceInKm = (float) multiplayerInstantBox.distance;
                        if (distanceInKm < 1000.0f) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(NumberFormats.formatMeters(multiplayerInstantBox.distance));
                            sb2.append(" m");
                            textView7.setText(sb2.toString());
                        } else {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(NumberFormats.numberFormat.format((double) (distanceInKm / 1000.0f)));
                            sb3.append(" km");
                            textView7.setText(sb3.toString());
                        }
                        // For other riders the gap is the absolute distance difference to the
                        // local user's instant. If that instant is absent, the gap is hidden.
                        if (!itemgmp2.ownerUuid.equals(PreferencesHelper.getInstance().getUuid())) {
                            MultiplayerInstantBox findMultiplayerInstant = ValueWriter.findMultiplayerInstant(itemgmp2.sessionId, PreferencesHelper.getInstance().getUuid());
                            if (findMultiplayerInstant != null) {
                                // Example: a rider at 3200 and the local user at 1800 differ by
                                // 1400, which shows as 1.4 km. A gap of 1000 or less is appended
                                // as a raw float, such as "250.0 m".
                                float abs = Math.abs((float) findMultiplayerInstant.distance - distanceInKm);
                                if (abs > 1000.0f) {
                                    StringBuilder sb4 = new StringBuilder();
                                    sb4.append(NumberFormats.numberFormat.format((double) (abs / 1000.0f)));
                                    sb4.append(" km");
                                    textView2.setText(sb4.toString());
                                } else {
                                    StringBuilder sb5 = new StringBuilder();
                                    sb5.append(abs);
                                    sb5.append(" m");
                                    textView2.setText(sb5.toString());
                                }
                                findViewById.setVisibility(View.VISIBLE);
                            } else {
                                findViewById.setVisibility(View.GONE);
                            }
                        } else {
                            // The local user's own row gets the alternate strip color and never
                            // shows a gap.
                            findViewById2.setBackgroundColor(activity_GpxMultiplayer.getColor(R.color.multi_mode_adapter_background_color_7f));
                            findViewById.setVisibility(View.GONE);
                        }
                        // A lag above 5 puts a marker drawable left of the name, but only while
                        // the rider is neither paused nor idle.
                        if (multiplayerInstantBox.lag > 5 && !itemgmp2.isPaused() && !itemgmp2.isIdle()) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.multi_mode_adapter_drawable, 0, 0, 0);
                        }

                        // Power and heart rate replace the "0" and "--" placeholders only for an
                        // active rider whose lag is under 5. At a lag of exactly 5, neither this
                        // block nor the lag marker applies.
                        if (itemgmp2.isActive() && multiplayerInstantBox.lag < 5) {
                            StringBuilder sb6 = new StringBuilder();
                            sb6.append(multiplayerInstantBox.power);
                            sb6.append("");
                            textView4.setText(sb6.toString());
                            StringBuilder sb7 = new StringBuilder();
                            sb7.append(multiplayerInstantBox.hr);
                            sb7.append("");
                            textView5.setText(sb7.toString());
                        }

                        textView3.setText(NumberFormats.formatTime(multiplayerInstantBox.time));
                    } else {
                        textView6.setText("");
                        textView7.setText("");
                        findViewById.setVisibility(View.GONE);
                    }
                    return convertView;
                } catch (Exception e) {
                    e.toString();
                    return convertView;
                }
            case 1:
                // Mode 1 inflates a new row on every call and ignores convertView. If the item
                // cast or the inflation fails, the error is logged and the passed view is returned
                // unchanged.
                try {
                    lambertBox = (LambertBox) getItem(pos);
                    convertView = ((Activity_LambertList) activity).getLayoutInflater().inflate(R.layout.multi_mode_adapter_item_14d, parent, false);
                } catch (Exception e) {
                    ErrorLogger.log(e, e, str, "LambertAdapter");
                    return convertView;
                }
                try {
                    // Binding and the comment button sit in a separate try, so a failure here
                    // still returns the newly inflated row. The comment listener receives action
                    // 3, the position and the entry.
                    bindLambertRow( convertView, lambertBox);
                    ((ImageButton) convertView.findViewById(R.id.commentButton)).setOnClickListener(new ItemClickListener(this, pos, 3, lambertBox));
                } catch (Exception e) {
                    ErrorLogger.log(e, e, str, "LambertAdapter");
                }
                return convertView;
            case 2:
                Activity_Beer activity_beer = (Activity_Beer) activity;
                try {
                    LayoutInflater layoutInflater = activity_beer.getLayoutInflater();
                    Beer item = (Beer) getItem(pos);
                    // Unlike mode 1, this branch reuses a recycled row; the date, order id,
                    // description, status and delete listener are all overwritten below, so
                    // nothing from a previous purchase remains.
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.multi_mode_adapter_item_153, parent, false);
                    }
                    TextView p2 = (TextView) convertView.findViewById(R.id.row_beer_status);
                    TextView purchaseState3 = (TextView) convertView.findViewById(R.id.tv_orderId);
                    TextView date2 = (TextView) convertView.findViewById(R.id.row_beer_date);
                    TextView metaData2 = (TextView) convertView.findViewById(R.id.row_beer_description);
                    date2.setText(DateUtils.formatWithPattern("yyyy/MM/dd HH:mm", item.getTimestamp()));
                    purchaseState3.setText(item.getOrderId());
                    // Shows the product title and price built by formatSkuTitle, or an empty text
                    // when the SKU is not in the loaded detail list.
                    metaData2.setText(formatSkuTitle(item.getSku()));
                    ((ImageButton) convertView.findViewById(R.id.row_beer_delete)).setOnClickListener(new ActivityClickListener(9, this, item));
                    // States 0 to 4 each map to their own string resource; any other value is
                    // shown as "Unexpected " followed by the number, for example "Unexpected 7".
                    switch(item.getPurchaseState()) {
                    case 0:
                        p2.setText(activity_beer.getString(2131953006));
                        break;
                    case 1:
                        p2.setText(activity_beer.getString(2131951727));
                        break;
                    case 2:
                        p2.setText(activity_beer.getString(2131952797));
                        break;
                    case 3:
                        p2.setText(activity_beer.getString(2131951867));
                        break;
                    case 4:
                        p2.setText(activity_beer.getString(2131951804));
                        break;
                    default:
                        p2.setText("Unexpected "+item.getPurchaseState());
                        break;
                    }
                    return convertView;
                } catch (Exception e) {
                    e.printStackTrace();
                    return convertView;
                }
            default:
                // The default branch covers mode 3 and every other mode value not handled above.
                Activity_Thresholds activity_Thresholds = (Activity_Thresholds) activity;
                // Only a missing view is inflated. If inflation fails, the error is logged and
                // null is returned.
                if (convertView == null) {
                    try {
                        convertView = activity_Thresholds.getLayoutInflater().inflate(R.layout.multi_mode_adapter_item_15c, parent, false);
                    } catch (Exception e) {
                        ErrorLogger2.logError(e, str, "ThresholdAdapter");
                        return convertView;
                    }
                }
                try {
                    ThresholdBean itemth = (ThresholdBean) getItem(pos);
                    TextView threshold_zone = (TextView) convertView.findViewById(R.id.threshold_zone);
                    TextView threshold_value = (TextView) convertView.findViewById(R.id.threshold_range);
                    TextView threshold_name = (TextView) convertView.findViewById(R.id.threshold_name);
                    ImageButton et_edit = (ImageButton) convertView.findViewById(R.id.threshold_edit);
                    ImageButton et_save = (ImageButton) convertView.findViewById(R.id.threshold_save);
                    EditText et_value1 = (EditText) convertView.findViewById(R.id.threshold_value1);
                    EditText et_value2 = (EditText) convertView.findViewById(R.id.threshold_value2);
                    threshold_zone.setText(itemth.getZone());
                    // Range label examples: low 0 and high 150 give "<150"; low 150 and high 180
                    // give "150-180"; low 180 with a high of 1000 or more, or of 0 or less, gives
                    // ">180".
                    if (itemth.getLow() <= 0) {
                        threshold_value.setText("<" + itemth.getHigh());
                    } else if (itemth.getHigh() > 0 && itemth.getHigh() < 1000) {
                        threshold_value.setText(itemth.getLow() + "-" + itemth.getHigh());
                    } else {
                        threshold_value.setText(">" + itemth.getLow());
                    }

                    // Both edit fields start from the stored bounds, so an edit begins from the
                    // current values.
                    et_value1.setText(itemth.getLow() + "");
                    et_value2.setText(itemth.getHigh() + "");
                    String zone3 = itemth.getZone();
                    DecimalFormat decimalFormat2 = NumberFormats.decimalFormat;
                    int zoneNameRes;
                    // Zone codes Z1 to Z8 each pick their own name resource, and any other code
                    // falls back to a shared string. A null zone throws inside the try and is
                    // logged, leaving the row partly bound.
                    switch (zone3) {
                        case "Z1":
                            zoneNameRes = R.string.multi_mode_adapter_zone_name_res_5c6;
                            break;
                        case "Z2":
                            zoneNameRes = R.string.multi_mode_adapter_zone_name_res_5ba;
                            break;
                        case "Z3":
                            zoneNameRes = R.string.multi_mode_adapter_zone_name_res_5cc;
                            break;
                        case "Z4":
                            zoneNameRes = R.string.multi_mode_adapter_zone_name_res_5ca;
                            break;
                        case "Z5":
                            zoneNameRes = R.string.multi_mode_adapter_zone_name_res_5ce;
                            break;
                        case "Z6":
                            zoneNameRes = R.string.multi_mode_adapter_zone_name_res_5cf;
                            break;
                        case "Z7":
                            zoneNameRes = R.string.multi_mode_adapter_zone_name_res;
                            break;
                        case "Z8":
                            zoneNameRes = R.string.multi_mode_adapter_zone_name_res_5c1;
                            break;
                        default:
                            zoneNameRes = R.string.workout_text_5bb;
                            break;
                    }

                    threshold_name.setText(activity_Thresholds.getString(zoneNameRes));
                    // The edit and save listeners receive the same row views and position, so both
                    // act on the controls of this row.
                    et_edit.setOnClickListener(new ZoneClickListener (this,convertView,et_save,et_edit,et_value1,et_value2,pos));
                    et_save.setOnClickListener(new ZoneRowClickListener (this, convertView, et_save, et_edit,pos,itemth,et_value1,et_value2));
                } catch (Exception e) {
                    ErrorLogger2.logError(e, str, "ThresholdAdapter");
                }
                return convertView;
        }
    }

    /**
     * Fills a Lambert row from the entry's values. It hides the test id label, shows the user
     * detail block, writes the creation date, and writes the results of getUserFtp, getUserHrMax,
     * getUserHrThreshold and getUserWeight as plain text into the fields named here. It then shows
     * the status view and fills it through LambertValues.printRow. Any exception is reported
     * through ErrorReporter2 and hides the status view; fields set before the failure keep their
     * text.
     */
    public static void bindLambertRow(final View convertView, final LambertBox lambert) {
        try {
            LambertValues lambertValues = lambert.getLambertValues() ;
            convertView.findViewById(R.id.tv_row_lambert_testid).setVisibility(View.GONE);
            convertView.findViewById(R.id.fl_lambert_user_details).setVisibility(View.VISIBLE);
            TextView userFtp = (TextView) convertView.findViewById(R.id.bodyLambertTDEE);
            TextView userHrMax = (TextView) convertView.findViewById(R.id.bodyLambertEE);
            TextView userHrTH = (TextView) convertView.findViewById(R.id.bodyLambertFAT);
            TextView userWeight = (TextView) convertView.findViewById(R.id.bodyLambertCALORIE);
            TextView textView = (TextView) convertView.findViewById(R.id.row_lambert_date);
           // The creation time is taken as epoch milliseconds, and Calendar turns it into a Date
           // for DateUtils.formatDate.
           long j = lambertValues.getTimeCreated();
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(j);
            textView.setText(DateUtils.formatDate(instance.getTime()));

            StringBuilder sb = new StringBuilder();
            sb.append(lambertValues.getUserFtp());
            sb.append("");
            userFtp.setText(sb.toString());

            StringBuilder sb2 = new StringBuilder();
            sb2.append(lambertValues.getUserHrMax());
            sb2.append("");
            userHrMax.setText(sb2.toString());

            StringBuilder sb3 = new StringBuilder();
            sb3.append(lambertValues.getUserHrThreshold());
            sb3.append("");
            userHrTH.setText(sb3.toString());

            StringBuilder sb4 = new StringBuilder();
            sb4.append(lambertValues.getUserWeight());
            sb4.append("");
            userWeight.setText(sb4.toString());
            convertView.findViewById(R.id.tv_status).setVisibility(View.VISIBLE);

            LambertValues.printRow( convertView.findViewById(R.id.tv_status), lambertValues);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            convertView.findViewById(R.id.tv_status).setVisibility(View.GONE);
        }
    }

    /**
     * Fixes mode 1 and stores the activity that getView casts in that branch.
     */
    public MultiModeAdapter(Activity_LambertList activity_LambertList, List lambertBoxes) {
        super(activity_LambertList, R.layout.multi_mode_adapter_item_14d, lambertBoxes);
        mode = 1;
        this.activity = activity_LambertList;
    }

    /**
     * Fixes mode 3, which getView handles in its default branch.
     */
    public MultiModeAdapter(final Activity_Thresholds activity, ArrayList activity_thresholds) {
        super(activity, R.layout.multi_mode_adapter_item_15c, activity_thresholds);
        mode = 3;
        this.activity = activity;
    }

    /**
     * Accepts any mode. The resource id goes to ArrayAdapter, but the overridden getView inflates
     * its own layout for each mode, so this id does not choose the row layout.
     */
    public MultiModeAdapter(Context context, int range, List list, int mode) {
        super(context, range, list);
        this.mode = mode;
    }
}

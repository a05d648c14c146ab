/*
 * Draws a power-versus-speed curve from a linear and a parabolic coefficient. The user tunes the
 * two coefficients with two seek bars or takes them from a roller preset in the spinner. onCreate
 * loads the stored coefficients as scaled integers, then setupChart wires the bars and draws the
 * first curve, and setupRollerSpinner fills the presets. Every bar change copies both bars into
 * linearValue and parabolicValue and rebuilds the line through buildChartEntries. The save menu
 * action stores the coefficients, refreshes the preset list and uploads an S4P document to
 * Firestore.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.RollerS4P;
import es.zalreto.xproject.model.S4P;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;

import java.util.ArrayList;

import unnamed.ActionDispatcher;
import unnamed.AuthHelper;
import unnamed.BatchWriter;
import unnamed.ChartMarkerView;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.FirestoreDao;
import unnamed.ToastHelper;

public class Activity_Speed4Power extends LineChartBaseActivity
        implements SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * Theme-dependent colour picked in setupChart; buildChartEntries applies it only as the circle
     * colour, and circles are not drawn.
     */
    public int lineColor;
    public Spinner rollerSpinner;
    public ArrayAdapter rollerAdapter;
    /**
     * Index of the roller preset shown in the spinner; it is passed to saveSpeed4Power, which
     * returns the index to select after saving.
     */
    public int rollerPosition;

    /**
     * Coefficients held as seek-bar progress: linear is scaled by 100 and parabolic by 1000, so
     * progress 26 and 150 mean 0.26 and 0.150, and every use divides back before calling
     * DevicesConstantsHelper.
     */
    public Integer linearValue,parabolicValue;
    /**
     * Crea el grafico y carga los datos
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        rollerPosition=0;

        setContentView(R.layout.activity_speed4_power);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_679));
        setTitle(getString(R.string.speed4_power_title));

        NavigationBarView navigationView = findViewById(R.id.bottomNavigation_3f9);
        navigationView.setOnItemSelectedListener(item -> {
            new ActionDispatcher(Activity_Speed4Power.this, 8).onMenuItemSelected(item);
            return true;
        });
        try {
            FirestoreDao.getAppreciationInstance().retrieveRollers();
            // Math.round rounds to the nearest unit. For example, 0.257 * 100 = 25.7 is stored as
            // 26, so the save action writes back 0.26.
            linearValue=Math.round(DevicesConstantsHelper.getInstance().getSpeed4PowerLinear()*100f);
            // Same rounding at a thousandth: 0.0153 * 1000 = 15.3 is stored as 15.
            parabolicValue=Math.round(DevicesConstantsHelper.getInstance().getSpeed4PowerParabolic()*1000f);
            // Both coefficients must be set first because setupChart unboxes them into the bars;
            // the spinner comes after the chart exists, since choosing a roller moves the bars and
            // so redraws the chart.
            setupChart();
            setupRollerSpinner();
            initAdBanner();

            setupReviewPrompt();

        } catch(Exception e) {
            // Any failure while loading or building the screen ends here in a dialog, leaving
            // whatever setup had already finished.
            DialogHelper.showMessage(this,"Error leyendo fichero de estad\u00edsticas " + e);
        }


    }

    @Override
    public void showHelp(){
        String message3 = getString(R.string.speed4_power_message3);
        String message2 = getString(R.string.speed4_power_message2);
        String message1 = getString(R.string.speed4_power_message1);
        DialogHelper.showHelpDialog(this,new String[]{message1,message2,message3});

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.speed4_power_menu, menu);
        // The entry that opens this same screen is removed from the inflated menu.
        menu.removeItem(R.id.speed4_power_nav_item);
        return true;
    }

    @Override
    public void onTabSelected(int mode){
        // Mode 7 leaves the chart untouched
        if (mode != 7) {
            // fitScreen undoes zoom and drag so the whole curve is visible again.
            chart.fitScreen();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id) {

        // position indexes the same name list that fills the spinner adapter.
        RollerS4P roller=DevicesConstantsHelper.getInstance().getSpeed4PRoller(position);
        rollerPosition=position;
        String message=roller.getBrand() +" "+roller.getModel() ;
        DialogHelper.showMessage(this,message);
        // Moving the bars fires onProgressChanged, which copies both bars into the coefficients
        // and redraws, so picking a roller updates the curve; a roller with linear 0.3 and
        // parabolic 0.012 gives progress 30 and 12.
        minSeekBar.setProgress(Math.round(roller.getLinear() * 100f));
        maxSeekBar.setProgress(Math.round(roller.getParabolic() * 1000f));
        // A roller marked off still shows its values but locks both bars.
        minSeekBar.setEnabled(!roller.isOff());
        maxSeekBar.setEnabled(!roller.isOff());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // do nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item does work, yet every item returns true, so none reaches the
        // superclass handler.
        if(item.getItemId()==R.id.speed4_power_nav_item_a5) {
            ToastHelper.getInstance().playSound(this,R.raw.main_toast);
            // Scaled values go back as real coefficients, e.g. 26 and 150 become 0.26 and 0.15;
            // the returned index replaces rollerPosition because saving can change the roller
            // list.
            rollerPosition=DevicesConstantsHelper.getInstance().saveSpeed4Power(linearValue/100f,parabolicValue/1000f,rollerPosition);
            // The adapter is rebuilt from fresh names so the spinner shows the list as it is after
            // the save.
            rollerAdapter=new ArrayAdapter( this,android.R.layout.simple_spinner_item, DevicesConstantsHelper.getInstance().getSpeed4PRollerNames());
            rollerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            rollerSpinner.setAdapter(rollerAdapter);
            DialogHelper.showMessage(this,getString(R.string.speed4_power_message));
            // Selection is applied after the adapter swap so the index refers to the new list.
            rollerSpinner.setSelection(rollerPosition,true);
            BatchWriter client = BatchWriter.getInstance();
            try {
                ((FirebaseFirestore) client.firestore).collection("users").document(AuthHelper.getCurrentUserUid())
                        .collection("files").document("S4P").set(new S4P().build());
            } catch (Exception e) {
                ErrorReporter2.getInstance().recordException(e);
            }
        }
        return true;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        int dataSetIndex = highlight.dataSetIndex;
        // A new marker with layout speed4_power_mv is attached on each selection.
        ChartMarkerView mv = new ChartMarkerView(this, R.layout.speed4_power_mv, 6);
        chart.setMarker(mv);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Both bars are read whatever bar moved, so the two coefficients always match the
            // screen; the progress and fromUser arguments are not used.
            linearValue=minSeekBar.getProgress();
            parabolicValue=maxSeekBar.getProgress();
            // Labels show the scaled integers, e.g. 26, not 0.26.
            minValueText.setText(getString(R.string.s4p_straight_value, minSeekBar.getProgress()));
            maxValueText.setText(getString(R.string.s4p_curved_value, maxSeekBar.getProgress()));
            // The whole line is rebuilt and replaced on every change.
            ArrayList dataSets = buildChartEntries();
            LineData powerSpeed = new LineData(dataSets);
            chart.setData(powerSpeed);
            chart.invalidate();
        } catch ( Exception e ) {
            getString( R.string.main_error_dialog );
            e.toString();
        }
    }

    /**
     * Construye la serie S4P del grafico con los valores del rodillo
     */
    @Override
    public ArrayList buildChartEntries() {

        ArrayList dataSets  = new ArrayList<>();
        try {
            ArrayList<Entry> powerSpeedEntry = new ArrayList<Entry>();
            // With both coefficients at zero or below the curve is a flat line of two points from
            // x 0 to 40 at y 0.
            if(linearValue<=0 && parabolicValue<=0) {
                powerSpeedEntry.add(new Entry(0f, 0f, new Integer[]{0, 0}));
                powerSpeedEntry.add(new Entry(40, 0f,new Integer[]{40, 0}));
            } else {
                // One point per integer x from 0 to 39; with linearValue 26 and parabolicValue 150
                // the point at x 10 gets applyS4PFunction(10, 0.26, 0.15) as its y value.
                for (int i = 0; i < 40; i++) {

                    int appliedPower = DevicesConstantsHelper.getInstance().applyS4PFunction(i, linearValue / 100f, parabolicValue / 1000f);
                    powerSpeedEntry.add(new Entry(i, appliedPower, new Integer[]{i, appliedPower}));
                }
            }

            LineDataSet powerSpeedDataSet = new LineDataSet( powerSpeedEntry, "S4P" );
            powerSpeedDataSet.setColor( getColor(R.color.speed4_power_color) );
            // Values and circles are off so only the line is drawn.
            powerSpeedDataSet.drawValues = false;
            powerSpeedDataSet.drawCircles = false;
            powerSpeedDataSet.setLineWidth( 2f );
            powerSpeedDataSet.setCircleColor( lineColor );
            dataSets.add( powerSpeedDataSet );
        } catch ( Exception e ) {
            getString( R.string.main_error_dialog );
            e.toString();
        }

        // Holds one data set, or is empty if building it threw.
        return dataSets;
    }



    public void setupChart() {
        if(preferences.isBlackTheme()) {
            lineColor=getColor(R.color.speed4_power_line_color);
        } else {
            lineColor=getColor(R.color.progress_line_data_color);
        }
        minValueText=findViewById(R.id.minValueText_6a7);
        maxValueText=findViewById(R.id.maxValueText_6a8);
        minSeekBar=findViewById(R.id.minSeekBar);
        maxSeekBar=findViewById(R.id.maxSeekBar);
        // Both bars start at 0 with range 0 to 1000, so the linear coefficient can reach 10.00 and
        // the parabolic 1.000.
        minSeekBar.setProgress(0);
        maxSeekBar.setProgress(0);
        minSeekBar.setMax(1000);
        maxSeekBar.setMax(1000);
        // Listeners are attached before the stored values are applied below, so applying them
        // draws the first curve; the chart has to be looked up before that happens.
        maxSeekBar.setOnSeekBarChangeListener(this);
        minSeekBar.setOnSeekBarChangeListener(this);
        chart = findViewById(R.id.chart_194);
        chart.setOnChartValueSelectedListener( this );
        chart.setContentDescription("W vs km/h");
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);

        // Copies are taken first because the first setProgress fires onProgressChanged, which
        // overwrites parabolicValue with the other bar's still-zero progress; the copy restores it
        // on the next call.
        int linear=linearValue, parabolic=parabolicValue;
        minSeekBar.setProgress(linear);
        maxSeekBar.setProgress(parabolic);


        //Eje Y
        LimitLine yaxis=new LimitLine();
        yaxis.setLineWidth(0.9f);
        yaxis.lineColor =getColor(R.color.speed4_power_color_83);
        chart.getAxisLeft().addLimitLine(yaxis);
        // Both axes size their labels from chartScaleX.
        chart.getAxisLeft().setTextSize(chartScaleX);
        chart.getAxisLeft().textColor=getColor(R.color.speed4_power_color_83);
        chart.getAxisLeft().refreshLabels();

        chart.getAxisLeft().showLabels=true;
        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis is shown.
        rightAxis.enabled=false;
        rightAxis.setAxisMinimum(0f);
        rightAxis.labelCount=0;

        //Eje X
        chart.getXAxis().textColor=getColor(R.color.speed4_power_text_color);
        chart.getXAxis().setTextSize(chartScaleX);
        chart.getXAxis().refreshLabels();
        chart.getXAxis().showLabels=true;
        chart.getXAxis().setAxisMinimum(0f);
        // X labels step by 5.
        chart.getXAxis().granularity=5;

        chart.getDescription().enabled=false;
        chart.getLegend().enabled=false;

    }

    public void setupRollerSpinner() {

        // Fills the spinner with the preset names, selects the stored index, and only then
        // attaches this activity as listener.
        rollerSpinner=findViewById(R.id.rollerSpinner);
        // Create an ArrayAdapter using the roller names and a default spinner layout
        rollerAdapter=new ArrayAdapter( this,android.R.layout.simple_spinner_item, DevicesConstantsHelper.getInstance().getSpeed4PRollerNames());

        // Specify the layout to use when the list of choices appears
        rollerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        rollerSpinner.setAdapter(rollerAdapter);

        // The stored roller index seeds rollerPosition, so a save without touching the spinner
        // keeps the current preset.
        final int position=DevicesConstantsHelper.getInstance().getSpeed4PRollerPosition();
        rollerPosition=position;
        rollerSpinner.setSelection(position);
        rollerSpinner.setOnItemSelectedListener(this);
    }

}

/*
 * Shows a weekly history chart in one of two fragments swapped into the same container: a
 * WeekHistoryFragment for type 3 (the default) or a ChartFragment for type 5. The chart type is
 * kept in chartType, saved in the instance state and toggled by the menu, which hides the sync and
 * date items in type 5. onProgress loads the local week records, keeps the latest 53, and takes
 * the chart, seek bars and labels from the stats fragment. After that, every seek bar change
 * rebuilds the bar data for the chosen index range. The menu can also run a Drive sync or open a
 * date range dialog that starts WeekHistoryLoader through loadHistoryRange.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.objectbox.model.UserWeekHistoryBox;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ActionDispatcher;
import unnamed.ChartMarkerView;
import unnamed.ChartSeekBarHelper;
import unnamed.DateUtils;
import unnamed.DeleteConfirmListener2;
import unnamed.DialogHelper;
import unnamed.DriveTask;
import unnamed.ErrorReporter2;
import unnamed.ToastHelper;
import unnamed.ColorUtils;
import unnamed.ProgressCallback;
import unnamed.AxisLabelFormatter;
import unnamed.ValueFormatterHelper;
import unnamed.ChartFragment;
import unnamed.SwitchRunnable;
import unnamed.WeekHistoryFragment;
import unnamed.WeekHistoryLoader;
import unnamed.DatePickerClickListener;

/**
 * Chart state is shared across callbacks: onProgress fills historyBox and the chart and seek bar
 * fields that onProgressChanged and buildChartData then read.
 */
public class Activity_WeekHistory extends LineChartBaseActivity
	implements ProgressCallback
{
	public static final int DEFAULT_TYPE = 0;
	
	public CombinedChart combinedChart;
	public ChartFragment statsFragment;
	public WeekHistoryFragment chartFragment;
	/**
	 * 3 selects the week history fragment and 5 the stats fragment; the value decides which menu
	 * items are visible.
	 */
	public int chartType;
	public MenuItem syncMenuItem;
	public MenuItem dateMenuItem;
	/**
	 * Dates in milliseconds for the range dialog; 0 means not chosen yet, and a default is filled
	 * in when the dialog opens.
	 */
	public long startDate;
	public long endDate;
	/**
	 * The records the chart draws, at most the 53 most recent, indexed by the seek bar positions.
	 */
	public UserWeekHistoryBox historyBox;

	@Override
    public final void showHelp()
	{
		String[] message = new String[2];
		
		message[0] = this.getString(R.string.help_21);
		
		message[1] = this.getString(R.string.help_22);
		
		DialogHelper.showHelpDialog(this, message);
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.activity_week_history);

   		Toolbar toolbar = findViewById(R.id.toolbar);
   		this.setSupportActionBar(toolbar);
   		this.setTitle(this.getString(R.string.chart_tssxweek));
   		NavigationBarView bottomNav = this.findViewById(R.id.bottom_nav_bar);
        bottomNav.setSelectedItemId(R.id.action_history);
        bottomNav.setOnItemSelectedListener(new ActionDispatcher(this, 8));
   		
   		if (savedInstanceState!=null)
   		{
   			// A recreated activity reopens the same fragment it showed before; a first start uses
   			// type 3.
   			this.chartType = savedInstanceState.getInt("TYPE");
   		}
   		else
   		{
   			this.chartType = 3;
   		}
   		
   		try
		{
			this.setTitle(R.string.chart_tssxweek);
			
			if (this.chartType==5)
	    	{
	    		// Fragments are created once and reused, and the stats fragment gets a reference
	    		// back to this activity.
	    		if (this.statsFragment==null)
	    		{
	    			this.statsFragment = new ChartFragment();
	    			this.statsFragment.type = 5;
	    			this.statsFragment.host = this;
	    		}
	    		
	    		this.chartType = 5;
	    		
	    		ChartFragment f = this.statsFragment;
	    		
	    		if (f!=null)
				{
					FragmentManager fm = this.getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.replace(R.id.fragment_container, f);
					ft.commit();
				}
	    	}
	    	else
	    	{
	    		if (this.chartFragment==null)
	    		{
	    			this.chartFragment = new WeekHistoryFragment();
	    			this.chartFragment.activity = this;
	    		}

	    		this.chartType = 3;
	    		
	    		WeekHistoryFragment f = this.chartFragment;
	    		
	    		if (f!=null)
				{
					FragmentManager fm = this.getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.replace(R.id.fragment_container, f);
					ft.commit();
				}
	    	}
			
			// Runs after the fragment transaction is committed, so it applies to whichever chart
			// type was chosen.
			this.onUserUpdated();
			
			this.showStartupHelp();
    	}
    	catch(Exception e)
    	{
    		DialogHelper.showMessage(this, this.getString(R.string.error)+e);
    	}
	}
		
	@Override
    public final void handleBackPress()
	{
        this.navigateBack(false);
    }
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
	    MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_week_history_menu, menu);
		
		this.syncMenuItem = menu.findItem(R.id.menu_sync);
		this.dateMenuItem = menu.findItem(R.id.menu_date);
		
		// onCreateOptionsMenu can run after onCreate has picked type 5, so the items are hidden
		// here as well as when toggling.
		if (this.chartType==5)
		{
			this.syncMenuItem.setVisible(false);
			this.dateMenuItem.setVisible(false);
		}
		
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId()==R.id.menu_sync)
		{
			//FAB
			View fab = this.findViewById(R.id.fab);
			fab.requestFocus();
    		// Starts the Drive task with a weak reference to this activity, so the task does not
    		// keep a finished screen alive.
    		new DriveTask(this,new WeakReference<>(this)).execute(new String[0]);
		}
		else
		if (item.getItemId()==R.id.menu_date)
		{
			try
			{
		        LayoutInflater li = this.getLayoutInflater();
		        View v = li.inflate(R.layout.daterange, null);

		        if (this.startDate==0)
		        {
		        	// With no start date yet, the datetime of the last record in the fragment's
		        	// history becomes the default start.
		        	UserWeekHistoryBox records = this.chartFragment.collectHistory();
		        	if (!records.isEmpty())
		        	{
		        		this.startDate = records.get(records.size()-1).getDatetime();
		        	}
		        }

		        if (this.endDate==0)
		        {
		        	this.endDate = Calendar.getInstance().getTimeInMillis();
		        }
		        
		        // Keeps the range ordered: start 200 and end 100 become start 100 and end 200.
		        if (this.startDate>this.endDate)
		        {
		        	long tmp = this.startDate;
		        	this.startDate = this.endDate;
		        	this.endDate = tmp;
		        }

		        final EditText startDateEdit = v.findViewById(R.id.startDate);
		        final EditText endDateEdit = v.findViewById(R.id.endDate);

		        startDateEdit.setText(DateUtils.formatTime(this.startDate,"dd/MM/yy"));
		        endDateEdit.setText(DateUtils.formatTime(this.endDate,"dd/MM/yy"));

				// The positive button reads both edit fields through this listener; each field
				// opens its own date picker, told apart by 0 and 1.
				DeleteConfirmListener2 listener = new DeleteConfirmListener2(this,startDateEdit,endDateEdit,11);

				startDateEdit.setOnClickListener(new DatePickerClickListener(this,startDateEdit,0));
				endDateEdit.setOnClickListener(new DatePickerClickListener(this,endDateEdit,1));

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						new ContextThemeWrapper(this,R.style.AppTheme)
						);

				alertDialogBuilder
					.setMessage(this.getString(R.string.select_dates_range))
					.setCancelable(false)
					.setPositiveButton(R.string.yes,listener)
					.setNegativeButton(R.string.no,null)
					.setView(v);

				AlertDialog dialog = alertDialogBuilder.create();

				// The dialog is not shown once the activity is finishing.
				if (!this.isFinishing())
				{
					DialogHelper.showDialog(dialog);
				}
			}
			catch (Exception ex)
			{
				ErrorReporter2.getInstance().report(ex);
			}
		}
		else
		if (this.chartType==3)
    	{
    		if (this.statsFragment==null)
    		{
    			this.statsFragment = new ChartFragment();
    			this.statsFragment.type = 5;
    			this.statsFragment.host = this;
    		}
    		
    		this.chartType = 5;
    		
    		ChartFragment f = this.statsFragment;
    		
    		if (f!=null)
			{
				FragmentManager fm = this.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.fragment_container, f);
				ft.commit();
			}

			this.syncMenuItem.setVisible(false);
			this.dateMenuItem.setVisible(false);
			// The icon shows the type the next tap switches to.
			item.setIcon(this.getDrawable(R.drawable.ic_duration));
    	}
    	else
    	{
    		if (this.chartFragment==null)
    		{
    			this.chartFragment = new WeekHistoryFragment();
    			this.chartFragment.activity = this;
    		}

    		this.chartType = 3;
    		
    		WeekHistoryFragment f = this.chartFragment;
    		
    		if (f!=null)
			{
				FragmentManager fm = this.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.fragment_container, f);
				ft.commit();
			}

			this.syncMenuItem.setVisible(true);
			this.dateMenuItem.setVisible(true);
			item.setIcon(this.getDrawable(R.drawable.ic_time));
    	}

		return true;
	}

	@Override
	public final void onPageSelected(int page)
	{
		// Resets zoom and panning on every page except 7.
		if (page!=7)
		{
			this.combinedChart.fitScreen();
		}
	}

	@Override
	public final void onProgress(int data)
	{
		// The value passed in becomes the chart type, and every later chart callback reads it.
		this.chartType = data;

		final UserWeekHistoryBox records = new UserWeekHistoryBox().getLocalData();
		final ChartFragment fragment = this.statsFragment;
		
		//Limita o número de fichters a ser processados
		this.historyBox = new UserWeekHistoryBox();
		
		// Keeps only the newest 53 records; with 60 records, indices 7 to 59 are copied.
		if (records.size()>53)
		{
			//Processa os fichteros mais recentes
			for (int i=records.size()-53;i<records.size();i++)
			{
				this.historyBox.add(records.get(i));
			}
		}
		else
		{
			this.historyBox.addAll(records);
		}

		//Calcula o valor máximno de todos los eixos
		int maxValue = 0;

		for (final WeekHistoryBeanBox history : this.historyBox)
		{
			//TSS
			if (history.getTss()/7>maxValue)
			{
				maxValue = (int)history.getTss()/7;
			}

			//TIME
			if (history.getTime()*10L/3600L>maxValue)
			{
				maxValue = (int)history.getTime()*10/3600;
			}
		}

		// These fields come from the stats fragment, so statsFragment and its views must exist
		// before this runs.
		this.minValueText = fragment.minValueText;
		this.maxValueText = fragment.maxValueText;
	    this.minSeekBar = fragment.minSeekBar;
	    this.maxSeekBar = fragment.maxSeekBar;
		this.combinedChart = fragment.chart;
	    this.combinedChart.setOnChartValueSelectedListener(this);

	    // Bars are drawn first and lines over them.
	    this.combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]
	    		{
	    			CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
	    		}
	    		);

	    Description description = new Description();
	    description.text = this.getString(R.string.chart_tssxweek);
	    description.setTextSize(this.chartScaleY);
	    description.typeface = ColorUtils.getFont(this, R.font.chart_font);

	    if (preferences.isBlackTheme())
	    {
	    	description.textColor = this.getColor(R.color.primary_light);
	    }
	    
	    this.combinedChart.setDescription(description);
	    this.combinedChart.setTouchEnabled(true);
	    this.combinedChart.setDragEnabled(true);
	    this.combinedChart.setScaleEnabled(true);
	    this.combinedChart.setPinchZoom(false);
	    
	    if (Build.VERSION.SDK_INT >= 26)
	    {
			    ChartSeekBarHelper.configureMaxBar(this.maxSeekBar);
				ChartSeekBarHelper.configureMinBar(this.minSeekBar);
	    }

		// The min bar runs 0 to size and the max bar 0 to size - 1; with 53 records that is 0 to
		// 53 and 0 to 52.
		this.minSeekBar.setMax(this.historyBox.size());
	    this.maxSeekBar.setMax(this.historyBox.size()-1);

	    final Legend chartLegend = this.combinedChart.getLegend();

	    this.combinedChart.getAxisLeft().textColor = this.getColor(R.color.black);
	    this.combinedChart.getXAxis().textColor = this.getColor(R.color.black);
	    this.combinedChart.getAxisRight().textColor = this.getColor(R.color.black);
	    chartLegend.verticalAlignment = 1;
	    chartLegend.horizontalAlignment = 3;
	    chartLegend.orientation = 2;

		chartLegend.textColor = this.getColor(R.color.black);
		
		LimitLine d = new LimitLine();
		d.setLineWidth(0.9f);
		d.lineColor = this.getColor(R.color.black);
		this.combinedChart.getAxisLeft().addLimitLine(d);

	    this.combinedChart.setExtraTopOffset(10.0F);

		// The rest of the chart setup runs 150 ms later on the handler, after the fragment views
		// are laid out.
		this.handler2.postDelayed(new SwitchRunnable(this,5),150);
	}

	@Override
	public final void onValueSelected(Entry e, Highlight highlight)
	{
		int positionIndex = highlight.dataIndex;
		
		// A new marker is built for each selection with the current chart type; removing the
		// pending hide task first means the marker disappears 3000 ms after the latest selection,
		// not an earlier one.
		ChartMarkerView mv = new ChartMarkerView(this,R.layout.week_history_mv,this.chartType);
		this.combinedChart.setMarker(mv);
		this.handler2.removeCallbacks(this.hideMarkerTask);
		this.handler2.postDelayed(this.hideMarkerTask,3000);
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
	{
		try
		{
			CombinedData chartData = new CombinedData();

			// The min progress is 1-based here. A min progress of 0 gives index -1, which throws,
			// and the catch below leaves the chart as it was.
			final WeekHistoryBeanBox initialHistory = this.historyBox.get(this.minSeekBar.getProgress()-1);
			final WeekHistoryBeanBox finalHistory = this.historyBox.get(this.maxSeekBar.getProgress());
			
			// The labels show the dates of the two boundary records; min progress 5 and max
			// progress 2 show records 4 and 2.
			this.minValueText.setText(DateUtils.format("dd/MM/yy",initialHistory.getDatetime()));
			this.maxValueText.setText(DateUtils.format("dd/MM/yy",finalHistory.getDatetime()));
			
			if (seekBar.equals(this.minSeekBar))
			{
				// Moving the min bar caps the max bar one step lower, with a floor of 0; min 5
				// allows max up to 4, so the range drawn is never empty.
				this.maxSeekBar.setMax(Math.max(0,this.minSeekBar.getProgress()-1));
			}
			
		    BarData d = this.buildChartData();
		    d.barWidth = 0.4F;
		    chartData.barData = d;
		    chartData.calcMinMax();
			// The data is rebuilt from scratch on every change; an exception leaves the chart as
			// it was.
			this.combinedChart.getAxisLeft().valueFormatter = new AxisLabelFormatter(3);
			XAxis xAxis = this.combinedChart.getXAxis();
			// The axis starts half a unit below the smallest x. For example, xMin 4.1 gives an
			// axis minimum of 3.6.
			float minValue = chartData.xMin-0.5F;
			xAxis.customAxisMin = true;
			xAxis.axisMinimum = minValue;
			this.combinedChart.getXAxis().setAxisMaximum(chartData.xMax+0.5F);
			// Range example: xMin 2.1 and xMax 4.5 give an axis from 1.6 to 5.0, a range of 3.4.
			xAxis.axisRange = Math.abs(minValue-xAxis.axisMaximum);
		    this.combinedChart.setData(chartData);

		    this.combinedChart.getXAxis().textColor = this.getColor(R.color.week_history_text_color);
		    
		    if (preferences.isWhiteTheme())
			{
		    	// The text color set just above is replaced according to the theme: white theme
		    	// keeps the history color, every other theme uses white.
		    	this.combinedChart.getXAxis().textColor = this.getColor(R.color.week_history_text_color);
			}
		    else
		    {
		    	this.combinedChart.getXAxis().textColor = this.getColor(R.color.white);
		    }
		    
		    this.combinedChart.getXAxis().setTextSize(this.chartScaleX);
		    this.combinedChart.invalidate();
		}
		catch (Exception e)
		{
			this.getString(R.string.error);
			e.toString();
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) 
	{
		// Read back in onCreate so the same chart type is shown after recreation.
		outState.putInt("TYPE", this.chartType);
		
	    // call superclass to save any view hierarchy
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public final ArrayList buildChartEntries()
	{
		return null;
	}
	
	@Override
	public final void refreshChart()
	{
		// Clears any highlighted value without calling the selection listener.
		this.combinedChart.highlightValue(null, false);
	}
	
	public final BarData buildChartData()
	{
		BarData result = null;
		
		try
		{
			final ArrayList entries1 = new ArrayList<>();
			final ArrayList entries3 = new ArrayList<>();

			// Draws indices from the max bar's position up to, but not including, the min bar's
			// position; max 2 and min 5 give records 2, 3 and 4.
			for (int i=this.maxSeekBar.getProgress();i<this.minSeekBar.getProgress();i++)
		    {
				WeekHistoryBeanBox history = this.historyBox.get(i);

				//TSS
				entries1.add(new BarEntry(i+0.1F, history.getTss()/7.0F,history));

				//TEMPS
				entries3.add(new BarEntry(i+0.5F, history.getTime()*10L/3600.0F,history));
		    }

			BarDataSet set1 = new BarDataSet(entries1, "TSS");
			set1.setColor(this.getColor(R.color.red));
		    set1.valueTextSize = Utils.convertDpToPixel(this.chartScaleX);
		    
		    BarDataSet set2 = new BarDataSet(entries3, this.getString(R.string.week_days));
			set2.setColor(this.getColor(R.color.blue));
		    set2.valueTextSize = Utils.convertDpToPixel(this.chartScaleX);
		    
		    // Bar data colors
		    //-------------------------------------------------------------------------------------
		    
		    set1.setValueTextColor(this.getColor(R.color.red));
		    
		    if (preferences.isWhiteTheme())
			{
		    	set2.setValueTextColor(this.getColor(R.color.week_history_text_color));
		    	this.combinedChart.getAxisLeft().textColor = this.getColor(R.color.week_history_text_color);
		    	// In the white theme, the TSS value text uses the dark primary color instead of
		    	// red.
		    	set1.setValueTextColor(this.getColor(R.color.primary_dark));
			}
		    else
			{
		    	set2.setValueTextColor(this.getColor(R.color.white));
		    	this.combinedChart.getAxisLeft().textColor = this.getColor(R.color.white);
			}
		    
		    //-------------------------------------------------------------------------------------

		    this.combinedChart.getAxisLeft().setTextSize(this.chartScaleX);
		    this.combinedChart.getAxisRight().setTextSize(this.chartScaleX);
		    
		    this.combinedChart.getAxisRight().textColor = this.getColor(R.color.red);
		    
		    this.combinedChart.getXAxis().refreshLabels();
			this.combinedChart.getXAxis().labelRotationAngle = -45;
			this.combinedChart.setExtraTopOffset(10.0F);
			// Labels are rotated by -45 degrees and formatted by a helper built with this
			// activity.
			this.combinedChart.getXAxis().valueFormatter = new ValueFormatterHelper(this,2);

			// The time set is added before the TSS set; null is returned if anything above throws.
			result = new BarData(set2,set1);
		}
		catch (Exception ex)
		{
			this.getString(R.string.error);
			ex.toString();
		}
		
		return result;
	}
	
	/**
	 * Loads chart history
	 */
	public final void loadHistoryRange(long startTime, long endTime, boolean useTSS)
	{
		// Plays the toast sound, then loads the range on the loader's own task; the flag is passed
		// on unchanged.
		ToastHelper.getInstance().showToast(this, R.raw.main_toast);

        DateUtils.formatDate("yyyy/MM/dd", DateUtils.toDate(startTime));
        DateUtils.formatDate("yyyy/MM/dd", DateUtils.toDate(endTime));

        final WeekHistoryLoader historyLoader = new WeekHistoryLoader( this,startTime,endTime,useTSS);
		historyLoader.execute2(new String[0]);
	}
}

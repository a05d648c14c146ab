/*
 * Binds weekly training history records to list rows. getView inflates a row only when no recycled
 * view is given, then fills the date range, load figures, distance and editable comment. It then
 * calls bindSummary for the planned-versus-done bars. When a following item exists and this week's
 * TSS and time are both positive, it also shows the percentage change against that item. Binding
 * errors are reported and the row is still returned, so one bad record does not break the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;

import java.util.Calendar;
import java.util.List;

public final class StatsAdapter extends ArrayAdapter {
   /**
    * Fills the weekly target bars. On any failure the summary section is hidden.
    */
   public final void bindSummary(View view, WeekHistoryBeanBox weekBean) {
      try {
         View weeklyBar = view.findViewById(R.id.weeklyBar);
         view.findViewById(R.id.stats_adapter_view).setVisibility(View.VISIBLE);
         if (this.getContext() instanceof Activity_WeekHistory) {
            weeklyBar.setOnClickListener(new ActivityClickListener(12, this, weekBean));
         } else {
            weeklyBar.setOnClickListener(null);
         }

         // A planned value wins when it is positive and the actual one is used otherwise, so with
         // no plan the bar's maximum equals its progress and it shows full.
         int tss = weekBean.getPlanedTss() > 0 ? weekBean.getPlanedTss() : weekBean.getTss();
         long ctx = weekBean.getPlanedTime() > 0L ? weekBean.getPlanedTime() : weekBean.getTime();
         ProgressBar tssProgress = (ProgressBar)view.findViewById(R.id.tssProgress);
         ProgressBar timeProgress = (ProgressBar)view.findViewById(R.id.timeProgress);
         TextView tssText = (TextView)view.findViewById(R.id.tssText_69e);
         TextView timeText = (TextView)view.findViewById(R.id.timeText);
         tssProgress.setMax(tss);
         // Time is narrowed to int because the bar takes int limits.
         timeProgress.setMax(Long.valueOf(ctx).intValue());
         tssText.setText(NumberFormats.formatTss(tss));
         timeText.setText(NumberFormats.formatDuration(ctx));
         // The final text is actual over target: planned 400 with actual 250 shows "250/400", with
         // the bar at 250 of 400.
         tssText.setText(weekBean.getTss() + "/" + tss);
         timeText.setText(NumberFormats.formatDuration(weekBean.getTime()) + "/" + NumberFormats.formatDuration(ctx));
         tssProgress.setProgress(weekBean.getTss());
         timeProgress.setProgress(Long.valueOf(weekBean.getTime()).intValue());
      } catch (Exception e) {
         ErrorReporter2.getInstance().report(e);
         view.findViewById(R.id.stats_adapter_view).setVisibility(View.GONE);
      }

   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View rowView = convertView;

      try {
         // Recycled rows are reused as they are, and only a null convertView is inflated.
         if (convertView == null) {
            rowView = ((BaseActivity)this.getContext()).getLayoutInflater().inflate(R.layout.stats_adapter_item, parent, false);
         }

         // If binding fails, the inflated row is still returned.
         try {
            WeekHistoryBeanBox weekBean = (WeekHistoryBeanBox)this.getItem(position);
            TextView dateView = (TextView)rowView.findViewById(R.id.dateView_6f6);
            TextView tssView = (TextView)rowView.findViewById(R.id.tssValueView);
            TextView timeView = (TextView)rowView.findViewById(R.id.timeView_6ff);
            TextView atlView = (TextView)rowView.findViewById(R.id.atlView);
            TextView ctlView = (TextView)rowView.findViewById(R.id.ctlView);
            TextView tsbView = (TextView)rowView.findViewById(R.id.tsbView);
            TextView calorieView = (TextView)rowView.findViewById(R.id.caloriesText);
            TextView disanceView = (TextView)rowView.findViewById(R.id.metricLabel27);
            TextView ascentView = (TextView)rowView.findViewById(R.id.hrText);
            EditText commentView = (EditText)rowView.findViewById(R.id.commentsView);
            Calendar startCal = DateUtils.toCalendar(weekBean.getDatetime());
            Calendar endCal = (Calendar)startCal.clone();
            // A week shown as start to start+6 days, e.g. the 1st to the 7th.
            endCal.add(Calendar.DAY_OF_MONTH, 6);
            dateView.setText(DateUtils.formatDate(startCal) + " - " + DateUtils.formatDate(endCal));
            tssView.setText(this.getContext().getString(R.string.stats_adapter_tss_view) + ": " + weekBean.getTss());
            timeView.setText(NumberFormats.formatDuration(weekBean.getTime()));
            atlView.setText(weekBean.getAtl() + "");
            ctlView.setText(weekBean.getCtl() + "");
            tsbView.setText(weekBean.getTsb() + "");
            calorieView.setText(weekBean.getCalories() + "");
            ascentView.setText(weekBean.getAscend() + "");
            // Values above 1000 are shown as whole km and values up to 1000 as whole metres; for
            // example, 2600 gives "3 km" after %.0f rounding.
            float distance = weekBean.getDistance();
            if (distance > 1000.0F) {
               disanceView.setText(String.format("%.0f km", distance / 1000.0F));
            } else {
               disanceView.setText(String.format("%.0f m", distance));
            }

            commentView.setText(weekBean.getComments());
            commentView.setHint(this.getContext().getString(R.string.stats_adapter_comment_view_hint));
            // Comment edits are handled on focus change, with the bean and the field passed in.
            commentView.setOnFocusChangeListener(new FocusListener(weekBean, commentView, 1));
            this.bindSummary(rowView, weekBean);
            TableLayout historyTable = (TableLayout)rowView.findViewById(R.id.historyTable);
            long time;
            int tss;
            // TSS and time must both be positive for a comparison; otherwise both fall to zero and
            // the table is hidden.
            if (weekBean.getTss() > 0 && weekBean.getTime() > 0L) {
               tss = weekBean.getTss();
               time = weekBean.getTime();
            } else {
               tss = 0;
               time = 0L;
            }

            // The item at position + 1 must exist, so the last row never shows the comparison
            // table.
            if (position < this.getCount() - 1 && tss > 0 && time > 0L) {
               historyTable.setVisibility(View.VISIBLE);
               WeekHistoryBeanBox previousItem = (WeekHistoryBeanBox)this.getItem(position + 1);
               TextView prevTssVal = (TextView)rowView.findViewById(R.id.prevTssVal);
               TextView prevTimeVal = (TextView)rowView.findViewById(R.id.prevTimeVal);
               double tssChange;
               if (previousItem.getTss() > 0) {
                  // The change is relative to the next item: 150 against 100 gives (150 − 100) /
                  // 100 = 0.5, which percentFormat then formats.
                  tssChange = (double)tss - (double)previousItem.getTss();
                  tssChange /= (double)previousItem.getTss();
                  prevTssVal.setText(NumberFormats.percentFormat.format(tssChange));
               } else {
                  // A zero in the compared item shows "-" instead of dividing by zero.
                  prevTssVal.setText("-");
               }

               if (previousItem.getTime() > 0L) {
                  tssChange = (double)time - (double)previousItem.getTime();
                  tssChange /= (double)previousItem.getTime();
                  prevTimeVal.setText(NumberFormats.percentFormat.format(tssChange));
               } else {
                  prevTimeVal.setText("-");
               }
            } else {
               historyTable.setVisibility(View.GONE);
            }
         } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
         }
      } catch (Exception e) {
         ErrorReporter2.getInstance().report(e);
      }

      return rowView;
   }

   public StatsAdapter(Context context, int resourceId, List objects) {
      super(context, resourceId, objects);
   }
}

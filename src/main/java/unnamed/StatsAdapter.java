package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;

import java.util.Calendar;
import java.util.List;

public final class StatsAdapter extends ArrayAdapter {
   /**
    * Fills the weekly target bars. On any failure the summary section is hidden (8 is View.GONE).
    */
   public final void bindSummary(View view, WeekHistoryBeanBox weekBean) {
      try {
         View weeklyBar = view.findViewById(2131363577);
         view.findViewById(2131363310).setVisibility(View.VISIBLE);
         if (this.getContext() instanceof Activity_WeekHistory) {
            // Click handling applies only inside Activity_WeekHistory. Elsewhere the listener is
            // cleared, so a recycled row keeps no stale handler.
            weeklyBar.setOnClickListener(new ActivityClickListener(12, this, weekBean));
         } else {
            weeklyBar.setOnClickListener(null);
         }

         // The target prefers planned values when they are positive, otherwise actual values. With
         // planned 400, actual 250: bar max 400, text "250/400".
         int tss = weekBean.getPlanedTss() > 0 ? weekBean.getPlanedTss() : weekBean.getTss();
         long ctx = weekBean.getPlanedTime() > 0L ? weekBean.getPlanedTime() : weekBean.getTime();
         ProgressBar tssProgress = (ProgressBar)view.findViewById(2131363488);
         ProgressBar timeProgress = (ProgressBar)view.findViewById(2131363430);
         TextView tssText = (TextView)view.findViewById(2131363486);
         TextView timeText = (TextView)view.findViewById(2131363424);
         tssProgress.setMax(tss);
         // Duration is narrowed to int for the progress bar.
         timeProgress.setMax(Long.valueOf(ctx).intValue());
         tssText.setText(NumberFormats.formatTss(tss));
         timeText.setText(NumberFormats.formatDuration(ctx));
         // Overwrites the text set above with "actual/target".
         tssText.setText(weekBean.getTss() + "/" + tss);
         timeText.setText(NumberFormats.formatDuration(weekBean.getTime()) + "/" + NumberFormats.formatDuration(ctx));
         tssProgress.setProgress(weekBean.getTss());
         timeProgress.setProgress(Long.valueOf(weekBean.getTime()).intValue());
      } catch (Exception e) {
         ErrorReporter2.getInstance().report(e);
         view.findViewById(2131363310).setVisibility(View.GONE);
      }

   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View rowView = convertView;

      try {
         // Inflates only when there is no recycled view, so every field below must be reset for
         // each bind.
         if (convertView == null) {
            rowView = ((BaseActivity)this.getContext()).getLayoutInflater().inflate(2131558753, parent, false);
         }

         // Inner catch reports binding errors but still returns the row.
         try {
            WeekHistoryBeanBox weekBean = (WeekHistoryBeanBox)this.getItem(position);
            TextView dateView = (TextView)rowView.findViewById(2131363574);
            TextView tssView = (TextView)rowView.findViewById(2131363585);
            TextView timeView = (TextView)rowView.findViewById(2131363583);
            TextView atlView = (TextView)rowView.findViewById(2131362020);
            TextView ctlView = (TextView)rowView.findViewById(2131362259);
            TextView tsbView = (TextView)rowView.findViewById(2131363483);
            TextView calorieView = (TextView)rowView.findViewById(2131362174);
            TextView disanceView = (TextView)rowView.findViewById(2131362353);
            TextView ascentView = (TextView)rowView.findViewById(2131362018);
            EditText commentView = (EditText)rowView.findViewById(2131362225);
            Calendar startCal = DateUtils.toCalendar(weekBean.getDatetime());
            Calendar endCal = (Calendar)startCal.clone();
            // A week shown as start to start+6 days, e.g. the 1st to the 7th.
            endCal.add(Calendar.DAY_OF_MONTH, 6);
            dateView.setText(DateUtils.formatDate(startCal) + " - " + DateUtils.formatDate(endCal));
            tssView.setText(this.getContext().getString(2131952472) + ": " + weekBean.getTss());
            timeView.setText(NumberFormats.formatDuration(weekBean.getTime()));
            atlView.setText(weekBean.getAtl() + "");
            ctlView.setText(weekBean.getCtl() + "");
            tsbView.setText(weekBean.getTsb() + "");
            calorieView.setText(weekBean.getCalories() + "");
            ascentView.setText(weekBean.getAscend() + "");
            float distance = weekBean.getDistance();
            // Strictly above 1000 m switches to km with no decimals: 1500 gives "2 km", while
            // exactly 1000 shows "1000 m".
            if (distance > 1000.0F) {
               disanceView.setText(String.format("%.0f km", distance / 1000.0F));
            } else {
               disanceView.setText(String.format("%.0f m", distance));
            }

            commentView.setText(weekBean.getComments());
            commentView.setHint(this.getContext().getString(2131953075));
            // A fresh listener is bound on every bind, so a recycled row edits the current bean.
            commentView.setOnFocusChangeListener(new FocusListener(weekBean, commentView, 1));
            this.bindSummary(rowView, weekBean);
            TableLayout historyTable = (TableLayout)rowView.findViewById(2131363578);
            long time;
            int tss;
            // The comparison needs both TSS and time positive. Otherwise both are treated as zero
            // and the table is hidden.
            if (weekBean.getTss() > 0 && weekBean.getTime() > 0L) {
               tss = weekBean.getTss();
               time = weekBean.getTime();
            } else {
               tss = 0;
               time = 0L;
            }

            // The last row has no following item to compare against. position + 1 is the week
            // shown as "previous".
            if (position < this.getCount() - 1 && tss > 0 && time > 0L) {
               historyTable.setVisibility(View.VISIBLE);
               WeekHistoryBeanBox previousItem = (WeekHistoryBeanBox)this.getItem(position + 1);
               TextView prevTssVal = (TextView)rowView.findViewById(2131363586);
               TextView prevTimeVal = (TextView)rowView.findViewById(2131363584);
               double tssChange;
               if (previousItem.getTss() > 0) {
                  // Relative change (current - previous) / previous; 300 against 200 gives 0.5
                  // before formatting.
                  tssChange = (double)tss - (double)previousItem.getTss();
                  tssChange /= (double)previousItem.getTss();
                  prevTssVal.setText(NumberFormats.percentFormat.format(tssChange));
               } else {
                  prevTssVal.setText("-");
               }

               if (previousItem.getTime() > 0L) {
                  // The same variable is reused for the time change.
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

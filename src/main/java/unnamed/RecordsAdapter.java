/*
 * One list adapter serving three views chosen by the constructor: a list of appreciations for the
 * signed-in user, a list of power records with a summary row, and seven weekday header cells for a
 * calendar. data and owner are untyped and hold a different object per mode, so every method casts
 * them according to viewMode. getView builds and wires each row, and clicks are handed to separate
 * listener classes that receive this adapter, the item or its position.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.emoji2.widget.EmojiEditText;
import androidx.emoji2.widget.EmojiTextView;

import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.view.BaseCellView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Records;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.Appreciation;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class RecordsAdapter extends ArrayAdapter {
   // 0 = appreciations, 1 = records, 2 = weekday header cells
   public final int viewMode;
   /**
    * Mode 2 starts with this null; getCount, getItem and getView in that mode fail until
    * buildWeekdayCells has filled it.
    */
   public Object data;
   /**
    * The mode 2 constructor leaves this unset; a calendar view must be assigned before getView
    * runs, because the default branch casts it.
    */
   public Object owner;

   public RecordsAdapter(Context context, int resource) {
      super(context, resource);
      this.viewMode = 2;
   }

   /**
    * Mode 0: the list holds Appreciation items, and the current user is fetched once here and kept
    * for the writer checks in getView.
    */
   public RecordsAdapter(BaseActivity activity, ArrayList list) {
      super(activity, R.layout.records_adapter_item_155, list);
      this.viewMode = 0;
      this.owner = activity;
      this.data = PreferencesHelper.getInstance().getUser();
   }

   /**
    * Mode 1: the list holds RecordBox items, and the records bean singleton supplies the summary
    * row's values.
    */
   public RecordsAdapter(Activity_Records activity, List list) {
      super(activity, R.layout.records_adapter_item, list);
      this.viewMode = 1;
      this.owner = activity;
      this.data = RecordsBean.getInstance();
   }

   /**
    * Fills one value/date pair from a record, starting both at "--" so a zero value or zero
    * timestamp leaves the placeholder; for example a value of 251.6 is shown rounded as "252". The
    * date becomes tappable only when a timestamp exists, and the action button is wired only when
    * buttonId is positive, so passing 0 skips it; in every shown call defaultDuration receives a
    * string resource id.
    */
   public void bindRecordCell(View view, int valueId, int dateId, int buttonId, int defaultDuration, RecordBox recordBox) {
      TextView valueView = (TextView) view.findViewById(valueId);
      TextView dateView = (TextView) view.findViewById(dateId);
      dateView.setText("--");
      valueView.setText("--");
      if (recordBox.getValue() > 0.0F) {
         valueView.setText(String.format("%.0f", Float.valueOf(recordBox.getValue())));
      }

      if (recordBox.getTimestamp() > 0L) {
         dateView.setText(DateUtils.formatDate("dd/MM/yy", Long.valueOf(recordBox.getTimestamp())));
         dateView.setOnClickListener(new RecordDateClickListener(this, recordBox, 1));
      }

      if (buttonId > 0) {
         ((ImageButton) view.findViewById(buttonId)).setOnClickListener(new ItemClickListener(this, defaultDuration, 4, recordBox));
      }
   }

   /**
    * Fills the summary row: the vomax value with two decimals and its date, or "--" for both when
    * it is absent or not positive, then eight record cells, each from its own RecordsBean getter
    * into its own views.
    */
   public void bindVomaxCell(View view) {
      RecordsBean records = (RecordsBean) this.data;
      if (records.getVomax() != null && records.getVomax().getValue() > 0.0F) {
         ((TextView) view.findViewById(R.id.ftpValueHelp))
               .setText(String.format("%.2f", Float.valueOf(records.getVomax().getValue())));
         ((TextView) view.findViewById(R.id.records_adapter_view_6e5))
               .setText(DateUtils.formatDate("dd/MM/yy", Long.valueOf(records.getVomax().getTimestamp())));
      } else {
         ((TextView) view.findViewById(R.id.ftpValueHelp)).setText("--");
         ((TextView) view.findViewById(R.id.records_adapter_view_6e5)).setText("--");
      }

      ((ImageButton) view.findViewById(R.id.records_adapter_view)).setOnClickListener(new AdapterActionListener(this, 1));
      this.bindRecordCell(view, R.id.estimatedMinutePower, R.id.records_adapter_bind_record_cell_111, R.id.records_adapter_bind_record_cell_146, R.string.records_adapter_bind_record_cell_22d, records.getBme());
      this.bindRecordCell(view, R.id.power5sText, R.id.records_adapter_bind_record_cell_f9, R.id.records_adapter_bind_record_cell_144, R.string.records_adapter_bind_record_cell_223, records.getB5me());
      this.bindRecordCell(view, R.id.power20mText, R.id.records_adapter_bind_record_cell_f3, R.id.records_adapter_bind_record_cell_141, R.string.records_adapter_bind_record_cell_21f, records.getB20me());
      this.bindRecordCell(view, R.id.power60sText, R.id.records_adapter_bind_record_cell_fb, R.id.records_adapter_bind_record_cell_145, R.string.records_adapter_bind_record_cell_224, records.getB60me());
      this.bindRecordCell(view, R.id.power120sText, R.id.records_adapter_bind_record_cell, R.id.records_adapter_bind_record_cell_13f, R.string.records_adapter_bind_record_cell, records.getB120me());
      this.bindRecordCell(view, R.id.power180sText, R.id.records_adapter_bind_record_cell_f1, R.id.records_adapter_bind_record_cell_140, R.string.records_adapter_bind_record_cell_21e, records.getB180me());
      this.bindRecordCell(view, R.id.power240sText, R.id.records_adapter_bind_record_cell_f5, R.id.records_adapter_bind_record_cell_142, R.string.records_adapter_bind_record_cell_220, records.getB240me());
      this.bindRecordCell(view, R.id.power300sText, R.id.records_adapter_bind_record_cell_f7, R.id.records_adapter_bind_record_cell_143, R.string.records_adapter_bind_record_cell_221, records.getB300me());
   }

   /**
    * Builds the seven header cells in display order for the current locale; getShortWeekdays
    * leaves index 0 unused and holds days at 1 through 7, so the loop starts at 1.
    */
   public void buildWeekdayCells(int firstDayOfWeek) {
      String[] shortWeekdays = new DateFormatSymbols(getContext().getResources().getConfiguration().locale)
            .getShortWeekdays();
      this.data = new WeekdayCell[7];

      for (int day = 1; day < shortWeekdays.length; ++day) {
         WeekdayCell cell = new WeekdayCell();
         cell.dayOfWeek = day;
         cell.title = shortWeekdays[day];
         // rotate so that the first day of the week lands in position 0
         int position = day - firstDayOfWeek;
         // With firstDayOfWeek 2, day 2 lands at 0 and day 1 wraps from -1 to 6; with
         // firstDayOfWeek 0, day 7 would map to index 7 and overflow the array.
         if (position < 0) {
            position += 7;
         }

         ((WeekdayCell[]) this.data)[position] = cell;
      }
   }

   @Override
   public int getCount() {
      // Mode 2 counts the weekday array, 7 cells, instead of the backing list, which that
      // constructor never fills.
      switch (this.viewMode) {
      case 2:
         return ((WeekdayCell[]) this.data).length;
      default:
         return super.getCount();
      }
   }

   @Override
   public Object getItem(int position) {
      switch (this.viewMode) {
      case 2:
         return ((WeekdayCell[]) this.data)[position];
      default:
         return super.getItem(position);
      }
   }

   @Override
   public final View getView(int position, View view, ViewGroup group) {
      View rowView = view;
      switch (this.viewMode) {
      case 0: {
         User user = (User) this.data;
         BaseActivity activity = (BaseActivity) this.owner;
         // A recycled row is reused as is; only when none is given is a new one inflated, and if
         // that fails the error is reported and null is returned.
         if (view == null) {
            try {
               rowView = activity.getLayoutInflater().inflate(R.layout.records_adapter_item_155, group, false);
            } catch (Exception e) {
               ErrorReporter2.getInstance().report(e);
               return rowView;
            }
         }

         try {
            Appreciation item = (Appreciation) this.getItem(position);
            EmojiTextView messageView = (EmojiTextView) rowView.findViewById(R.id.messageView);
            TextView writerView = (TextView) rowView.findViewById(R.id.writerView);
            RatingBar ratingBar = (RatingBar) rowView.findViewById(R.id.bar);
            TextView dateView = (TextView) rowView.findViewById(R.id.dateView_52b);
            writerView.setText(item.getWriter());
            ratingBar.setRating(item.getRating());
            messageView.setText(item.getMessage());
            Long date = item.getDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            dateView.setText(DateUtils.formatCalendar(calendar));
            ImageButton sendButton = (ImageButton) rowView.findViewById(R.id.sendButton_15d);
            ImageButton editButton = (ImageButton) rowView.findViewById(R.id.imageButton);
            ImageButton doneButton = (ImageButton) rowView.findViewById(R.id.imageButton2);
            ImageButton deleteButton = (ImageButton) rowView.findViewById(R.id.commentButton);
            deleteButton.setOnClickListener(new AppreciationDeleteListener(position, 0, this));
            boolean isWriter;
            // The current user is the writer only when their uuid is set and equals the item's
            // writer uuid, so a null user uuid always means not the writer.
            if (user.getUuid() != null && user.getUuid().equals(item.getWriterUuid())) {
               isWriter = true;
            } else {
               isWriter = false;
            }

            EmojiEditText messageInput = (EmojiEditText) rowView.findViewById(R.id.messageInput);
            EmojiTextView messageText = (EmojiTextView) rowView.findViewById(R.id.messageText_52e);
            messageInput.setText(item.getMessage());
            messageText.setText(item.getMessage());
            editButton.setOnClickListener(new ToggleViewClickListener(isWriter, messageInput, messageText, messageView, editButton, doneButton));
            doneButton.setOnClickListener(new AppreciationSaveListener(messageInput, messageText, messageView, editButton, doneButton, 1));
            sendButton.setOnClickListener(new ClickHandler2(this, item, messageInput, ratingBar, position, 1));
            // Writers get an editable rating and the send button; callOnClick on the edit or done
            // button runs its listener right away, so the text views start in the matching state.
            // Writers see delete only once a rating above 0 exists.
            if (isWriter) {
               sendButton.setVisibility(View.VISIBLE);
               messageText.setVisibility(View.GONE);
               if (item.getRating() > 0.0F) {
                  deleteButton.setVisibility(View.VISIBLE);
               } else {
                  deleteButton.setVisibility(View.GONE);
               }

               editButton.callOnClick();
               doneButton.setVisibility(View.GONE);
               messageInput.setClickable(true);
               ratingBar.setIsIndicator(false);
            } else {
               deleteButton.setVisibility(View.GONE);
               ratingBar.setIsIndicator(true);
               sendButton.setVisibility(View.GONE);
               deleteButton.setVisibility(View.GONE);
               doneButton.callOnClick();
            }

            // Special access overrides the writer checks above and always shows delete, so it has
            // to come after them.
            if (activity.hasSpecialAccess()) {
               deleteButton.setVisibility(View.VISIBLE);
            }
            ButtonWords.followButtons(editButton, doneButton, sendButton, deleteButton);

            return rowView;
         } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
         }

         return rowView;
      }
      case 1:
         try {
            // This mode ignores the recycled view and inflates a new row on every call.
            LayoutInflater layoutInflater = ((Activity_Records) this.owner).getLayoutInflater();
            RecordBox item = (RecordBox) this.getItem(position);
            // A record with both value and timestamp 0 is taken as the summary row and gets its
            // own layout, filled from the records bean rather than from the item.
            if (item.getValue() == 0.0F && item.getTimestamp() == 0L) {
               rowView = layoutInflater.inflate(R.layout.records_adapter_item_156, group, false);
               this.bindVomaxCell(rowView);
            } else {
               rowView = layoutInflater.inflate(R.layout.records_adapter_item, group, false);
               ImageButton deleteButton = (ImageButton) rowView.findViewById(R.id.commentButton);
               ImageButton resetButton = (ImageButton) rowView.findViewById(R.id.addButton);
               // View R.id.activity_list_adapter_view_2cc is shown only on the row at position 1.
               if (position == 1) {
                  rowView.findViewById(R.id.activity_list_adapter_view_2cc).setVisibility(View.VISIBLE);
               } else {
                  rowView.findViewById(R.id.activity_list_adapter_view_2cc).setVisibility(View.GONE);
               }

               deleteButton.setVisibility(View.VISIBLE);
               resetButton.setOnClickListener(new AdapterActionListener(this, 0));
               // With two rows or fewer, delete is hidden but keeps its space (INVISIBLE) and gets
               // no listener.
               if (this.getCount() <= 2) {
                  deleteButton.setVisibility(View.INVISIBLE);
               } else {
                  deleteButton.setVisibility(View.VISIBLE);
                  deleteButton.setOnClickListener(new RecordDateClickListener(this, item, 0));
               }
               ButtonWords.followButtons(deleteButton);

               // Passing 0 as buttonId skips the action button in bindRecordCell.
               this.bindRecordCell(rowView, R.id.txtPowerThreshold, R.id.records_adapter_bind_record_cell_1e1, 0, 0, item);
               // Without a stored wkg the value is derived from the user's current weight, for
               // example 300 / 75 = "4.00"; otherwise the weight is derived back from the record,
               // for example 300 / 4.0 = 75.
               if (item.getWkg() == 0.0F) {
                  ((TextView) rowView.findViewById(R.id.wkgView))
                        .setText(String.format("%.2f",
                              Float.valueOf(item.getValue() / PreferencesHelper.getInstance().getUser().getWeight())));
                  TextView weightView = (TextView) rowView.findViewById(R.id.weight_705);
                  double weight = PreferencesHelper.getInstance().getUser().getWeight();
                  weightView.setText(NumberFormats.decimalFormat.format(weight));
               } else {
                  ((TextView) rowView.findViewById(R.id.wkgView))
                        .setText(String.format("%.2f", Float.valueOf(item.getWkg())));
                  TextView weightView = (TextView) rowView.findViewById(R.id.weight_705);
                  double weight = item.getValue() / item.getWkg();
                  weightView.setText(NumberFormats.decimalFormat.format(weight));
               }
            }
         } catch (Exception e) {
            // Errors are logged, and the row built so far, or the recycled view if inflation never
            // ran, is returned.
            ErrorLogger.log(e, "error loading record ", "RecordAdapter");
         }

         return rowView;
      default: {
         // The calendar may supply the cell; if it returns null, a plain BaseCellView is created
         // instead.
         TextView cellView = ((FlexibleCalendarView.CalendarView) this.owner).getDayOfWeekCellView(position, view, group);
         String displayValue = null;
         if (cellView == null) {
            cellView = new BaseCellView(this.getContext());
         }

         WeekdayCell day = ((WeekdayCell[]) this.data)[position];
         // isEmpty(null) is true, so the cell always shows the day's short title.
         cellView.setText(TextUtils.isEmpty(null) ? day.title : displayValue);
         return cellView;
      }
      }
   }

   @Override
   public boolean isEnabled(int position) {
      // Header cells report as disabled, so the list treats them as not clickable.
      switch (this.viewMode) {
      case 2:
         return false;
      default:
         return super.isEnabled(position);
      }
   }
}

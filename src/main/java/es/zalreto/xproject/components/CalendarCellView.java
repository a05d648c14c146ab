/*
 * A calendar day cell that draws one coloured dot per event in a row centred in the cell, sized by
 * the event's workout time, plus a check icon for events with status DONE. setEvents filters and
 * colours the events, then resets the first dot's x and calls onSizeChanged. onSizeChanged sets
 * dotY, the icon and its offset, and the first dot's x, and onDraw only reads these fields. Dot
 * centres are 2 × (dotSize + dotGap) = 30 pixels apart.
 */
package es.zalreto.xproject.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.p_v.flexiblecalendar.view.BaseCellView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import es.zalreto.xproject.R;

import unnamed.CalendarEvent;

public class CalendarCellView extends BaseCellView {
   /**
    * Holds only CalendarEvent items, each given a paint by setEvents.
    */
   public ArrayList events;
   public int firstDotX;
   public Drawable doneIcon;
   public float iconOffsetX;
   public final int dotGap;
   public final int dotSize;
   public int dotY;

   public CalendarCellView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // A sentinel meaning the first dot's x is not computed yet. Only onSizeChanged sets it,
      // and setEvents resets it so it is computed again for the new events.
      this.firstDotX = Integer.MIN_VALUE;
      this.dotSize = 10;
      this.dotGap = 5;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (this.events != null) {
         int eventSize = this.events.size();

         for(int i = 0; i < eventSize; ++i) {
            CalendarEvent event = (CalendarEvent)this.events.get(i);
            // The radius is dotSize × time / 3600, clamped to between 5 and 50. A time of 5400
            // gives 15, and a time of 0 gives 5.
            long scale = (long)this.dotSize * event.item.workout.time / 3600L;
            // With 3 events on a cell 100 pixels wide, firstDotX is 20, so the dots land at 20, 50
            // and 80.
            int dotX = this.firstDotX + i * 2 * (this.dotSize + this.dotGap);
            canvas.drawCircle((float)dotX, (float)this.dotY, (float)Math.min(Math.max(scale, 5L), 50L), ((CalendarEvent)this.events.get(i)).paint);
            if ("DONE".equals(event.item.status) && this.doneIcon != null) {
               // Every DONE event draws the icon at the same spot, 10 pixels down and iconOffsetX
               // across. The translation is then undone so later dots are not shifted.
               canvas.translate(this.iconOffsetX, 10.0F);
               doneIcon.draw(canvas);
               canvas.translate(-this.iconOffsetX, -10.0F);
            }
         }
      }
   }

   @Override
   public final void onSizeChanged(int currentWidth, int currentHeight, int oldWidth, int oldHeight) {
      super.onSizeChanged(currentWidth, currentHeight, oldWidth, oldHeight);
      if (this.events != null) {
         int numEvents = this.events.size();
         Paint fakePaint = new Paint();
         fakePaint.setTextSize(this.getTextSize());
         Rect bounds = new Rect();
         fakePaint.getTextBounds("31", 0, 1, bounds);
         int maxBottomSpace = this.getHeight() * 3;
         // dotY is a quarter of the text height plus three times the cell height: a 100-pixel cell
         // with 20-pixel text gives (20 + 300) / 4 = 80.
         this.dotY = (bounds.height() + maxBottomSpace) / 4;

         int iconSize = getWidth() / 4;
         // At width 100, the icon is 25 pixels and the offset 37.5, so the icon spans 37.5 to 62.5
         // and sits centred.
         this.iconOffsetX =  (float)(iconSize * 3) / 2;

         this.doneIcon = AppCompatResources.getDrawable(this.getContext(), R.drawable.ic_check);
         if (doneIcon != null) doneIcon.setBounds(0, 0, iconSize, iconSize);

         // A later size change with the same events keeps the value from the first sizing.
         if (this.firstDotX == Integer.MIN_VALUE) {
            int cardCenterX = this.getWidth() / 2;
            int firstPosition = cardCenterX - numEvents / 2 * 2 * (this.dotGap + this.dotSize);
            this.firstDotX = firstPosition;
            // With an even count, the row shifts right by half a step to stay centred: 2 events at
            // width 100 start at 50 − 30 + 15 = 35, giving dots at 35 and 65.
            if (numEvents % 2 == 0) {
               this.firstDotX += this.dotSize + this.dotGap;
            }
         }
      }

   }

   public void setEvents(List<? extends CalendarEvent> events) {
      // A null list leaves the current events and layout untouched.
      if (events != null) {
         this.events = new ArrayList(events.size());
         ArrayList tempList = new ArrayList();
         boolean hasDone = false;
         Iterator iterator = events.iterator();

         while(iterator.hasNext()) {
            CalendarEvent event = (CalendarEvent)iterator.next();
            // Any status other than PLANNED counts here, not only DONE.
            if (!"PLANNED".equals(event.item.status)) {
               hasDone = true;
            }
            tempList.add(event);
         }

         iterator = tempList.iterator();

         // Planned events are hidden as soon as any event is not planned.
         while(iterator.hasNext()) {
            CalendarEvent event = (CalendarEvent)iterator.next();
            // Flag 1 is Paint.ANTI_ALIAS_FLAG. Every event gets a paint, including those dropped
            // just below.
            Paint paint = new Paint(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.getContext().getColor(event.getColorRes()));
            event.paint = paint;
            // Statuses PLANNED and DONE keep only the DONE event, while a list of only PLANNED
            // events keeps all of them.
            if (!hasDone || !"PLANNED".equals(event.item.status)) {
               this.events.add(event);
            }
         }

         this.firstDotX = Integer.MIN_VALUE;
         // With no width yet, the first layout calls onSizeChanged later. Otherwise it is called
         // now with unchanged sizes so positions are recomputed for the new events.
         if (this.getWidth() > 0) {
            this.onSizeChanged(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
         }
         this.invalidate();
         this.requestLayout();
      }

   }
}

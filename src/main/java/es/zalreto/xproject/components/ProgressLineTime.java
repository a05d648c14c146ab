/*
 * Shows progress through a run of known duration as a cursor at elapsed / duration of the view
 * width. The cursor is drawn as a line or a translucent band. When altimetry data and a marker
 * icon are set, it is instead a marker placed at the elevation for the current time. start() sets
 * the duration and the redraw throttle; addDistance, moveBy and setAndDraw change elapsed and move
 * the cursor through setCursorFraction, which invalidates. onDraw needs the buffer created in
 * onSizeChanged.
 */
package es.zalreto.xproject.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.ActivityStats;
import unnamed.AltimetryBuilder;
import unnamed.AltitudePoint;
import unnamed.DrawableUtils;
import unnamed.OffsetListener;
import es.zalreto.xproject.R;

public class ProgressLineTime extends View implements OffsetListener {

    public final Paint paint;
    public DisplayMetrics metrics;

    public ActivityStats altimetry;
    public Bitmap markerBitmap;
    /**
     * True when a height attribute was given; otherwise height is the full screen height and
     * baseline is forced to 0.
     */
    public boolean fixedHeight;
    public Bitmap buffer;
    public Canvas bufferCanvas;

    public boolean running;

    /**
     * In normal mode, the top y of the cursor line; in altimetry mode, the y from which elevation
     * is measured upward.
     */
    public int baseline;
    public int baseAltitude;
    public double verticalScale;
    public int width;
    public int height;
    public int strokeWidth;

    public int bottomMargin;
    public final int alpha;
    public boolean useAlpha;

    /**
     * addDistance moves the cursor only on every tickCount-th call; tickIndex counts those calls
     * and onDraw resets it to 0.
     */
    public int tickCount;
    public int tickIndex;

    /**
     * Progress in the unit of duration; the cursor fraction is elapsed / duration, and nothing
     * moves while duration is 0.
     */
    public double elapsed;
    public long duration;
    public double cursorX;

    public ProgressLineTime(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLineTime(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

        metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;

        // Without attributes alpha stays 0 and is raised to the minimum of 1 below.
        float alpha = 0;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Progress);
            if (ta != null) {
                paint.setColor(ta.getColor(8, Color.WHITE));
                strokeWidth = ta.getInt(13, 1);

                tickCount = ta.getInt(10, 1);
                baseline = ta.getInt(15, 0);

                if (ta.getBoolean(1, false)) {
                    Drawable icn = DrawableUtils.getTintedDrawable(context, R.drawable.progress_line_time_icn, R.color.progress_line_time_icn);
                    markerBitmap = AltimetryBuilder.drawableToBitmap(icn);
                }

                alpha = ta.getFloat(0, 1f);
                useAlpha = ta.getBoolean(3, false);

                height = ta.getDimensionPixelSize(2, 0);
                bottomMargin = ta.getDimensionPixelSize(4, 0);

                ta.recycle();
            }
        }

        if (height == 0) {
            height = metrics.heightPixels;
            baseline = 0;
        } else {
            fixedHeight = true;
        }

        tickIndex = 0;

        // Alpha is scaled to 0–255 and clamped to 1..255, e.g. 0.5 gives 127 and 2 gives 255.
        int alphaValue = Float.valueOf(alpha * 255f).intValue();
        if (alphaValue > 255) {
            alphaValue = 255;
        }
        if (alphaValue < 1) {
            alphaValue = 1;
        }
        this.alpha = alphaValue;

        paint.setAlpha(this.alpha);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);

        setBackgroundColor(getContext().getColor(R.color.progress_line_time_background_color));
    }

    /**
     * Narrows the width by the end offset, and moveBy(0) recomputes the cursor for the new width.
     */
    @Override
    public final void setEndOffset(int endOffset) {
        width = metrics.widthPixels - endOffset;
        moveBy(0);
    }

    public final void setCursorFraction(double fraction) {
        cursorX = width * fraction;
        invalidate();
    }

    /**
     * Adds to elapsed on every call but repositions the cursor only on every tickCount-th call
     * since the last draw; ignored until a duration is set.
     */
    public final void addDistance(float distance) {
        if (duration > 0) {
            double newElapsed = elapsed + distance;
            elapsed = newElapsed;
            if (tickIndex % tickCount == 0) {
                setCursorFraction(newElapsed / duration);
            }

            tickIndex++;
        }
    }

    /**
     * Sets elapsed to an absolute value instead of adding to it.
     */
    public void setAndDraw(float time) {
        if (duration > 0) {
            elapsed = time;

            double position = elapsed / duration;
            setCursorFraction(position);
        }
    }

    public final void moveBy(float time) {
        if (duration > 0) {
            elapsed = elapsed + time;

            double position = elapsed / duration;
            setCursorFraction(position);
        }
    }

    /**
     * duration is unboxed here, so it must not be null.
     */
    public final void startWithColor(int lineColor, Integer duration) {
        setColor(lineColor);
        start((long) duration.intValue());
    }

    /**
     * Resets, then starts a run of secs. The throttle is one cursor move per duration / 120 + 1
     * calls, at most 10: 600 gives 6, while 3600 would give 31 and is capped at 10.
     */
    public final void start(Long secs) {
        reset();

        duration = secs;
        elapsed = 0;
        running = true;
        tickCount = Long.valueOf(duration / 120L).intValue() + 1;
        if (tickCount > 10) {
            tickCount = 10;
        }
    }

    /**
     * Clears the run flag and moves the cursor back to 0; elapsed and duration are left as they
     * are.
     */
    public final void reset() {
        running = false;
        tickIndex = 0;
        setCursorFraction(0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int y;
        if (buffer != null) {

            bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Altimetry mode: the point search resumes from the index cached in ActivityStats when
            // elapsed has moved past the cached value; otherwise it restarts at 0.
            if (this.markerBitmap != null && altimetry != null) {
                // mode altimetry
                int elapsedInt = (int) elapsed;
                AltitudePoint value = null;
                int i = 0;
                if (elapsedInt > ActivityStats.lastElapsed && ActivityStats.lastIndex < altimetry.points.size()) {
                    i = ActivityStats.lastIndex;
                }
                // Stops at the first point whose time is later than elapsed. If there is none,
                // value is the last point and the cache is not updated; with no points, nothing is
                // drawn.
                while (i < altimetry.points.size()) {
                    value = (AltitudePoint) altimetry.points.get(i);
                    if (value.time > elapsedInt) {
                        ActivityStats.lastIndex = i;
                        ActivityStats.lastElapsed = elapsedInt;
                        break;
                    }
                    i++;
                }

                if (value != null) {
                    // The marker rises above baseline by (elevation − baseAltitude) ×
                    // verticalScale and is centred on the cursor; the buffer is not drawn in this
                    // mode.
                    y = (int) (baseline - (value.elevation - baseAltitude) * verticalScale);
                    canvas.drawBitmap(markerBitmap, (int) (cursorX - markerBitmap.getWidth() / 2), y, paint);
                }
            } else {
                if (cursorX > 0) {
                    // mode normal
                    int yMax = height - bottomMargin;
                    // With useAlpha, a translucent band fills from the left edge to the cursor.
                    // Otherwise a line at the cursor goes into the buffer, from baseline down to
                    // height − bottomMargin.
                    if (useAlpha) {
                        canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), alpha, Canvas.ALL_SAVE_FLAG);
                        canvas.drawRect(0, 0, (float) cursorX, yMax, paint);
                    } else {
                        bufferCanvas.drawLine((float) cursorX, baseline, (float) cursorX, yMax, paint);
                    }
                }

                canvas.drawBitmap(buffer, 0, 0, null);
            }

            // Resetting the counter means the next addDistance call moves the cursor, since 0 is a
            // multiple of tickCount.
            tickIndex = 0;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            buffer = DrawableUtils.createBitmapSafe(w, h);
            if (buffer != null) {
                bufferCanvas = new Canvas(buffer);
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Sets elapsed without updating cursorX or requesting a redraw.
     */
    public void setDistance(Long value) {
        elapsed = value.longValue();
    }

    public void setColor(int clr) {
        paint.setColor(clr);
    }

    /**
     * Requests a redraw only when the colour actually changes.
     */
    public void setUpdateColor(int clr) {
        if (paint.getColor() != clr) {
            paint.setColor(clr);
            invalidate();
        }
    }

    /**
     * progress is a pixel position: dividing by width here and multiplying by width in
     * setCursorFraction puts the cursor at progress px.
     */
    public void setProgress(float progress) {
        double fraction = progress / width;
        setCursorFraction(fraction);
    }

    /**
     * Takes effect only when the marker icon attribute is set. The marker area is a quarter of the
     * screen height, e.g. 500 px on a 2000 px screen, with the baseline half a marker height above
     * that. baseAltitude is 90 % of minElevation. The window above it is maxElevation times a
     * factor that falls from 4 to 1.1 as maxElevation grows, less baseAltitude. With maxElevation
     * 300 and minElevation 100, the window is 900 − 90 = 810, so verticalScale is 500 / 810 ≈ 0.62
     * px per unit.
     */
    public void setAltimetry(ActivityStats altimetry) {
        if (markerBitmap != null) {
            this.altimetry = altimetry;

            // max 1/4 of screen
            Context context = getContext();
            double dH = (double) context.getResources().getDisplayMetrics().heightPixels / 4;
            // baseline a la mitad del marcador
            baseline = (int) dH - (markerBitmap.getHeight() / 2);

            // vertical scale from the point count and the lowest altitude
            int pointCount = altimetry.maxElevation;
            baseAltitude = Double.valueOf(altimetry.minElevation * 0.9).intValue();
            int altitudeWindow;
            if (pointCount < 200) {
                altitudeWindow = pointCount * 4;
            } else if (pointCount < 500) {
                altitudeWindow = pointCount * 3;
            } else if (pointCount < 1000) {
                altitudeWindow = pointCount * 2;
            } else if (pointCount < 1500) {
                altitudeWindow = Double.valueOf(pointCount * 1.5).intValue();
            } else {
                altitudeWindow = (int) (pointCount * 0.1 + pointCount);
            }
            altitudeWindow -= baseAltitude;

            verticalScale = dH / altitudeWindow;
        }
    }
}

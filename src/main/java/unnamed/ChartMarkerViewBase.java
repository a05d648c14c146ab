package unnamed;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.utils.MPPointF;

import es.zalreto.xproject.activity.LineChartBaseActivity;

import java.lang.ref.WeakReference;

/**
 * Marcador de gráfico que renderiza una vista inflada desde un recurso de diseño.
 */
public abstract class ChartMarkerViewBase extends RelativeLayout implements IMarker {
    /**
     * Weak, so the marker does not keep the chart alive.
     */
    public WeakReference chartView;

    public MPPointF offset = new MPPointF();

    /**
     * Construya un nuevo marcador de vista con la diseño dado recurso.
     *
     * @param layoutResource  the layout resource to use for the MarkerView
     */
    public ChartMarkerViewBase(LineChartBaseActivity mostrarMarcador, int layoutResource) {
        super(mostrarMarcador);
        setupLayoutResource(layoutResource);
    }

    /**
     * Infla inicialmente el recurso de diseño y mide la vista y la
     * recibe su tamaño nuevo.
     */
    private void setupLayoutResource(int layoutResID) {
        // Inflating with this as root attaches the layout. Measuring UNSPECIFIED gives its natural
        // size, and laying it out at the origin gives it a size before the first draw call.
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResID, this);
        inflated.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // Diseñe después de medir.
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    /**
     * Null resets to a zero offset, so getOffset does not return null after this call.
     */
    public void setOffset(MPPointF offset) {
        this.offset = offset;
        if (this.offset == null) this.offset = new MPPointF();
    }

    public MPPointF getOffset(){
        return offset;
    }

    public void setChartView(Chart chart) {
        this.chartView = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        // Null when no chart was set or the chart was collected.
        return chartView == null ? null : (Chart) chartView.get();
    }

    /**
     * Dibuja el marcador en las coordenadas solicitadas
     */
    public final void draw(Canvas canvas, float posx, float posy) {
        // inicializa posiciones con desplazamiento
        float width = 15;
        float height = 30;
        // The offset cancels the position. With posx 100 and posy 40, realOffset is (-85, -10),
        // and the canvas moves to (15, 30) for any position.
        MPPointF realOffset = new MPPointF(width - posx, height - posy);

        // Save and restore keep the translation from reaching later chart drawing.
        int saveId = canvas.save();

        // traduce el lienzo a la posición
        canvas.translate(posx + realOffset.x, posy + realOffset.y);

        // renderiza el marcador en la ubicación especificada
        draw(canvas);

        canvas.restoreToCount(saveId);
    }
}

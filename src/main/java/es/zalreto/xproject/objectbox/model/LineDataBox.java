/*
 * Holds one chart point: a progress, a value, a grade and a type tag. It also holds five tag
 * constants and BEAN_TYPE, the List<LineDataBox> type that Gson needs to read a JSON list.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;

@Entity
public class LineDataBox implements Serializable {

    public final static String CADENCEGRAPH = "cad";
    public final static String HRGRAPH = "hr";
    public final static String WBALGRAPH = "wbal";
    public final static String ALTIMETRYGRAPH = "alt";
    public final static String POWERGRAPH = "pow";
    public final static Type BEAN_TYPE = new TypeToken<List<LineDataBox>>() {}.getType();


    public long id;
    public float progress;
    public float value;
    public String type;
    public float grade;

    public LineDataBox() {}

    /**
     * The argument order (progress, value, grade, type) differs from the order in which the fields
     * are declared.
     */
    public LineDataBox(float progress, float value, float grade, String type) {
        this.progress = progress;
        this.value = value;
        this.type = type;
        this.grade = grade;
    }

}

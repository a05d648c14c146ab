/*
 * Firestore-mapped pair of a name and a boxed counter. getInstance fills both at once, while the
 * implicit no-argument constructor and the setters serve deserialization.
 */
package es.zalreto.xproject.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class WorkoutFinished {

    private String name;

    private Integer counter;

    public static WorkoutFinished getInstance(String name, int counter) {

        WorkoutFinished workoutFinished = new WorkoutFinished();
        workoutFinished.name = name;
        // The int argument autoboxes, so counter is null only through the no-argument path or
        // setCounter(null).
        workoutFinished.counter = counter;
        return workoutFinished;
    }

    public Integer getCounter() {

        return counter;
    }

    public String getName() {

        return name;
    }

    public void setCounter(Integer counters) {

        this.counter = counters;
    }

    public void setName(String name) {

        this.name = name;
    }


}

/*
 * A workout as read and written with Gson, holding identifying data, summary figures and the
 * WorkoutDoc that carries its steps. A workout can come from JSON through the no-argument
 * constructor, from an Event, or from an app Workout paired with a document. getVinWorkoutFile
 * derives a file name from the athlete id and the workout id.
 */
package es.zalreto.xproject.intervals.model;

import java.util.Calendar;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;
import unnamed.Workout;

public class IntervalsWorkout  {
	
	/**
	 * Lets Gson create an empty instance before it fills in the fields.
	 */
	public IntervalsWorkout(){}
	
	@SerializedName("athlete_id")
	private String athlete_id;
	
	@SerializedName("day")
	private int day;
	
	@SerializedName("description")
	private String description;
		
	@SerializedName("distance")
	private long distance;
	
	@SerializedName("folder_id")
	private long folder_id;
	
	@SerializedName("icu_intensity")
	private double icu_intensity;
	
	@SerializedName("icu_training_load")
	private int icu_training_load;
	
	@SerializedName("id")
	private long id;

	@SerializedName("indoor")
	private boolean indoor;
	
	@SerializedName("joules")
	private long joules;
	
	@SerializedName("joules_above_ftp")
	private long joules_above_ftp;
	
	@SerializedName("moving_time")
	private int moving_time;
	
	@SerializedName("name")
	private String name;
	
	@SerializedName("type")
	private String type;
	
	@SerializedName("updated")
	private Calendar updated;
	
	/**
	 * Holds the step tree and per-zone times; it is null unless it was set or present in the JSON.
	 */
	@SerializedName("workout_doc")
	private WorkoutDoc workout_doc;
	
	
	public String getAthlete_id() {
		return athlete_id;
	}


	public int getDay() {
		return day;
	}

	
	public String getDescription() {
		return description;
	}

	
	public long getDistance() {
		return distance;
	}
	
	public long getFolder_id() {
		return folder_id;
	}

	public double getIcu_intensity() {
		return icu_intensity;
	}

	
	public int getIcu_training_load() {
		return icu_training_load;
	}
	
	
	public long getId() {
		return id;
	}

	
	public long getJoules() {
		return joules;
	}

	
	public long getJoules_above_ftp() {
		return joules_above_ftp;
	}

	
	public int getMoving_time() {
		return moving_time;
	}

	
	public String getName() {
		return name;
	}

	
	public String getType() {
		return type;
	}
	
	public Calendar getUpdated() {
		return updated;
	}
	
	public String getVinWorkoutFile() {
		// Formats the name as "intervals.wo.<athlete_id>.<id>.xml", so athlete "a1" with id 1234
		// gives "intervals.wo.a1.1234.xml". Without the ',' flag, %d adds no digit grouping, so
		// the German locale leaves the number plain. A null athlete id appears as "null".
		return new StringBuilder("intervals.wo.").append(String.format(Locale.GERMAN, "%s.%d", athlete_id, id)).append(".xml").toString();
	}
	
	public WorkoutDoc getWorkout_doc() {
		return workout_doc;
	}

	public boolean isIndoor() {
		return indoor;
	}

	public void setAthlete_id(String athlete_id) {
		this.athlete_id = athlete_id;
	}
	
	public void setDay(int day) {
		this.day = day;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public void setDistance(long distance) {
		this.distance = distance;
	}

	public void setFolder_id(long folder_id) {
		this.folder_id = folder_id;
	}

	
	public void setIcu_intensity(double icu_intensity) {
		this.icu_intensity = icu_intensity;
	}

	public void setIcu_training_load(int icu_training_load) {
		this.icu_training_load = icu_training_load;
	}

	public void setId(long id) {
		this.id = id;
	}


	public void setIndoor(boolean indoor) {
		this.indoor = indoor;
	}


	public void setJoules(long joules) {
		this.joules = joules;
	}

	
	public void setJoules_above_ftp(long joules_above_ftp) {
		this.joules_above_ftp = joules_above_ftp;
	}


	public void setMoving_time(int moving_time) {
		this.moving_time = moving_time;
	}


	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public void setUpdated(Calendar updated) {
		this.updated = updated;
	}
	
	public void setWorkout_doc(WorkoutDoc workout_doc) {
		this.workout_doc = workout_doc;
	}

    /**
     * Copies the document, name, description, type, athlete id, updated time and id from the
     * event. Every other field keeps its default of zero, false or null.
     */
    public IntervalsWorkout(Event event) {
        this.workout_doc = event.getWorkout_doc();
        this.name = event.getName();

        this.description = event.getDescription();
        this.type = event.getType();
        this.athlete_id = event.getAthlete_id();
        this.updated = event.getUpdated();
        this.id = event.getId();
    }


    /**
     * The name comes from the app workout, while the description and updated time come from the
     * document. The id stays 0 and athlete_id stays null, so getVinWorkoutFile gives
     * "intervals.wo.null.0.xml".
     */
    public IntervalsWorkout(Workout workout, WorkoutDoc workout_doc) {
        this.workout_doc = workout_doc;

        this.name = workout.getName();
        this.description = workout_doc.getDescription();
        this.updated = workout_doc.getUpdated();
    }
	

	
}

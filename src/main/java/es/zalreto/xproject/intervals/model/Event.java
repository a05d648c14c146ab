/*
 * Gson-mapped calendar event for the Intervals API, with two factories that build outgoing events
 * and helpers that classify incoming ones. fromDay turns a PlanDay into a full-day event: special
 * days become non-indoor RACE_C events named from the workout's file name, and other days become
 * indoor WORKOUT events whose duration, load, intensity and step-by-step description come from a
 * WorkoutChart. restEvent builds the NOTE that isRest recognizes. getVinEventId, getVinWorkoutId
 * and getVinWorkoutFile derive local identifiers from the server ids, and the category decides
 * which form applies.
 */
package es.zalreto.xproject.intervals.model;

import android.content.Context;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import unnamed.DateUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.Lazy;
import unnamed.PlanDay;
import unnamed.Workout;
import unnamed.WorkoutChart;
import unnamed.WorkoutStep;
import unnamed.WorkoutType;

public class Event
{
	/**
	 * Depends on PreferencesHelper for the user's Intervals id and a Context, and throws
	 * IllegalArgumentException for an unknown special file name.
	 */
	public static Event fromDay(PlanDay planDay)
	{
		Event event = new Event();
		event.type = "Ride";
		event.target = "AUTO";
		event.updated = Calendar.getInstance();
		// The same id is used as both creator and owner of the event.
		event.created_by_id = event.athlete_id = PreferencesHelper.getInstance().getUser().getIntervalsId();
		event.athlete_cannot_edit = true;
		event.time_target = planDay.workout.time;

		// Start is midnight of the plan day and end is a clone moved one day on, so the event
		// spans exactly one calendar day and the two Calendars can be changed independently.
		event.start_date_local = DateUtils.startOfDay(planDay.date);
		event.end_date_local = (Calendar) event.start_date_local.clone();
		event.end_date_local.add(Calendar.DAY_OF_MONTH, 1);

		Context context = PreferencesHelper.getInstance().getContext();
		if (planDay.isSpecial())
		{
			// Outdoor workouts are identified by their file name
			String fileName = planDay.workout.fileName;
			// Each accepted file name maps to one WorkoutType whose string resource gives the
			// event name; only MultiVin.xml reaches the final branch, and any other name throws.
			WorkoutType workoutType;
			if ("Outdoor.xml".equals(fileName))
			{
				workoutType = WorkoutType.OUTDOOR;
			}
			else if ("Hamaca.xml".equals(fileName))
			{
				workoutType = WorkoutType.HAMACA;
			}
			else if ("VinGym.xml".equals(fileName))
			{
				workoutType = WorkoutType.VIN_GYM;
			}
			else if ("VinSwimming.xml".equals(fileName))
			{
				workoutType = WorkoutType.VIN_SWIMMING;
			}
			else if ("VinRunning.xml".equals(fileName))
			{
				workoutType = WorkoutType.VIN_RUNNING;
			}
			else
			{
				if (!"MultiVin.xml".equals(fileName))
				{
					throw new IllegalArgumentException("invalid value '" + fileName + "' for class WorkoutType");
				}
				workoutType = WorkoutType.MULTI_VIN;
			}
			event.setName(context.getString(workoutType.getResId()));
			event.indoor = false;
			event.setFilename("Outdoor.xml");
			event.moving_time = planDay.workout.time;
			// intValue truncates the tss value, so 54.9 becomes 54; tss must be non-null or
			// unboxing throws.
			event.load_target = planDay.workout.tss.intValue();
			event.description = Lazy.resolveText(PreferencesHelper.getInstance().getContext(),
					planDay.workout.comments);
			event.category = "RACE_C";
		}
		else
		{
			// The chart is built from the plan file and the day's intensity, and the fields below
			// are read from its workout after loadScaledWorkout runs.
			WorkoutChart workoutChart = new WorkoutChart(planDay.workout.fileName, planDay.getIntensity());
			workoutChart.loadScaledWorkout(null);

			event.category = "WORKOUT";
			event.name = workoutChart.workout.getName();
			event.indoor = true;
			event.moving_time = workoutChart.workout.getDuration();
			// Load and intensity factor are both computed at 100; the load is truncated to an int
			// before it is stored in the float field.
			event.load_target = workoutChart.workout.computeTss(100).intValue();
			event.icu_intensity = workoutChart.workout.getIntensityFactor(100);
			event.filename = workoutChart.workout.getFileName();
			Workout workout = workoutChart.workout;
			StringBuilder stringBuilder = new StringBuilder();
			// Type-C workouts are described from the flat step list that fillTail fills; other
			// workouts get one labelled section per non-empty block list, where the first two
			// sections end with a blank line and the third does not.
			if (workout.isTypeC())
			{
				ArrayList<WorkoutStep> steps = new ArrayList<>();
				workout.fillTail(steps);
				for (WorkoutStep workoutStep : steps)
				{
					stringBuilder.append(workout.describeStep(workoutStep));
				}
			}
			else
			{
				if (!workout.getMainBlocks().isEmpty())
				{
					stringBuilder.append("Warm Up\n");
					for (WorkoutStep step : workout.getMainBlocks())
					{
						stringBuilder.append(workout.describeStep(step));
					}
					stringBuilder.append("\n");
				}
				if (!workout.getWarmupBlocks().isEmpty())
				{
					stringBuilder.append("Main Set\n");
					for (WorkoutStep workoutStep : workout.getWarmupBlocks())
					{
						stringBuilder.append(workout.describeStep(workoutStep));
					}
					stringBuilder.append("\n");
				}
				if (!workout.getExtraBlocks().isEmpty())
				{
					stringBuilder.append("Cold Down\n");
					for (WorkoutStep workoutStep : workout.getExtraBlocks())
					{
						stringBuilder.append(workout.describeStep(workoutStep));
					}
				}
			}
			event.description = stringBuilder.toString();
		}
		return event;
	}

	/**
	 * Builds the NOTE named "Rest day" that isRest matches; updated is the same Calendar instance
	 * as start_date_local, and type, target and end date are left null.
	 */
	public static Event restEvent(Calendar start_date_local)
	{
		Event event = new Event();
		event.start_date_local = start_date_local;
		event.category = "NOTE";
		event.name = "Rest day";
		event.updated = start_date_local;
		return event;
	}

	/**
	 * Boxed fields stay null when the JSON omits them, while primitives such as id, indoor and
	 * time_target fall back to 0 or false.
	 */
	@SerializedName("athlete_cannot_edit")
	private Boolean athlete_cannot_edit;
	@SerializedName("athlete_id")
	private String athlete_id;
	@SerializedName("category")
	private String category;
	@SerializedName("created_by_id")
	private String created_by_id;
	@SerializedName("description")
	private String description;
	@SerializedName("distance_target")
	private float distance_target;
	@SerializedName("end_date_local")
	private Calendar end_date_local;
	@SerializedName("filename")
	private String filename;
	@SerializedName("icu_intensity")
	private Float icu_intensity;
	/**
	 * Primitive: events built by fromDay or restEvent keep 0 until it is set, so getVinEventId
	 * gives "intervals.event.0".
	 */
	@SerializedName("id")
	private long id;
	@SerializedName("indoor")
	private boolean indoor;
	@SerializedName("load_target")
	private float load_target;
	@SerializedName("moving_time")
	private Long moving_time;
	@SerializedName("name")
	private String name;
	@SerializedName("not_on_fitness_chart")
	private boolean not_on_fitness_chart;
	@SerializedName("plan_athlete_id")
	private String plan_athlete_id;
	@SerializedName("plan_folder_id")
	private Long plan_folder_id;
	@SerializedName("plan_workout_id")
	private Long plan_workout_id;
	@SerializedName("start_date_local")
	private Calendar start_date_local;
	@SerializedName("target")
	private String target;
	@SerializedName("time_target")
	private long time_target;
	@SerializedName("type")
	private String type;
	@SerializedName("updated")
	private Calendar updated;
	@SerializedName("workout")
	private IntervalsWorkout workout;
	@SerializedName("workout_doc")
	private WorkoutDoc workout_doc;

	public Boolean getAthlete_cannot_edit()
	{
		return athlete_cannot_edit;
	}

	public String getAthlete_id()
	{
		return athlete_id;
	}

	public String getCategory()
	{
		return category;
	}

	public String getCreated_by_id()
	{
		return created_by_id;
	}

	public String getDescription()
	{
		return description;
	}

	public float getDistance_target()
	{
		return distance_target;
	}

	public Calendar getEnd_date_local()
	{
		return end_date_local;
	}

	public String getFilename()
	{
		return filename;
	}

	public Float getIcu_intensity()
	{
		return icu_intensity;
	}

	public long getId()
	{
		return id;
	}

	public float getLoad_target()
	{
		return load_target;
	}

	public Long getMoving_time()
	{
		return moving_time;
	}

	public String getName()
	{
		return name;
	}

	public String getPlan_athlete_id()
	{
		return plan_athlete_id;
	}

	public Long getPlan_folder_id()
	{
		return plan_folder_id;
	}

	public Long getPlan_workout_id()
	{
		return plan_workout_id;
	}

	public Calendar getStart_date_local()
	{
		return start_date_local;
	}

	public String getTarget()
	{
		return target;
	}

	public long getTime_target()
	{
		return time_target;
	}

	public String getType()
	{
		return type;
	}

	public Calendar getUpdated()
	{
		return updated;
	}

	/**
	 * Prefixes the numeric id, so id 987 gives "intervals.event.987".
	 */
	public String getVinEventId()
	{
		return "intervals.event." + id;
	}

	/**
	 * Appends .xml to getVinWorkoutId, so a non-workout event with id 987 gives
	 * "intervals.event.987.xml".
	 */
	public String getVinWorkoutFile()
	{
		return getVinWorkoutId() + ".xml";
	}

	/**
	 * For WORKOUT events, prefers the plan pair and falls back to athlete_id with the event id;
	 * for example, plan_athlete_id "i1" and plan_workout_id 45 give "intervals.wo.i1.45". Other
	 * categories, or any exception (recorded to Crashlytics), return getVinEventId.
	 */
	public String getVinWorkoutId()
	{
		try
		{
			if (isWorkout())
			{
				if (null != plan_athlete_id && null != plan_workout_id)
				{
					// A fixed locale keeps the formatted number independent of the device's locale
					// settings.
					return "intervals.wo." + String.format(Locale.GERMAN, "%s.%d", plan_athlete_id,
							plan_workout_id);
				}
				else
				{
					// If athlete_id is null, %s prints "null", giving "intervals.wo.null."
					// followed by the id.
					return "intervals.wo." + String.format(Locale.GERMAN,
							"%s.%d", athlete_id, id);
				}
			}
		}
		catch (Exception e)
		{
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return getVinEventId();
	}

	public IntervalsWorkout getWorkout()
	{
		return workout;
	}

	public WorkoutDoc getWorkout_doc()
	{
		return workout_doc;
	}

	public boolean isIndoor()
	{
		return indoor;
	}

	public boolean isNot_on_fitness_chart()
	{
		return not_on_fitness_chart;
	}

	/**
	 * True for rest events too, since they share the NOTE category.
	 */
	public boolean isNote()
	{
		return "NOTE".equals(category);
	}

	public boolean isRace()
	{
		// Any category starting with RACE counts, including the RACE_C set by fromDay; a null
		// category gives false.
		return category != null && category.startsWith("RACE");
	}

	public boolean isRest()
	{
		// Both category and exact name must match, so a NOTE renamed from "Rest day" no longer
		// counts as a rest.
		return "NOTE".equals(category) && "Rest day".equals(name);
	}

	public boolean isWorkout()
	{
		return "WORKOUT".equals(category);
	}

	public void setAthlete_cannot_edit(Boolean athlete_cannot_edit)
	{
		this.athlete_cannot_edit = athlete_cannot_edit;
	}

	public void setAthlete_id(String athlete_id)
	{
		this.athlete_id = athlete_id;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public void setCreated_by_id(String created_by_id)
	{
		this.created_by_id = created_by_id;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setDistance_target(float distance_target)
	{
		this.distance_target = distance_target;
	}

	public void setEnd_date_local(Calendar end_date_local)
	{
		this.end_date_local = end_date_local;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	public void setIcu_intensity(Float icu_intensity)
	{
		this.icu_intensity = icu_intensity;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setIndoor(boolean indoor)
	{
		this.indoor = indoor;
	}

	public void setLoad_target(float load_target)
	{
		this.load_target = load_target;
	}

	public void setMoving_time(Long moving_time)
	{
		this.moving_time = moving_time;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setNot_on_fitness_chart(boolean not_on_fitness_chart)
	{
		this.not_on_fitness_chart = not_on_fitness_chart;
	}

	public void setPlan_athlete_id(String plan_athlete_id)
	{
		this.plan_athlete_id = plan_athlete_id;
	}

	public void setPlan_folder_id(Long plan_folder_id)
	{
		this.plan_folder_id = plan_folder_id;
	}

	public void setPlan_workout_id(Long plan_workout_id)
	{
		this.plan_workout_id = plan_workout_id;
	}

	public void setStart_date_local(Calendar start_date_local)
	{
		this.start_date_local = start_date_local;
	}

	public void setTarget(String target)
	{
		this.target = target;
	}

	public void setTime_target(long time_target)
	{
		this.time_target = time_target;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setUpdated(Calendar updated)
	{
		this.updated = updated;
	}

	public void setWorkout(IntervalsWorkout workout)
	{
		this.workout = workout;
	}

	public void setWorkout_doc(WorkoutDoc workout_doc)
	{
		this.workout_doc = workout_doc;
	}

	/**
	 * Shows the start date as yyyy/MM/dd through DateUtils, together with id, name, type and
	 * category.
	 */
	@Override
	public String toString()
	{
		return "Event{" +
				"id=" + id +
				", start_date_local=" + DateUtils.format("yyyy/MM/dd", start_date_local) +
				", name='" + name + '\'' +
				", type='" + type + '\'' +
				", category='" + category + '\'' +
				'}';
	}
}

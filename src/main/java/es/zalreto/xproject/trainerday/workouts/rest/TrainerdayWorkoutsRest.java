package es.zalreto.xproject.trainerday.workouts.rest;

import es.zalreto.xproject.trainerday.workouts.model.TrainerdayWorkoutsResult;

import unnamed.ApiCall;
import unnamed.fn0;
import unnamed.qP;

public interface TrainerdayWorkoutsRest {
    /**
     * Every filter is a reference type, so each one may be passed as null.
     */
    @qP("workouts/find")
    ApiCall<TrainerdayWorkoutsResult> find(@fn0("dominantZone") String zone,
                                           @fn0("workoutName") String name,
                                           @fn0("fromMinutes") Integer from,
                                           @fn0("toMinutes") Integer to,
                                           @fn0("pageIndex") Integer index);
}

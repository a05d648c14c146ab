package es.zalreto.xproject.garmin.training.rest;

import es.zalreto.xproject.garmin.training.model.GarminCalendarResult;
import es.zalreto.xproject.garmin.training.model.GarminDeleteScheduleResult;
import es.zalreto.xproject.garmin.training.model.GarminTrainingResult;

import unnamed.ApiCall;
import unnamed.EncodedName;
import unnamed.FormEncodedMarker;
import unnamed.HttpPost;

public interface GarminTrainingRest {
    @HttpPost("garmin_delete_schedule")
    @FormEncodedMarker
    ApiCall<GarminDeleteScheduleResult> delete_schedule(@EncodedName("uuid") String uuid, @EncodedName("json") String json);

    /**
     * Despite the method name garmin_request, this posts to garmin_training.
     */
    @HttpPost("garmin_training")
    @FormEncodedMarker
    ApiCall<GarminTrainingResult> garmin_request(@EncodedName("uuid") String uuid, @EncodedName("type") String type, @EncodedName("json") String json);

    @HttpPost("garmin_calendar")
    @FormEncodedMarker
    ApiCall<GarminCalendarResult> query_calendar(@EncodedName("uuid") String uuid, @EncodedName("json") String json);
}

/*
 * Wraps one calendar query. The constructor stores the uuid, the json, the Retrofit service and
 * the ServiceHolder. execute builds the query_calendar call from them, passes it to
 * ServiceHolder.call, and casts the returned object to GarminCalendarResult.
 */
package es.zalreto.xproject.garmin.training.request;

import es.zalreto.xproject.garmin.training.model.GarminCalendarResult;
import es.zalreto.xproject.garmin.training.rest.GarminTrainingRest;

import unnamed.ServiceHolder;

public class GarminCalendarRequest {
    private final ServiceHolder api;
    private final String json;
    private final GarminTrainingRest restService;
    private final String uuid;

    public GarminCalendarRequest(String uuid, String json, GarminTrainingRest restService, ServiceHolder api) {
        this.uuid = uuid;
        this.json = json;
        this.restService = restService;
        this.api = api;
    }

    public GarminCalendarResult execute() {
        return (GarminCalendarResult) this.api.call(this.restService.query_calendar(this.uuid, this.json));
    }
}

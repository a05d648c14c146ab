/*
 * Wraps one schedule deletion: the fields set in the constructor feed delete_schedule, and execute
 * hands the built call to ServiceHolder.call.
 */
package es.zalreto.xproject.garmin.training.request;

import es.zalreto.xproject.garmin.training.rest.GarminTrainingRest;

import unnamed.ServiceHolder;

public class GarminDeleteSchedule {
    private final ServiceHolder api;
    private final String json;
    private final GarminTrainingRest restService;
    private final String uuid;

    public GarminDeleteSchedule(String uuid, String json, GarminTrainingRest restService, ServiceHolder api) {
        this.uuid = uuid;
        this.json = json;
        this.restService = restService;
        this.api = api;
    }

    public void execute() {
        // The value returned by ServiceHolder.call is not read, and execute returns nothing.
        this.api.call(this.restService.delete_schedule(this.uuid, this.json));
    }
}

/*
 * Wraps one training upload. The constructor keeps the uuid, type, json, Retrofit service and
 * ServiceHolder. execute builds garmin_request from them, passes it to ServiceHolder.call, and
 * casts the result to GarminTrainingResult.
 */
package es.zalreto.xproject.garmin.training.request;

import es.zalreto.xproject.garmin.training.model.GarminTrainingResult;
import es.zalreto.xproject.garmin.training.rest.GarminTrainingRest;

import unnamed.ServiceHolder;

public class GarminTrainingRequest {
    private final ServiceHolder api;
    private final String json;
    private final GarminTrainingRest restService;
    private final String type;
    private final String uuid;

    public GarminTrainingRequest(String uuid, String type, String json, GarminTrainingRest restService, ServiceHolder api) {
        this.uuid = uuid;
        this.json = json;
        this.restService = restService;
        this.type = type;
        this.api = api;
    }

    public GarminTrainingResult execute() {
        // Each execute builds a fresh Call, so the same request object can be executed more than
        // once.
        return (GarminTrainingResult) this.api.call(this.restService.garmin_request(this.uuid, this.type, this.json));
    }
}

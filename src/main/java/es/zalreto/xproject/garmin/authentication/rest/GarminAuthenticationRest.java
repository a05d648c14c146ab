package es.zalreto.xproject.garmin.authentication.rest;

import es.zalreto.xproject.garmin.authentication.model.GarminLoginResult;

import unnamed.ApiCall;
import unnamed.EncodedName;
import unnamed.FormEncodedMarker;
import unnamed.HttpPost;

public interface GarminAuthenticationRest {
    /**
     * Posts the uuid as form field "uuid". The reply is read as a GarminLoginResult.
     */
    @HttpPost("garmin_request")
    @FormEncodedMarker
    ApiCall<GarminLoginResult> garmin_request(@EncodedName("uuid") String uuid);
}

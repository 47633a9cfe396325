/*
 * Receives a server response as a JSON array and passes it to a ResponseHandler task on the spec's
 * task manager, along with the ad unit, format, activity and listener saved at construction.
 */
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

import org.json.JSONArray;

import unnamed.ResponseHandler;
import unnamed.ResponseSource;

class AdLoadCallback implements ResponseSource.ResponseListener {

    final Activity activity;
    final MediationServiceImpl service;
    final MaxAdListener listener;
    final RequestParams params;
    final String adUnitId;
    final MaxAdFormat format;

    AdLoadCallback(MediationServiceImpl service, RequestParams params, String adUnitId, MaxAdFormat format, Activity activity, MaxAdListener listener) {
        this.service = service;
        this.params = params;
        this.adUnitId = adUnitId;
        this.format = format;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONArray response) {
        // When no params were given, a default RequestParams is built from an empty builder, so
        // the handler never receives null params.
        RequestParams params = (this.params == null) ? (new RequestParams.Builder().build()) : this.params;
        ResponseHandler handler = new ResponseHandler(adUnitId, format, params, response, activity, service.spec, listener);
        // The handler runs as a task rather than inline on this callback.
        service.spec.getTaskManager().execute(handler);
    }
}

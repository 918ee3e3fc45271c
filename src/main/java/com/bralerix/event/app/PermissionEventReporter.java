package com.bralerix.event.app;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;

import app.common.Analytics;

/**
 * Reports what the user does with a permission request the keyboard shows: the popup's buttons
 * and the system dialog's result. It travels to PermissionRequestActivity as an intent extra, so
 * it is Serializable. Events go to Analytics under the name given by [getEventName] plus the
 * action ("_show", "_positive", "_negative", "_granted", "_denied").
 */
public class PermissionEventReporter implements Serializable {

    private final String eventName;

    public PermissionEventReporter(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void reportShow(Context context) {
        report("_show");
    }

    public void reportPositiveClick(Context context) {
        report("_positive");
    }

    public void reportNegativeClick(Context context) {
        report("_negative");
    }

    public void reportResult(Context context, boolean granted) {
        report(granted ? "_granted" : "_denied");
    }

    protected void report(String action) {
        Analytics.getInstance().sendEvent(eventName + action, new Bundle());
    }
}

/*
 * Implements AnalyticsConnector on top of an AppMeasurementSdk. Listener registration is the only
 * call with an effect: it records a FiamRegistration or ClxRegistration under the names "fiam" or
 * "clx". Every other method does nothing or returns an empty result.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import handles.Registration;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import registrations.ClxRegistration;
import registrations.FiamRegistration;
import registrations.ReservedNames;

public final class MeasurementConnector implements AnalyticsConnector {
    public static volatile MeasurementConnector instance;
    public final AppMeasurementSdk measurementSdk;
    /**
     * Keyed by registration name; entries are only ever added in the code shown here.
     */
    public final ConcurrentHashMap registrations;

    public MeasurementConnector(AppMeasurementSdk appMeasurementSdk) {
        // Fails at construction rather than on first use when no SDK is given.
        Preconditions.checkNotNull(appMeasurementSdk);
        this.measurementSdk = appMeasurementSdk;
        this.registrations = new ConcurrentHashMap();
    }

    /**
     * Returns null for a reserved name, for a name that is already registered, and for any name
     * other than "fiam" or "clx". An empty name passes the first check but matches neither, so it
     * also gets null. A second call with "fiam" finds the first entry and returns null.
     */
    public final Registration registerAnalyticsConnectorListener(String str, AnalyticsConnector.AnalyticsConnectorListener listener) {
        if (!ReservedNames.names.contains(str)) {
            boolean isEmpty = str.isEmpty();
            ConcurrentHashMap concurrentHashMap = this.registrations;
            if (isEmpty || !concurrentHashMap.containsKey(str) || concurrentHashMap.get(str) == null) {
                AppMeasurementSdk appMeasurementSdk = this.measurementSdk;
                Object registration;
                if ("fiam".equals(str)) {
                    registration = new FiamRegistration(appMeasurementSdk, listener);
                } else if ("clx".equals(str)) {
                    registration = new ClxRegistration(appMeasurementSdk, listener);
                } else {
                    registration = null;
                }
                if (registration != null) {
                    // Only a newly built registration is stored; a later call under the same name
                    // cannot replace it.
                    concurrentHashMap.put(str, registration);
                    // The handle returned does not refer to the stored entry.
                    return new Registration(29);
                }
            }
        }
        return null;
    }

    // The measurement SDK drops every event, so the calls below have nothing to read or write.
    @Override
    public final void logEvent(String origin, String name, Bundle params) {
    }

    @Override
    public final void setUserProperty(String origin, String name, Object value) {
    }

    /**
     * Always an empty immutable map, whatever includeInternal is.
     */
    @Override
    public final Map<String, Object> getUserProperties(boolean includeInternal) {
        return Collections.emptyMap();
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        // No user properties are allowed for any origin.
        return 0;
    }

    @Override
    public final void setConditionalUserProperty(AnalyticsConnector.ConditionalUserProperty property) {
    }

    @Override
    public final void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams) {
    }

    @Override
    public final List<AnalyticsConnector.ConditionalUserProperty> getConditionalUserProperties(String origin, String propertyNamePrefix) {
        // Always an empty immutable list, whatever the filters are.
        return Collections.emptyList();
    }
}

/*
 * Plain stand-in for the analytics connector's "fiam" listener registration of Firebase Analytics / the measurement SDK (stood in here): the listener is never called.
 */
package registrations;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class FiamRegistration {

    public FiamRegistration(AppMeasurementSdk sdk, Object listener) {
    }
}

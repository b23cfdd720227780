/*
 * Plain stand-in for the analytics connector's "clx" listener registration of Firebase Analytics / the measurement SDK (stood in here): the listener is never called.
 */
package registrations;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class ClxRegistration {

    public ClxRegistration(AppMeasurementSdk sdk, Object listener) {
    }
}

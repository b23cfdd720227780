/*
 * Plain stand-in for the analytics connector of Firebase Analytics / the measurement SDK (stood in here): its SDK (a).
 */
package o8;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class b_2 {
    public AppMeasurementSdk a;
}

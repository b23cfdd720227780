/*
 * Supplies the Api.Client for an API registration. buildClient passes the context, looper, client
 * settings and both listeners to a new zzd, along with the fixed values 300 and 0.
 */
package appset;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.appset.zzd;

public final class AppSetClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      Object obj,
      ConnectionCallbacks connectionCallbacks,
      OnConnectionFailedListener onConnectionFailedListener) {
    // The listeners are cast to the GoogleApiClient interfaces, so arguments of any other type
    // fail here with ClassCastException.
    return new zzd(
        context,
        looper,
        300,
        clientSettings,
        (GoogleApiClient.ConnectionCallbacks) connectionCallbacks,
        (GoogleApiClient.OnConnectionFailedListener) onConnectionFailedListener,
        0);
  }
}

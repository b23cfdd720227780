/*
 * Implements a base ServiceConnection that turns the bound Custom Tabs binder into a
 * CustomTabsClient and hands it to the subclass through onCustomTabsServiceConnected. context must
 * be assigned before the connection fires, or onServiceConnected throws IllegalStateException. A
 * null binder still produces a client, with a null service.
 */
package customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    public Context context;

    public abstract void onCustomTabsServiceConnected(CustomTabsClient customTabsClient);

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ICustomTabsService customTabsService;
        if (this.context == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        if (iBinder == null) {
            customTabsService = null;
        } else {
            // In the same process this returns the service object itself, so no proxy or parceling
            // is needed.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(ICustomTabsService.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICustomTabsService)) {
                // Remote service: talk to it through a proxy
                customTabsService = ICustomTabsService.Stub.asInterface(iBinder);
            } else {
                customTabsService = (ICustomTabsService) queryLocalInterface;
            }
        }
        onCustomTabsServiceConnected(new CustomTabsClient(customTabsService, componentName));
    }
}

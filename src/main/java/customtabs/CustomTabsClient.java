/*
 * Implements a wrapper around a connected Custom Tabs service binder and the component it came
 * from. The static getPackageName finds a browser package that supports Custom Tabs. newSession
 * registers a new CallbackStub with the service and returns a CustomTabsSession that shares that
 * stub and service.
 */
package customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

import android.support.customtabs.ICustomTabsService;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsSession;

public final class CustomTabsClient {
    public final ICustomTabsService service;
    public final ComponentName componentName;

    public CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    public static String getPackageName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Starts empty and holds at most one package name.
        ArrayList list = new ArrayList<>();
        ResolveInfo resolveActivity = packageManager.resolveActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://")), 0);
        if (resolveActivity != null) {
            String packageName = resolveActivity.activityInfo.packageName;
            list = new ArrayList<>(list.size() + 1);
            list.add(packageName);
        }
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        int size = list.size();
        int index = 0;
        while (index < size) {
            Object item = list.get(index);
            index++;
            String candidate = (String) item;
            intent.setPackage(candidate);
            if (packageManager.resolveService(intent, 0) != null) {
                return candidate;
            }
        }
        // From API 30, package visibility rules can hide other packages unless the manifest
        // declares them, so the failure is logged there.
        if (Build.VERSION.SDK_INT >= 30) {
            Log.w("CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.");
        }
        return null;
    }

    /**
     * Returns null when the service refuses the session or has died.
     */
    public final CustomTabsSession newSession(CustomTabsCallback tabCallback) {
        final ICustomTabsService customTabsService = this.service;
        // The stub passed to the service is the same one the returned session carries, so
        // callbacks for this session reach tabCallback.
        final CallbackStub callbackStub = new CallbackStub(tabCallback);
        try {
            if (!customTabsService.newSession(callbackStub)) {
                return null;
            }
        } catch (RemoteException e) {
            // A failed remote call is reported the same way as a refused session.
            return null;
        }
        return new CustomTabsSession(customTabsService, callbackStub, this.componentName);
    }
}

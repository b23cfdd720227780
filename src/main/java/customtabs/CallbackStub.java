/*
 * Implements a Binder for the Custom Tabs callback interface that wraps one CustomTabsCallback and
 * forwards events to it on the main looper. Calls from another process go through onTransact,
 * which checks the interface token, reads the arguments by transaction code and posts a Runnable
 * to mainHandler. extraCallbackWithResult, whether called directly or as code 7, is answered
 * synchronously on the calling thread, because its Bundle is returned to the caller. A null
 * callback turns every event into a no-op, or a null result for extraCallbackWithResult.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import android.support.customtabs.ICustomTabsCallback;

import androidx.browser.customtabs.CustomTabsCallback;

public final class CallbackStub extends Binder implements ICustomTabsCallback {
    /**
     * May be null; every entry point checks it before use.
     */
    public final CustomTabsCallback callback;
    /**
     * Bound to the main looper so callback methods run on the UI thread whatever binder thread
     * delivered them.
     */
    public final Handler mainHandler;

    public CallbackStub(CustomTabsCallback callback) {
        this.callback = callback;
        // With the interface attached, queryLocalInterface returns this object in the same
        // process, so those callers invoke the methods below directly.
        attachInterface(this, ICustomTabsCallback.DESCRIPTOR);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    // Calls from the same process arrive here instead of through onTransact; they are reposted to
    // the main looper the same way.
    @Override
    public final void onNavigationEvent(int navigationEvent, Bundle extras) {
        if (callback == null) return;
        mainHandler.post(() -> callback.onNavigationEvent(navigationEvent, extras));
    }

    @Override
    public final void extraCallback(String callbackName, Bundle args) {
        if (callback == null) return;
        mainHandler.post(new NamedCallbackRunnable(this, callbackName, args, 0));
    }

    @Override
    public final Bundle extraCallbackWithResult(String callbackName, Bundle args) {
        // Runs on the caller's thread rather than being posted, because the returned Bundle must
        // be available when this method returns.
        if (callback == null) return null;
        return callback.extraCallbackWithResult(callbackName, args);
    }

    @Override
    public final void onMessageChannelReady(Bundle extras) {
        if (callback == null) return;
        mainHandler.post(() -> callback.onMessageChannelReady(extras));
    }

    @Override
    public final void onPostMessage(String message, Bundle extras) {
        if (callback == null) return;
        mainHandler.post(new NamedCallbackRunnable(this, message, extras, 1));
    }

    @Override
    public final void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) {
        if (callback == null) return;
        mainHandler.post(new UriCallbackRunnable(this, relation, requestedOrigin, result, extras));
    }

    @Override
    public final void onActivityResized(int height, int width, Bundle extras) {
        if (callback == null) return;
        mainHandler.post(() -> callback.onActivityResized(height, width, extras));
    }

    @Override
    public final void onWarmupCompleted(Bundle extras) {
        if (callback == null) return;
        // ServiceRunnable kinds: 1 warmup completed, 2 activity layout, 3 minimized, 0
        // unminimized.
        mainHandler.post(new ServiceRunnable(this, extras, 1));
    }

    @Override
    public final void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
        if (callback == null) return;
        mainHandler.post(new ServiceRunnable(this, left, top, right, bottom, state, extras));
    }

    @Override
    public final void onMinimized(Bundle extras) {
        if (callback == null) return;
        mainHandler.post(new ServiceRunnable(this, extras, 3));
    }

    @Override
    public final void onUnminimized(Bundle extras) {
        if (callback == null) return;
        mainHandler.post(new ServiceRunnable(this, extras, 0));
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        String str = ICustomTabsCallback.DESCRIPTOR;
        // The 1 to 16777215 range covers the user-defined transaction codes. For these,
        // enforceInterface rejects a parcel whose interface token does not match.
        if (code >= 1 && code <= 16777215) {
            parcel.enforceInterface(str);
        }
        // INTERFACE_TRANSACTION
        if (code == 1598968902) {
            reply.writeString(str);
            return true;
        }
        CustomTabsCallback tabCallback = this.callback;
        Handler handler = this.mainHandler;
        switch (code) {
            case 2:
                // Arguments are read before the null check, so the parcel is consumed either way.
                int readInt = parcel.readInt();
                Bundle bundle = parcel.readTypedObject(Bundle.CREATOR);
                if (tabCallback == null) {
                    return true;
                }
                handler.post(() -> tabCallback.onNavigationEvent(readInt, bundle));
                return true;
            case 3:
                String readString = parcel.readString();
                Bundle bundle2 = parcel.readTypedObject(Bundle.CREATOR);
                if (tabCallback == null) {
                    return true;
                }
                handler.post(new NamedCallbackRunnable(this, readString, bundle2, 0));
                return true;
            case 4:
                Bundle bundle3 = parcel.readTypedObject(Bundle.CREATOR);
                if (tabCallback != null) {
                    handler.post(() -> tabCallback.onMessageChannelReady(bundle3));
                }
                // Codes 4, 5 and 7 write a no-exception header into reply; the other codes leave
                // reply empty.
                reply.writeNoException();
                return true;
            case 5:
                String readString2 = parcel.readString();
                Bundle bundle4 = parcel.readTypedObject(Bundle.CREATOR);
                if (tabCallback != null) {
                    handler.post(new NamedCallbackRunnable(this, readString2, bundle4, 1));
                }
                reply.writeNoException();
                return true;
            case 6:
                int readInt2 = parcel.readInt();
                Uri uri = parcel.readTypedObject(Uri.CREATOR);
                boolean flag = parcel.readInt() != 0;
                Bundle bundle5 = parcel.readTypedObject(Bundle.CREATOR);
                if (tabCallback == null) {
                    return true;
                }
                handler.post(new UriCallbackRunnable(this, readInt2, uri, flag, bundle5));
                return true;
            case 7:
                String readString3 = parcel.readString();
                Bundle bundle6 = parcel.readTypedObject(Bundle.CREATOR);
                // The only case that calls the callback directly on the binder thread, since its
                // result must be written into reply before returning.
                Bundle result = tabCallback == null ? null : tabCallback.extraCallbackWithResult(readString3, bundle6);
                reply.writeNoException();
                if (result != null) {
                    // The leading 1 marks a present Bundle and 0 a null one, the layout
                    // readTypedObject expects. Flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                    return true;
                }
                reply.writeInt(0);
                return true;
            case 8:
                int readInt3 = parcel.readInt();
                int readInt4 = parcel.readInt();
                Bundle bundle7 = parcel.readTypedObject(Bundle.CREATOR);
                if (tabCallback == null) {
                    return true;
                }
                handler.post(() -> tabCallback.onActivityResized(readInt3, readInt4, bundle7));
                return true;
            case 9:
                Bundle bundle8 = parcel.readTypedObject(Bundle.CREATOR);
                if (tabCallback == null) {
                    return true;
                }
                handler.post(new ServiceRunnable(this, bundle8, 1));
                return true;
            case 10:
                int readInt5 = parcel.readInt();
                int readInt6 = parcel.readInt();
                int readInt7 = parcel.readInt();
                int readInt8 = parcel.readInt();
                int readInt9 = parcel.readInt();
                Bundle bundle9 = parcel.readTypedObject(Bundle.CREATOR);
                if (tabCallback == null) {
                    return true;
                }
                handler.post(new ServiceRunnable(this, readInt5, readInt6, readInt7, readInt8, readInt9, bundle9));
                return true;
            case 11:
                Bundle bundle10 = parcel.readTypedObject(Bundle.CREATOR);
                if (tabCallback == null) {
                    return true;
                }
                handler.post(new ServiceRunnable(this, bundle10, 3));
                return true;
            case 12:
                Bundle bundle11 = parcel.readTypedObject(Bundle.CREATOR);
                if (tabCallback == null) {
                    return true;
                }
                handler.post(new ServiceRunnable(this, bundle11, 0));
                return true;
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, parcel, reply, flags);
        }
    }
}

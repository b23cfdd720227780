package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The test device: its shared storage, and waiting for the app's background work. */
public final class Device {
    private Device() {
    }

    /** A file in the shared storage's Download folder. */
    public static File download(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), name);
    }

    /**
     * Runs the main looper until the condition holds (the app's background threads run meanwhile). A condition that
     * throws, such as a row not laid out yet while a list reloads, does not hold yet.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            RuntimeException failure = null;
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException e) {
                failure = e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting", failure);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

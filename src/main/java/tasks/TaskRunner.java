package tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work for a screen: execute on one background thread, postToMain on the main thread. When
 * the screen's lifecycle is destroyed, queued work is dropped and nothing new is started.
 */
public final class TaskRunner implements LifecycleEventObserver {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Lifecycle lifecycle;

    public TaskRunner(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    public final void execute(Runnable task) {
        if (!executor.isShutdown()) {
            executor.execute(task);
        }
    }

    public final void postToMain(Runnable task) {
        if (!executor.isShutdown()) {
            mainHandler.post(task);
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            executor.shutdownNow();
            mainHandler.removeCallbacksAndMessages(null);
            lifecycle.removeObserver(this);
        }
    }
}

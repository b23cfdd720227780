/*
 * Rate-limits and sends Crashlytics reports through DataTransport. The constructor derives a queue
 * capacity and a step interval from the Settings values and builds a single-thread executor over a
 * queue of that capacity. computeLevel raises or lowers a 0 to 100 level by one for each elapsed
 * step, depending on whether that queue is full. sendReport schedules each report as an urgent
 * event and hands the outcome to a SendResultCallback, which is told whether the sender was
 * created less than two seconds earlier.
 */
package reporting;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.OnDemandCounter;
import com.google.firebase.crashlytics.internal.settings.Settings;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReportSender
{
    public final double maxCapacity;
    public final Transport transport;
    public final double refillRate;
    public final long replenishIntervalMillis;
    public final ThreadPoolExecutor executor;
    public final ArrayBlockingQueue queue;
    public final long createdAtMillis;
    public final OnDemandCounter logger;

    public final int queueCapacity;
    public int level;
    public long lastUpdateMillis;

    public ReportSender(final Transport transport, final Settings config, final OnDemandCounter logger)
    {
        final double maxCapacity = config.onDemandUploadRatePerMinute;
        final double refillRate = config.onDemandBackoffBase;
        // The step duration is given in seconds and kept in milliseconds, so 60 becomes 60000.
        final long replenishIntervalMillis = config.onDemandBackoffStepDurationSeconds * 1000L;
        this.maxCapacity = maxCapacity;
        this.refillRate = refillRate;
        this.replenishIntervalMillis = replenishIntervalMillis;
        this.transport = transport;
        this.logger = logger;
        createdAtMillis = SystemClock.elapsedRealtime();
        // The per-minute rate is truncated to give the queue size, for example 10.7 gives 10. The
        // executor then holds at most one running task plus that many waiting ones.
        this.queueCapacity = (int)this.maxCapacity;
        this.queue = new ArrayBlockingQueue(this.queueCapacity);
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.level = 0;
        this.lastUpdateMillis = 0L;
    }

    public final int computeLevel()
    {
        // The first call starts the clock, so it sees zero elapsed steps.
        if (lastUpdateMillis == 0L)
        {
            lastUpdateMillis = System.currentTimeMillis();
        }
        // Counts whole steps since the last change. For example, a 60000 ms interval and 150000 ms
        // elapsed give 2.
        final int n = (int)((System.currentTimeMillis() - lastUpdateMillis) / replenishIntervalMillis);
        int level;
        // A full queue raises the level, capped at 100, and otherwise the level drains toward 0.
        // With 2 steps, level 5 becomes 7 when the queue is full and 3 when it is not.
        if (queue.size() == queueCapacity)
        {
            level = Math.min(100, this.level + n);
        }
        else
        {
            level = Math.max(0, this.level - n);
        }
        // The timestamp moves only when the level changes, so while the level stays the same,
        // elapsed time keeps accumulating toward the next step.
        if (this.level != level)
        {
            this.level = level;
            lastUpdateMillis = System.currentTimeMillis();
        }
        return level;
    }

    public final void sendReport(final CrashlyticsReportWithSessionId report, final TaskCompletionSource taskCompletionSource)
    {
        final String string = "Sending report through Google DataTransport: " + report.getSessionId();
        // 3 is Log.DEBUG, so the message is logged only when debug logging is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3))
        {
            Log.d("FirebaseCrashlytics", string, null);
        }
        // Reports sent within two seconds of construction are flagged, so the callback forces them
        // out at once and waits for delivery.
        final boolean b = SystemClock.elapsedRealtime() - createdAtMillis < 2000L;
        final Event transportRequest = Event.ofUrgent(report.getReport());
        transport.schedule(transportRequest, new SendResultCallback(this, taskCompletionSource, b, report));
    }
}

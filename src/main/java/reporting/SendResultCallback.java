/*
 * Completes a report's task once DataTransport has scheduled it. A scheduling error fails the task
 * with that exception. Otherwise the task completes with the report; when the sender flagged the
 * report as recent, this happens only after a blocking forced send at HIGHEST priority has
 * finished or two seconds have passed.
 */
package reporting;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SendResultCallback implements TransportScheduleCallback
{
    public final TaskCompletionSource source;
    public final CrashlyticsReportWithSessionId report;
    public final ReportSender sender;
    public final boolean recent;

    public SendResultCallback(ReportSender sender, TaskCompletionSource source, boolean recent, CrashlyticsReportWithSessionId report)
    {
        this.sender = sender;
        this.source = source;
        this.recent = recent;
        this.report = report;
    }

    @Override
    public final void onSchedule(final Exception e)
    {
        if (e != null)
        {
            // trySetException and trySetResult leave an already completed task unchanged, so a
            // repeated callback has no effect.
            source.trySetException(e);
            return;
        }
        if (recent)
        {
            final CountDownLatch latch = new CountDownLatch(1);
            // The thread force-sends the scheduled reports, then releases the latch.
            new Thread(() -> {
                ForcedSender.sendBlocking(sender.transport, Priority.HIGHEST);
                latch.countDown();
            }).start();
            final TimeUnit seconds = TimeUnit.SECONDS;
            boolean interrupted = false;
            // Waits up to two seconds for the task, restoring the interrupt flag afterwards.
            try
            {
                long remainingNanos = seconds.toNanos(2L);
                final long deadline = System.nanoTime() + remainingNanos;
                while (true)
                {
                    try
                    {
                        // await returns false on timeout and that result is ignored, so a send
                        // that takes longer still lets the task complete.
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    }
                    catch (final InterruptedException ex)
                    {
                        // After an interrupt the wait resumes with only the time left before the
                        // deadline, for example 1.5 s after being interrupted at 0.5 s. Once that
                        // is zero or negative, await returns at once, so the loop ends near the
                        // two-second mark.
                        remainingNanos = deadline - System.nanoTime();
                        interrupted = true;
                    }
                }
            }
            finally
            {
                if (interrupted)
                {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Reached after a timeout as well as after delivery, so success here means the report was
        // scheduled, not that it was sent.
        source.trySetResult(report);
    }
}

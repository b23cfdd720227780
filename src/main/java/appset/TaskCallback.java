/*
 * A zze subclass that keeps the TaskCompletionSource it receives, so the backing Task can be
 * completed through it.
 */
package appset;

import com.google.android.gms.internal.appset.zze;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCallback extends zze {
  public final TaskCompletionSource taskSource;

  public TaskCallback(TaskCompletionSource source) {
    super();
    this.taskSource = source;
  }
}

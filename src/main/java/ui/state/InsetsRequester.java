/*
 * Requests insets once, on the first attach, then unregisters itself so later attaches do nothing.
 */
package ui.state;

import android.view.View;

public final class InsetsRequester implements View.OnAttachStateChangeListener {
  @Override
  public final void onViewAttachedToWindow(View view) {
    view.removeOnAttachStateChangeListener(this);
    view.requestApplyInsets();
  }

  @Override
  public final void onViewDetachedFromWindow(View v) {}
}

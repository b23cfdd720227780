/*
 * Reacts to one kind of event, chosen by mode, by turning off one state of the target
 * PanelController, and only while that panel is expanded. The argument is cast to the type that
 * mode expects, so an argument of the wrong type throws ClassCastException.
 */
package app.ui;

import android.content.res.Configuration;

import app.pool.Consumer;

import events.LifecycleRegistry;
import events.VisibilityChange;

public final class ActionConsumer implements Consumer {
    public final int mode;
    public final PanelController target;

    public ActionConsumer(PanelController target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        // Mode 0 takes a Configuration and collapses the panel, 1 takes an Integer, 2 takes a
        // VisibilityChange, and any other value takes a LifecycleRegistry.
        switch (this.mode) {
            case 0: {
                Configuration config = (Configuration) arg;
                PanelController panel = this.target;
                if (panel.isExpanded()) {
                    panel.setExpanded(false);
                }
                return;
            }
            case 1: {
                Integer value = (Integer) arg;
                PanelController panel = this.target;
                // Only the value 80 clears bottom anchoring. isExpanded is checked first, so a
                // null Integer is unboxed, and throws, only when the panel is expanded.
                if (panel.isExpanded() && value.intValue() == 80) {
                    panel.setAnchoredBottom(false);
                }
                return;
            }
            case 2: {
                VisibilityChange event = (VisibilityChange) arg;
                PanelController panel = this.target;
                if (panel.isExpanded()) {
                    boolean active = event.active;
                    panel.setDocked(false);
                }
                return;
            }
            default: {
                LifecycleRegistry registry = (LifecycleRegistry) arg;
                PanelController panel = this.target;
                if (panel.isExpanded()) {
                    boolean isAttached = registry.attached;
                    panel.setFloating(false);
                }
                return;
            }
        }
    }
}

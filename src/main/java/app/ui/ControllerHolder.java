package app.ui;

/**
 * Only holds the owning controller, set once at construction.
 */
public final class ControllerHolder {
    public final PanelController owner;

    public ControllerHolder(PanelController owner) {
        this.owner = owner;
    }
}

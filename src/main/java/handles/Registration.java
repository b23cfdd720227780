package handles;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.Set;

/**
 * Shared class whose role is chosen by kind. Kind 29: the handle MeasurementConnector returns for a
 * listener registration; it holds nothing, so its calls have no effect.
 */
public final class Registration implements AnalyticsConnector.AnalyticsConnectorHandle {
    public final int kind;

    public Registration(int kind) {
        this.kind = kind;
    }

    @Override
    public final void registerEventNames(Set<String> eventNames) {
    }

    @Override
    public final void unregister() {
    }

    @Override
    public final void unregisterEventNames() {
    }
}

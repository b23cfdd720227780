package androidx.lifecycle;

import java.util.LinkedHashMap;

import flows.StateHolder;
import flows.StateValue;

public final class s0_2 {
    public d1_2 a;

    public final Object a(String key) {
        d1_2 handles = this.a;
        LinkedHashMap map = (LinkedHashMap) handles.y;
        LinkedHashMap stateHolders = (LinkedHashMap) handles.E;
        try {
            StateValue stateHolder = (StateValue) stateHolders.get(key);
            if (stateHolder != null) {
                Object value = ((StateHolder) stateHolder).getValue();
                if (value != null) {
                    return value;
                }
            }
            return map.get(key);
        } catch (ClassCastException e) {
            map.remove(key);
            ((LinkedHashMap) handles.D).remove(key);
            stateHolders.remove(key);
            return null;
        }
    }
}

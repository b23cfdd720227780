package json;

import java.io.IOException;

import k9.g_2;

/**
 * Writes a single value without a field name: a String when {@link #kind} is 0, a Boolean otherwise.
 */
public final class ValueWriterAdapter implements k9.f_2 {

    public final int kind;

    public ValueWriterAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(Object item, Object out) throws IOException {
        // The caller must pass a g_2 as out; any other type fails this cast.
        g_2 w = (g_2) out;
        switch (kind) {
            // Any kind other than 0 takes the Boolean branch, so item must then be a Boolean or
            // the cast fails.
            case 0 -> w.f((String) item);
            default -> {
                Boolean b = (Boolean) item;
                w.g(b);
            }
        }
    }
}

package json;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * Writes a single value without a field name: a String when {@link #kind} is 0, a Boolean otherwise.
 */
public final class ValueWriterAdapter implements ValueEncoder<Object> {

    public final int kind;

    public ValueWriterAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object item, ValueEncoderContext out) throws IOException {
        ValueEncoderContext w = out;
        switch (kind) {
            // Any kind other than 0 takes the Boolean branch, so item must then be a Boolean or
            // the cast fails.
            case 0 -> w.add((String) item);
            default -> {
                Boolean b = (Boolean) item;
                w.add(b);
            }
        }
    }
}

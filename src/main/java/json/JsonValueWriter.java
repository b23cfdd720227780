/*
 * Turns objects into JSON text through an android.util.JsonWriter wrapped around the given Writer,
 * and serves as both the object and the value context that encoders call back into. writeValue
 * picks the JSON form from the runtime type, in this order: null, number, array (byte arrays as
 * Base64 text), collection, map with String keys, a class-keyed object adapter, a class-keyed
 * value adapter, an enum's number or name, and finally the fallback objectAdapter. The named add
 * overloads and writeField write a property name before the value, so they belong inside an open
 * object; the unnamed add overloads write a bare value. Nested values go back through writeValue
 * on this same writer, so all output shares one nesting state.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.NumberedEnum;

/**
 * {@link JsonValueWriter} implementation of {@link ObjectEncoderContext} which writes Json values to an output.
 */
@SuppressWarnings("unused")
public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {

    /**
     * Created in the constructor around the caller's Writer; every write in this class goes
     * through it, so it tracks which arrays and objects are open.
     */
    public final JsonWriter writer;

    /**
     * Looked up by exact runtime class (getClass), so a subclass does not match its parent's
     * entry; the encoder's output is wrapped in beginObject/endObject.
     */
    @SuppressWarnings("rawtypes")
    public final Map<Class<?>, ObjectEncoder> adapters;

    // Adapters for values that are written without an enclosing object.
    @SuppressWarnings("rawtypes")
    public final Map<Class<?>, ValueEncoder> primitiveAdapters;

    /**
     * Used for any non-null value that no earlier branch of writeValue handles; its output is also
     * wrapped in a JSON object.
     */
    public final ObjectEncoder objectAdapter;

    /**
     * When set, fields whose value is null are left out.
     */
    public final boolean serializeNulls;

    /**
     * Checked before each write; a write fails once this is false.
     */
    public final boolean active;

    /**
     * The two maps are stored by reference, so later changes to them by the caller are seen by
     * this writer.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public JsonValueWriter(final Writer out, final HashMap adapters, final HashMap primitiveAdapters, final ObjectEncoder<Object> objectAdapter, final boolean serializeNulls) {
        this.active = true;
        this.writer = new JsonWriter(out);
        this.adapters = adapters;
        this.primitiveAdapters = primitiveAdapters;
        this.objectAdapter = objectAdapter;
        this.serializeNulls = serializeNulls;
    }

    /**
     * Goes through writeField, so a null value follows the serializeNulls rule, whereas the
     * primitive overloads below always write both name and value.
     */
    @Override
    public final ObjectEncoderContext add(final FieldDescriptor field, final Object value) throws IOException {
        writeField(value, field.getName());
        return this;
    }

    @Override
    public final ObjectEncoderContext add(final FieldDescriptor field, final boolean value) throws IOException {
        checkActive();
        writer.name(field.getName());
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(final FieldDescriptor field, final int value) throws IOException {
        checkActive();
        writer.name(field.getName());
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(final FieldDescriptor field, final long value) throws IOException {
        checkActive();
        writer.name(field.getName());
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(final FieldDescriptor field, final double value) throws IOException {
        checkActive();
        writer.name(field.getName());
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(final String item) throws IOException {
        checkActive();
        writer.value(item);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean item) throws IOException {
        checkActive();
        writer.value(item);
        return this;
    }

    /**
     * The float is widened to double before writing, e.g. 0.1f is written as 0.10000000149011612.
     */
    @Override
    public final ObjectEncoderContext add(final FieldDescriptor field, final float value) throws IOException {
        return add(field, (double) value);
    }

    @Override
    public final ObjectEncoderContext add(final String name, final Object value) throws IOException {
        return writeField(value, name);
    }

    /**
     * Writes the name, then hands the value to the unnamed add(double), which returns this same
     * writer.
     */
    @Override
    public final ObjectEncoderContext add(final String name, final double value) throws IOException {
        checkActive();
        writer.name(name);
        return add(value);
    }

    @Override
    public final ObjectEncoderContext add(final String name, final int value) throws IOException {
        checkActive();
        writer.name(name);
        return add(value);
    }

    @Override
    public final ObjectEncoderContext add(final String name, final long value) throws IOException {
        checkActive();
        writer.name(name);
        return add(value);
    }

    @Override
    public final ObjectEncoderContext add(final String name, final boolean value) throws IOException {
        checkActive();
        writer.name(name);
        checkActive();
        writer.value(value);
        return this;
    }

    /**
     * Writes the value with no name; an object value becomes a new JSON object rather than having
     * its fields merged into the enclosing one.
     */
    @Override
    public final ObjectEncoderContext inline(final Object value) throws IOException {
        return writeValue(value);
    }

    /**
     * Always throws EncodingException; the FieldDescriptor overload below delegates here, so it
     * throws too.
     */
    @Override
    public final ObjectEncoderContext nested(final String name) throws IOException {
        throw new EncodingException("nested() is not supported by the JSON encoder.");
    }

    @Override
    public final ObjectEncoderContext nested(final FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }

    @Override
    public final JsonValueWriter add(final float value) throws IOException {
        return add((double) value);
    }

    @Override
    public final JsonValueWriter add(final double value) throws IOException {
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final JsonValueWriter add(final int value) throws IOException {
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final JsonValueWriter add(final long value) throws IOException {
        checkActive();
        writer.value(value);
        return this;
    }

    /**
     * Goes through writeValue, so the bytes come out as a Base64 string with no line breaks, e.g.
     * {1, 2, 3} becomes "AQID".
     */
    @Override
    public final JsonValueWriter add(final byte[] value) throws IOException {
        return writeValue(value);
    }

    /**
     * Writes a single value, choosing its JSON form from the runtime type of the value.
     *
     * @param o the value object to write
     * @return this writer.
     */
    public final JsonValueWriter writeValue(Object o) throws IOException {
        // Only the value is written here; a caller writing a field must already have written its
        // name.
        if (o == null) {
            writer.nullValue();
            return this;
        }
        // Number
        if (o instanceof Number) {
            // Checked before the array test, so boxed numbers of any kind take this path.
            writer.value((Number)o);
        }
        // Arrays
        else if (o.getClass().isArray()) {
            // Byte arrays are written as Base64 text
            if (o instanceof byte[]) {
                checkActive();
                writer.value(Base64.encodeToString((byte[])o, Base64.NO_WRAP));
            }
            else {
                // Primitive arrays are written element by element directly; Number[] and other
                // object arrays recurse into writeValue for each element, so nested arrays, maps
                // and objects inside them work.
                writer.beginArray();
                if (o instanceof int[]) {
                    for (final int it : (int[])o) {
                        writer.value(it);
                    }
                }
                else if (o instanceof long[]) {
                    for (final long it : (long[])o) {
                        checkActive();
                        writer.value(it);
                    }
                }
                else if (o instanceof double[]) {
                    for (final double it : (double[])o) {
                        writer.value(it);
                    }
                }
                else if (o instanceof boolean[]) {
                    for (final boolean it : (boolean[])o) {
                        writer.value(it);
                    }
                }
                else if (o instanceof Number[]) {
                    for (final Number it : (Number[])o) {
                        writeValue(it);
                    }
                }
                else {
                    for (final Object it : (Object[])o) {
                        writeValue(it);
                    }
                }
                writer.endArray();
            }
        }
        // Collection
        else if (o instanceof Collection<?>) {
            final Collection<?> collection = (Collection<?>)o;
            writer.beginArray();
            for (final Object it : collection) {
                writeValue(it);
            }
            writer.endArray();
        }
        // Map (String keys only)
        else if (o instanceof Map<?,?>) {
            final Map<?, ?> map = (Map<?,?>)o;
            writer.beginObject();
            // Each key is cast to String; a non-String key causes a ClassCastException that is
            // rethrown as EncodingException naming the key and its type.
            for (final Map.Entry<?, ?> entry : map.entrySet()) {
                final Object key = entry.getKey();
                try {
                    // Map values go through writeField, so a null value is written or left out by
                    // the same serializeNulls rule as object fields.
                    writeField(entry.getValue(), (String) key);
                } catch (final ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            writer.endObject();
        }
        // Objects
        else {
            // A registered object adapter is tried first, so it wins over the value adapter, the
            // enum default and the fallback for the same class.
            final ObjectEncoder objectWriter = adapters.get(o.getClass());
            if (objectWriter != null) {
                writer.beginObject();
                objectWriter.encode(o, this);
                writer.endObject();
                return this;
            }
            // Adapters for values without an enclosing object.
            final ValueEncoder adapter = primitiveAdapters.get(o.getClass());
            if (adapter != null) {
                adapter.encode(o, this);
                return this;
            }
            // Enums if no adapter registered
            if (o instanceof Enum<?>) {
                // An enum that implements NumberedEnum is written as its getNumber() value; any
                // other enum is written as its constant name, e.g. a constant RED becomes "RED".
                if (o instanceof NumberedEnum) {
                    final int number = ((NumberedEnum)o).getNumber();
                    checkActive();
                    writer.value(number);
                    return this;
                }
                final String name = ((Enum<?>)o).name();
                checkActive();
                writer.value(name);
                return this;
            }
            // Every other object is written as a JSON object filled by objectAdapter.
            writer.beginObject();
            // Fallback writer for any other object
            objectAdapter.encode(o, this);
            writer.endObject();
        }
        return this;
    }

    /**
     * With serializeNulls true and a null value, neither name nor value is written; otherwise the
     * name is written and then JSON null or the value. For key "a" and a null value,
     * serializeNulls false gives "a":null and true leaves the field out.
     */
    public final JsonValueWriter writeField(final Object value, final String key) throws IOException {
        final boolean serializeNulls = this.serializeNulls;
        if (serializeNulls) {
            if (value != null) {
                checkActive();
                writer.name(key);
                writeValue(value);
            }
        }
        else {
            checkActive();
            writer.name(key);
            if (value == null) {
                writer.nullValue();
            } else {
                writeValue(value);
            }
        }
        return this;
    }

    /**
     * Throws IllegalStateException whenever active is false; the write methods call it before
     * writing.
     */
    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}

package contracts;

/**
 * Converts a value into another value.
 */
public interface Converter extends kotlin.Function {

    /**
     * Adds only convert(); the other members come from kotlin.Function.
     */
    public Object convert(Object o);
}

package contracts;

/**
 * Converts a value into another value.
 */
public interface Converter extends ya.a_2 {

    /**
     * Adds only convert(); the other members come from ya.a_2.
     */
    public Object convert(Object o);
}

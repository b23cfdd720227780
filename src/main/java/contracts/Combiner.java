package contracts;

/**
 * Takes two values and returns a single result.
 */
public interface Combiner extends kotlin.Function {

    /**
     * @param a the first argument to combine.
     * @param b the second argument to combine.
     * @return the combined result of the a and b arguments.
     */
    Object combine(Object a, Object b);
}

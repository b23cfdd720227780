package contracts;

/**
 * Takes three values and returns a single result.
 */
public interface Reducer extends kotlin.Function {

    /**
     * @param item1 the first argument.
     * @param item2 the second argument.
     * @param item3 the third argument.
     * @return the result computed from the three arguments.
     */
    Object reduce(Object item1, Object item2, Object item3);
}

package contracts;

/**
 * Adds only get(); the other members come from kotlin.Function.
 */
public interface Supplier extends kotlin.Function {

    /**
     * @return returns a result.
     */
    public Object get();
}

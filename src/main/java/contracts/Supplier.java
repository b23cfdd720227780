package contracts;

/**
 * Adds only get(); the other members come from ya.a_2.
 */
public interface Supplier extends ya.a_2 {

    /**
     * @return returns a result.
     */
    public Object get();
}

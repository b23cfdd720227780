package contracts;

/**
 * Declares nothing itself; every member comes from kotlin.Function.
 */
public interface Cancellable extends kotlin.Function {
}

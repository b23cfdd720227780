package contracts;

/**
 * Adds no members; the contract comes entirely from kotlin.Function.
 */
public interface Retryable extends kotlin.Function {

}

package contracts;

/**
 * Adds no members; the contract comes entirely from ya.a_2.
 */
public interface Retryable extends ya.a_2 {

}

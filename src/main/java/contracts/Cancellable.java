package contracts;

/**
 * Declares nothing itself; every member comes from ya.a_2.
 */
public interface Cancellable extends ya.a_2 {
}

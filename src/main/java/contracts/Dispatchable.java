package contracts;

/**
 * No members of its own; it only extends ya.a_2.
 */
public interface Dispatchable extends ya.a_2 {

}

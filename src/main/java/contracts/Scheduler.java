package contracts;

/**
 * Declares no members; it only extends ya.a_2.
 */
public interface Scheduler extends ya.a_2 {

}

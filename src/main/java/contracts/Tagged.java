package contracts;

/**
 * Declares no members of its own; it only extends ya.a_2.
 */
public interface Tagged extends ya.a_2 {
}

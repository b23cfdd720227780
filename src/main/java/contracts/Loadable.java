package contracts;

/**
 * Declares no members of its own beyond ya.a_2.
 */
public interface Loadable extends ya.a_2 {

}

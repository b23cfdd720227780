package contracts;

/**
 * Declares no members; it only extends ya.a_2.
 */
public interface Transformer extends ya.a_2 {

}

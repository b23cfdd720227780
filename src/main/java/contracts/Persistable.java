package contracts;

/**
 * Declares nothing beyond what ya.a_2 already declares.
 */
public interface Persistable extends ya.a_2 {

}

package contracts;

/**
 * Declares nothing beyond what ya.a_2 already declares.
 */
public interface Resolver extends ya.a_2 {

}

package contracts;

/**
 * An empty interface that only extends ya.a_2.
 */
public interface Observable extends ya.a_2 {

}

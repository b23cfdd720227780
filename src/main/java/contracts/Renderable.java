package contracts;

/**
 * Adds no members; implementing it means implementing ya.a_2.
 */
public interface Renderable extends ya.a_2 {

}

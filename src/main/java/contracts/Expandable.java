package contracts;

/**
 * Declares nothing itself; every member comes from ya.a_2.
 */
public interface Expandable extends ya.a_2 {

}

package contracts;

/**
 * No members of its own; ya.a_2 supplies the whole contract.
 */
public interface Transactional extends ya.a_2 {

}

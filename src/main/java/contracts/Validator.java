package contracts;

/**
 * No members of its own; ya.a_2 supplies the whole contract.
 */
public interface Validator extends ya.a_2 {
}

package contracts;

/**
 * No members of its own; kotlin.Function supplies the whole contract.
 */
public interface Validator extends kotlin.Function {
}

package contracts;

/**
 * No members of its own; it only extends kotlin.Function.
 */
public interface Dispatchable extends kotlin.Function {

}

package contracts;

/**
 * Declares no members of its own beyond kotlin.Function.
 */
public interface Loadable extends kotlin.Function {

}

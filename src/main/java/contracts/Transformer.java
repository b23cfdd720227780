package contracts;

/**
 * Declares no members; it only extends kotlin.Function.
 */
public interface Transformer extends kotlin.Function {

}

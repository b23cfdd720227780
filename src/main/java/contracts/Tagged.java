package contracts;

/**
 * Declares no members of its own; it only extends kotlin.Function.
 */
public interface Tagged extends kotlin.Function {
}

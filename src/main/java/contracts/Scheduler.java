package contracts;

/**
 * Declares no members; it only extends kotlin.Function.
 */
public interface Scheduler extends kotlin.Function {

}

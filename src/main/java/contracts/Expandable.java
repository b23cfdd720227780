package contracts;

/**
 * Declares nothing itself; every member comes from kotlin.Function.
 */
public interface Expandable extends kotlin.Function {

}

package contracts;

/**
 * Declares nothing beyond what kotlin.Function already declares.
 */
public interface Resolver extends kotlin.Function {

}

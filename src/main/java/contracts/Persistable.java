package contracts;

/**
 * Declares nothing beyond what kotlin.Function already declares.
 */
public interface Persistable extends kotlin.Function {

}

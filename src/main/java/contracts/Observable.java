package contracts;

/**
 * An empty interface that only extends kotlin.Function.
 */
public interface Observable extends kotlin.Function {

}

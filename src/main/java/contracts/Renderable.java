package contracts;

/**
 * Adds no members; implementing it means implementing kotlin.Function.
 */
public interface Renderable extends kotlin.Function {

}

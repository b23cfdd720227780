package contracts;

/**
 * An empty interface over kotlin.Function with no added members.
 */
public interface Measurable extends kotlin.Function {

}

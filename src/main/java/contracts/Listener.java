package contracts;

/**
 * An empty interface that only extends kotlin.Function.
 */
public interface Listener extends kotlin.Function { }

package contracts;

/**
 * An empty interface that only extends ya.a_2.
 */
public interface Listener extends ya.a_2 { }

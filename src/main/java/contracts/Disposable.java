package contracts;

/**
 * An empty interface over ya.a_2 with no added members.
 */
public interface Disposable extends ya.a_2 { }

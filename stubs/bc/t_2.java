/*
 * Plain stand-in for FormError of the User Messaging Platform consent SDK (not served here).
 */
package bc;

public final class t_2 {
}

/*
 * Plain stand-in for the analytics connector interface of Firebase Analytics / the measurement SDK (stood in here).
 */
package o8;

public interface a_2 {
}

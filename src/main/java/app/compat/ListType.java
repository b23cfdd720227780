/*
 * Enumerates three list kinds, which ScrollStateStore uses as keys for saved positions.
 */
package app.compat;

public enum ListType {
	ALL_FILES,
	RECENT,
	FAVORITES;
}

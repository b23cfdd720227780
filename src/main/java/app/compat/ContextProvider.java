/*
 * Declares a single accessor that implementers use to supply an Android Context.
 */
package app.compat;

import android.content.Context;

public interface ContextProvider {
	Context getContext();
}

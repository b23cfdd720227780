/*
 * Records the first visible item position of a RecyclerView for each list type in one static map.
 */
package app.compat;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public abstract class ScrollStateStore {
	// Position reported by the layout manager, per list type
	public static final HashMap positions = new HashMap<>();

	/**
	 * A later save for the same type replaces the earlier position; with no visible items
	 * RecyclerView.NO_POSITION is stored.
	 */
	public static void save(ListType type, RecyclerView view) {
		boolean isLinear = view.getLayoutManager() instanceof LinearLayoutManager;
		HashMap positions = ScrollStateStore.positions;
		// Grid layouts also pass this check, since GridLayoutManager extends LinearLayoutManager.
		if (isLinear) {
			positions.put(type, ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition());
			return;
		}
		if (view.getLayoutManager() instanceof GridLayoutManager) {
			positions.put(type, ((GridLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition());
		}
	}
}

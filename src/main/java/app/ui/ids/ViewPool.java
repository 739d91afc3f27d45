package app.ui.ids;

import android.view.View;

import java.util.Stack;

	/**
	 * Recycled views, one stack per view type.
	 */
	public class ViewPool {
		public Stack<View>[] pools;

		/**
		 * Valid view types run from 0 to viewTypeCount - 1, each with its own stack.
		 */
		public ViewPool(int viewTypeCount) {
			// Java cannot create a generic array directly, so a raw array is cast.
			pools = (Stack<View>[]) new Stack[viewTypeCount];
			for (int i = 0; i < viewTypeCount; i++) {
				pools[i] = new Stack<View>();
			}
		}
	}

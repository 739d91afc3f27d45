/*
 * The four edge ids are literal ints set once in a static initializer, so they stay valid only
 * while the app's resource table assigns these same numbers.
 */
package app.ui.ids;

/**
 * Drawable resource ids of the edge shadows.
 */
public final class ShadowEdgeIds {
	public static final int shadow_bottom;
	public static final int shadow_left;
	public static final int shadow_right;
	public static final int shadow_top;
	static {
		shadow_bottom = 2131231089;
		shadow_left = 2131231090;
		shadow_right = 2131231091;
		shadow_top = 2131231092;
	}

}

package app.ui.ids;

/**
 * Dimension resource id of the shadow size.
 */
public final class ShadowSizeId {
	/**
	 * Assigned in a static block, so this is not a compile-time constant and is read at run time.
	 */
	public static final int shadow_size;
	static {
		shadow_size = 2131165570;
	}

}

package app.ui.ids;

/**
 * Resource ids used as view tag keys.
 */
public final class TagIds {
	/**
	 * View.setTag(int, Object) rejects keys that are not resource ids.
	 */
	public static final int tag_column;
	public static final int tag_row;
	public static final int tag_type_view;
	static {
		tag_column = 2131362549;
		tag_row = 2131362550;
		tag_type_view = 2131362553;
	}

}

/*
 * Holds five compile-time int constants, one per default circle, line, title or underline
 * indicator setting named by its field.
 */
package indicator.res;

public final class IndicatorDefaultIds
{
	public static final int default_circle_indicator_centered = 2131034116;
	public static final int default_circle_indicator_snap = 2131034117;
	public static final int default_line_indicator_centered = 2131034118;
	public static final int default_title_indicator_selected_bold = 2131034119;
	public static final int default_underline_indicator_fades = 2131034120;
}

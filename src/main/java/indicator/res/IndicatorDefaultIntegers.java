/*
 * Holds five compile-time int constants, one per default indicator setting its field names,
 * covering orientation, footer style, line position and underline fading.
 */
package indicator.res;

public final class IndicatorDefaultIntegers
{
	public static final int default_circle_indicator_orientation = 2131361800;
	public static final int default_title_indicator_footer_indicator_style = 2131361801;
	public static final int default_title_indicator_line_position = 2131361802;
	public static final int default_underline_indicator_fade_delay = 2131361803;
	public static final int default_underline_indicator_fade_length = 2131361804;
}

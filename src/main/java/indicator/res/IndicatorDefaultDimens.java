/*
 * Groups thirteen int identifiers for default circle, line and title indicator dimensions, one
 * public constant per setting named by its field. Each field is a static final int with a literal
 * value, so it is a compile-time constant that Java inlines into the code that reads it. Changing
 * a value here therefore takes effect only after every user of that field is recompiled.
 */
package indicator.res;

public final class IndicatorDefaultDimens
{
	public static final int default_circle_indicator_radius = 2131165287;
	public static final int default_circle_indicator_stroke_width = 2131165288;
	public static final int default_line_indicator_gap_width = 2131165291;
	public static final int default_line_indicator_line_width = 2131165292;
	public static final int default_line_indicator_stroke_width = 2131165293;
	public static final int default_title_indicator_clip_padding = 2131165295;
	public static final int default_title_indicator_footer_indicator_height = 2131165296;
	public static final int default_title_indicator_footer_indicator_underline_padding = 2131165297;
	public static final int default_title_indicator_footer_line_height = 2131165298;
	public static final int default_title_indicator_footer_padding = 2131165299;
	public static final int default_title_indicator_text_size = 2131165300;
	public static final int default_title_indicator_title_padding = 2131165301;
	public static final int default_title_indicator_top_padding = 2131165302;
}

/*
 * Declares attribute arrays for circle, line, title and underline page indicators and for a set of
 * indicator styles, each followed by index constants. Each index constant is the position of its
 * attribute in the array with the same prefix, so an array and its constants must change together.
 * Platform attributes come from android.R.attr, and the other entries are fixed numbers.
 */
package indicator.res;

public final class IndicatorStyleables
{
	/**
	 * Nine entries; for example CirclePageIndicator_strokeWidth = 8 points at the last element,
	 * and the two platform attributes sit at indices 0 and 1.
	 */
	public static final int[] CirclePageIndicator = {
		android.R.attr.orientation,
		android.R.attr.background, 
		2130968667, 
		2130968809, 
		2130968925, 
		2130968962, 
		2130968999, 
		2130969020, 
		2130969021
	};
	
	/**
	 * These constants are listed alphabetically rather than by index, so check the values, not the
	 * order, when adding an attribute.
	 */
	public static final int CirclePageIndicator_android_background = 1;
	public static final int CirclePageIndicator_android_orientation = 0;
	public static final int CirclePageIndicator_centered = 2;
	public static final int CirclePageIndicator_fillColor = 3;
	public static final int CirclePageIndicator_pageColor = 4;
	public static final int CirclePageIndicator_radius = 5;
	public static final int CirclePageIndicator_snap = 6;
	public static final int CirclePageIndicator_strokeColor = 7;
	public static final int CirclePageIndicator_strokeWidth = 8;
	
	
	/**
	 * The second entry equals CirclePageIndicator's centered entry and the sixth its strokeWidth
	 * entry, so the same attribute numbers sit at different indices (1 versus 2, 5 versus 8).
	 */
	public static final int[] LinePageIndicator = {
		android.R.attr.background, 
		2130968667, 
		2130968831, 
		2130968890, 
		2130968983, 
		2130969021, 
		2130969102
	};

	public static final int LinePageIndicator_android_background = 0;
	public static final int LinePageIndicator_centered = 1;
	public static final int LinePageIndicator_gapWidth = 2;
	public static final int LinePageIndicator_lineWidth = 3;
	public static final int LinePageIndicator_selectedColor = 4;
	public static final int LinePageIndicator_strokeWidth = 5;
	public static final int LinePageIndicator_unselectedColor = 6;
	
	
	/**
	 * Fifteen entries: the three platform text and background attributes come first, and
	 * TitlePageIndicator_topPadding = 14 is the last index.
	 */
	public static final int[] TitlePageIndicator = {
		android.R.attr.textSize, 
		android.R.attr.textColor, 
		android.R.attr.background, 
		2130968671, 
		2130968822, 
		2130968823, 
		2130968824, 
		2130968825, 
		2130968826, 
		2130968827, 
		2130968889, 
		2130968982, 
		2130968983, 
		2130969087, 
		2130969097
	};
	
	public static final int TitlePageIndicator_android_background = 2;
	public static final int TitlePageIndicator_android_textColor = 1;
	public static final int TitlePageIndicator_android_textSize = 0;
	public static final int TitlePageIndicator_clipPadding = 3;
	public static final int TitlePageIndicator_footerColor = 4;
	public static final int TitlePageIndicator_footerIndicatorHeight = 5;
	public static final int TitlePageIndicator_footerIndicatorStyle = 6;
	public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
	public static final int TitlePageIndicator_footerLineHeight = 8;
	public static final int TitlePageIndicator_footerPadding = 9;
	public static final int TitlePageIndicator_linePosition = 10;
	public static final int TitlePageIndicator_selectedBold = 11;
	public static final int TitlePageIndicator_selectedColor = 12;
	public static final int TitlePageIndicator_titlePadding = 13;
	public static final int TitlePageIndicator_topPadding = 14;
	
	
	/**
	 * The last entry is the same number as the selectedColor entries in the line and title arrays,
	 * here at index 4.
	 */
	public static final int[] UnderlinePageIndicator = {
		android.R.attr.background, 
		2130968801, 
		2130968802,  
		2130968803, 
		2130968983
	};
	
	public static final int UnderlinePageIndicator_android_background = 0;
	public static final int UnderlinePageIndicator_fadeDelay = 1;
	public static final int UnderlinePageIndicator_fadeLength = 2;
	public static final int UnderlinePageIndicator_fades = 3;
	public static final int UnderlinePageIndicator_selectedColor = 4;
	
	
	/**
	 * Six entries with no platform attribute, so the indices run from 0 to 5 in array order.
	 */
	public static final int[] ViewPagerIndicator = {
		2130969107, 
		2130969108, 
		2130969109, 
		2130969110, 
		2130969111, 
		2130969112
	};
	
	public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
	public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
	public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
	public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
	public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
	public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
}

// Stands in for the support-library flexbox's FlexWrap (not served by any registry): whether items wrap onto more rows.
package com.google.android.flexbox;

public @interface FlexWrap
{
	int NOWRAP = 0;
	/**
	 * The library also defines WRAP_REVERSE.
	 */
	int WRAP = 1;
}

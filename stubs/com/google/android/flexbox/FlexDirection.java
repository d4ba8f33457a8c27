// Stands in for the support-library flexbox's FlexDirection (not served by any registry): the main axis of the items.
package com.google.android.flexbox;

public @interface FlexDirection
{
	/**
	 * Only ROW, while the library also defines column and reversed directions.
	 */
	int ROW = 0;
}

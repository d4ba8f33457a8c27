// Stands in for the Twitter kit's Logger (not served by any registry).
package com.twitter.sdk.android.core;

public interface Logger
{
	void d(String tag, String text);
}

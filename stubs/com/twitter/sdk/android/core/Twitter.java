// Stands in for the Twitter kit's Twitter (not served by any registry): keeps the config; it signs in to no service.
package com.twitter.sdk.android.core;

public class Twitter
{
	private static TwitterConfig config;

	public static void initialize(TwitterConfig twitterConfig)
	{
		config = twitterConfig;
		if (config.debug && config.logger != null)
			config.logger.d("Twitter", "Twitter initialized");
	}
}

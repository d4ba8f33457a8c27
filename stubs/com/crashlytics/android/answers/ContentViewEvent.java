// Stands in for Crashlytics' ContentViewEvent (not served by any registry): the attributes of one content-view event.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentViewEvent
{
	private final Map<String, String> attributes = new LinkedHashMap<>();

	public ContentViewEvent putContentName(String contentName)
	{
		attributes.put("contentName", contentName);
		return this;
	}

	public ContentViewEvent putContentId(String contentId)
	{
		attributes.put("contentId", contentId);
		return this;
	}

	@Override
	public String toString()
	{
		return attributes.toString();
	}
}

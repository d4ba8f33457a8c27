// Stands in for Stetho's Console protocol module (not served by any registry): the message levels and sources.
package com.facebook.stetho.inspector.protocol.module;

public class Console
{
	public enum MessageLevel
	{
		LOG, WARNING, ERROR, DEBUG
	}

	public enum MessageSource
	{
		OTHER
	}
}

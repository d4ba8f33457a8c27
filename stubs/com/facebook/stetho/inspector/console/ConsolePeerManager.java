// Stands in for Stetho's ConsolePeerManager (not served by any registry): with no inspector server no console peer ever connects.
package com.facebook.stetho.inspector.console;

public class ConsolePeerManager
{
	private ConsolePeerManager()
	{
	}

	public static ConsolePeerManager getInstanceOrNull()
	{
		return null;
	}
}

// Stands in for the licence class of the media library whose API key the app checks: it holds no key and refuses every licence.
package app.licensing.core;

import android.content.Context;

public final class Licensing
{
	public static Context context;

	private Licensing()
	{
	}

	public static void allow(Context appContext)
	{
		context = appContext;
	}

	/** No decoder: whatever the text, it gives an all-zero 64-byte signature block with no payload after it. */
	public static byte[] decode(String text)
	{
		return new byte[64];
	}

	/** Without the library's key no signature can be checked, so every licence is refused. */
	public static boolean verify(byte[] message, byte[] signature)
	{
		return false;
	}

	/** The current time in epoch seconds. */
	public static int currentDate()
	{
		return (int) (System.currentTimeMillis() / 1000);
	}

	public static int getStorageMode()
	{
		return 0;
	}
}

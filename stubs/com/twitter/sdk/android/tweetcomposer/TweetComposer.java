// Stands in for the Twitter kit's TweetComposer (not served by any registry): hands an image to the installed Twitter app to compose a tweet.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer
{
	public static class Builder
	{
		private final Context context;
		private Uri imageUri;

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder image(Uri imageUri)
		{
			if (imageUri == null)
				throw new IllegalArgumentException("imageUri must not be null.");
			if (this.imageUri != null)
				throw new IllegalStateException("imageUri already set.");
			this.imageUri = imageUri;
			return this;
		}

		public void show()
		{
			// Unlike the kit, there is no web fallback without the app.
			Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg").setPackage("com.twitter.android");
			if (imageUri != null)
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			context.startActivity(intent);
		}
	}
}

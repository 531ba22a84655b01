// Stand-in for afinal's FinalBitmap: loads image URLs into ImageViews through Picasso 2.5.2.
package net.tsz.afinal;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class FinalBitmap {
	private static Picasso picasso;
	private static LruCache memoryCache;

	private int loadingImage;
	private int loadfailImage;

	private FinalBitmap(Context context) {
		synchronized (FinalBitmap.class) {
			if (picasso == null) {
				Context app = context.getApplicationContext();
				memoryCache = new LruCache(app);
				picasso = new Picasso.Builder(app).memoryCache(memoryCache).build();
			}
		}
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void configLoadingImage(int resId) {
		loadingImage = resId;
	}

	/** Also applies to a display already running: the fail image is read when the load fails. */
	public void configLoadfailImage(int resId) {
		loadfailImage = resId;
	}

	/**
	 * Shows the loading image, then the image at url. A null, empty or unreadable url shows the fail
	 * image; an earlier request on the same view is cancelled so a recycled row never gets its image.
	 */
	public void display(final ImageView imageView, String url) {
		picasso.cancelRequest(imageView);
		Uri uri = url == null || url.trim().length() == 0 ? Uri.EMPTY : Uri.parse(url.trim());
		if (loadingImage != 0) {
			imageView.setImageResource(loadingImage);
		} else {
			imageView.setImageDrawable(null);
		}
		picasso.load(uri).noPlaceholder().into(imageView, new Callback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError() {
				if (loadfailImage != 0) {
					imageView.setImageResource(loadfailImage);
				}
			}
		});
	}

	public void clearCache() {
		clearMemoryCache();
		clearDiskCache();
	}

	/** Picasso's HTTP response cache bounds and evicts itself; there is nothing of ours on disk. */
	public void clearDiskCache() {
	}

	public void clearMemoryCache() {
		memoryCache.clear();
	}
}

package com.fentavo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL for list rows. loadImage returns the bitmap at once when it is in memory;
 * otherwise it returns null and loads it in the background (from the app's cache folder, else from
 * the network, keeping a copy there), then sets it on the ImageView if the view's tag still equals
 * the URL (rows are recycled, so callers set the tag first).
 */
public class AsyncImageLoader {

	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final File cacheDir;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public Bitmap loadImage(final ImageView imageView, final String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
		return null;
	}

	/**
	 * Cache file first, then the network; null when neither gives an image.
	 */
	private Bitmap load(String url) {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!file.exists()) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.close();
				in.close();
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
				return null;
			}
		}
		return BitmapFactory.decodeFile(file.getPath());
	}
}

package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The image loader's downloader: every network connection it opens (the first request and each
 * redirect) goes to the address that {@link ServerAddress#url(String)} gives for the image URL.
 */
public class ImageDownloader extends BaseImageDownloader {

	public ImageDownloader(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		return super.createConnection(ServerAddress.url(url), extra);
	}
}

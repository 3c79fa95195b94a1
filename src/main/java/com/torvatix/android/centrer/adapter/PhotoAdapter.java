/*
 * Supplies one image per position to a Gallery and loads each image asynchronously. getView reads
 * the image_head string of each map in the list, strips an <img> wrapper and a .thumbnail part,
 * and starts a LoadBitmapTask that it sets as the view's tag. The task calls loadBitmap, which
 * caches remote images as files and decodes them downsampled by calcSampleSize. Results are then
 * scaled to fit the static maxWidth and maxHeight, which every constructor overwrites, so all
 * instances share the bounds set last.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ProgressBar;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.image.BitmapUtil;
import com.torvatix.android.centrer.image.FileImageCache;
import com.torvatix.android.centrer.views.PhotosImageView;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class PhotoAdapter extends BaseAdapter {
    /**
     * Scaled copy of the last image shown, written by LoadBitmapTask.
     */
    Bitmap scaledBitmap;
    /**
     * Static bounds read by getScaleRatio; a new adapter replaces them for every instance.
     */
    public static int maxWidth;
    public static int maxHeight;
    /**
     * Unscaled bitmap of the last image shown, set by LoadBitmapTask.
     */
    public static Bitmap lastBitmap;
    /**
     * Pixel size of the last scaled image, set by LoadBitmapTask from getScaleRatio.
     */
    public int scaledHeight;
    int scaledWidth;
    /**
     * Supplied by the caller; LoadBitmapTask changes its visibility once an image is shown.
     */
    ProgressBar progressBar;
    /**
     * View most recently bound by getView; it is reassigned on every call, so it tracks only the
     * latest position.
     */
    PhotosImageView imageView = null;
    private LayoutInflater inflater;
    private List items;
    private Context context;
    private boolean firstLoad = true;

    public PhotoAdapter(Context context, List items, int maxWidth, int maxHeight, ProgressBar progressBar) {
        this.items = items;
        this.context = context;
        PhotoAdapter.maxWidth = maxWidth;
        PhotoAdapter.maxHeight = maxHeight;
        this.inflater = LayoutInflater.from(context);
        this.progressBar = progressBar;
    }

    // Scale factor that fits the bitmap inside maxWidth x maxHeight
    static float getScaleRatio(Bitmap bitmap) {
        // For example, with bounds 480 by 800, a 960 by 1200 bitmap gets min(0.5, 0.667) = 0.5,
        // giving 480 by 600. A 240 by 300 bitmap gets 2, so smaller images are enlarged.
        return Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
    }

    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A remote path is served from a file cache. The file name is derived from the URL, and
        // the image is downloaded and stored only when that file is missing.
        if (path.indexOf("http://") != -1 || path.indexOf("https://") != -1) {
            String cachePath = (new StringBuilder(String.valueOf(FileImageCache.getCacheDir()))).append("/")
                    .append(FileImageCache.toFileName(path)).toString();
            if (!(new File(cachePath)).exists()) {
                Bitmap downloaded = BitmapUtil.download(path);
                FileImageCache cache = new FileImageCache();
                cache.put(downloaded, path);
            }
            // From here on, path names the cache file, so the bounds pass and decodeFile both read
            // local data.
            path = cachePath;
        }

        Bitmap bitmap;
        // The sample size comes from a separate bounds-only decode of the same file.
        options.inSampleSize = calcSampleSize(path);
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, which halves the
        // memory of each decoded image.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // Running out of memory yields null instead of an error, and LoadBitmapTask shows
            // nothing for a null result.
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Picks a decode sample size from the file's bounds. A portrait image first has its height
     * capped at AppConfig.maxImageHeight. A width cap at AppConfig.maxImageWidth then applies when
     * the target height does not exceed the width, and each cap scales the other side in
     * proportion. The result is the square root of the original pixel count over the target pixel
     * count, rounded up.
     */
    private static int calcSampleSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int newWidth = options.outWidth;
        int newHeight = options.outHeight;
        int targetHeight;
        if (newHeight > newWidth) {
            targetHeight = AppConfig.maxImageHeight;
            if (newHeight >= targetHeight) {
                newWidth = newWidth * targetHeight / height;
            } else {
                targetHeight = newHeight;
            }
        } else {
            targetHeight = newHeight;
        }

        int targetWidth;
        if (targetHeight <= newWidth) {
            targetWidth = AppConfig.maxImageWidth;
            if (newWidth >= targetWidth) {
                targetHeight = targetHeight * targetWidth / width;
            } else {
                targetWidth = newWidth;
            }
        } else {
            targetWidth = newWidth;
        }

        int maxPixels = targetHeight * targetWidth;
        double outWidth = (double) options.outWidth;
        double outHeight = (double) options.outHeight;
        int sampleSize;
        if (maxPixels == -1) {
            sampleSize = 1;
        } else {
            // For example, a 1600 by 1200 image with a width cap of 800 gets a target of 800 by
            // 600, so the result is ceil(sqrt(1920000 / 480000)) = 2.
            sampleSize = (int) Math.ceil(Math.sqrt(outWidth * outHeight / maxPixels));
        }

        if (128 >= sampleSize && maxPixels == -1) {
            sampleSize = 1;
        }

        // Small sample sizes are rounded up to a power of two
        if (sampleSize <= 8) {
            int roundedSize;
            // The loop doubles from 1 until it reaches the sample size, so 3 becomes 4 and 5
            // through 8 become 8. Values above 8, such as 9, are returned as computed.
            for (roundedSize = 1; roundedSize < sampleSize; roundedSize <<= 1) {
            }
            return roundedSize;
        }

        return sampleSize;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        // Returns the boxed position, not the map, so callers that need the data must index the
        // list themselves.
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each list element must be a Map whose image_head value is a String. A missing key gives
        // null, and url.contains then throws outside the try block.
        String url = (String) ((Map) this.items.get(position)).get("image_head");
        if (convertView == null) {
            this.imageView = new PhotosImageView(this.context);
            this.imageView.setLayoutParams(new Gallery.LayoutParams(-1, -1));
            convertView = this.imageView;
        } else {
            // A recycled convertView is reused as the PhotosImageView instead of creating a new
            // one.
            this.imageView = (PhotosImageView) convertView;
        }

        if (url.contains("<img>")) {
            int start = url.indexOf("<img>");
            int tagLength = "<img>".length();
            int end = url.indexOf("</img>");
            // The text between the first <img> and the first </img> becomes the URL. A string with
            // <img> but no </img> makes substring throw.
            url = url.substring(start + tagLength, end);
        }

        try {
            if (url.contains("thumbnail")) {
                // For example, a/b.thumbnail.jpg becomes a/b.jpg, so the full image is loaded
                // instead of the thumbnail.
                String fullUrl = url.replace(".thumbnail", "");
                LoadBitmapTask task = new LoadBitmapTask(this, this.imageView);
                // The tag is set before execute so that LoadBitmapTask can check, when it
                // finishes, whether this view still belongs to it.
                this.imageView.setTag(task);
                task.execute(new String[]{fullUrl, ""});
            } else {
                LoadBitmapTask task = new LoadBitmapTask(this, this.imageView);
                this.imageView.setTag(task);
                task.execute(new String[]{url, ""});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Color.alpha(1) is 0, so the background is set to fully transparent.
        this.imageView.setBackgroundColor(Color.alpha(1));
        return convertView;
    }
}

/*
 * Builds a process-wide image loader configuration and initializes the shared ImageLoader
 * singleton with it, keeping both in static fields. init must run with a Context before
 * imageLoader is used. Any exception during setup is only logged, which may leave either field
 * null. The memory cache is sized from the JVM heap limit, and images are cached at no larger than
 * the display size.
 */
package app.imageloader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import files.FileUtils;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.im.lib.utils.Logger;
import util.StringPool;

public class ImageLoaderSetup {
    public static Logger logger = Logger.getLogger(ImageLoaderSetup.class);
    public static ImageLoaderConfiguration imageLoaderConfig;
    public static ImageLoader imageLoader;

    public ImageLoaderSetup() {
    }

    public static void init(Context context) {
        try {
            // This is the primary disk cache directory; the reserve directory below is passed to
            // the disk cache as its fallback location.
            File cacheDir = FileUtils.getDiskCacheDir(context, StringPool.getString(19));
            File reserveCacheDir = FileUtils.getCacheDir(context);
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            // One eighth of the maximum heap goes to the LRU memory cache; for example, a 256 MB
            // limit gives a 32 MB cache.
            int cacheSize = maxMemory / 8;
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            // Three threads run load tasks, and LIFO ordering serves the most recently requested
            // images first. Disk cache files are named by the hash code of the URL.
            imageLoaderConfig = new ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(metrics.widthPixels, metrics.heightPixels)
                    .threadPoolSize(3)
                    .memoryCache(new LruMemoryCache(cacheSize))//内存缓存
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())//以URL哈希码保存缓存文件名
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCacheExtraOptions(metrics.widthPixels, metrics.heightPixels, null)
                    .diskCache(new UnlimitedDiskCache(cacheDir, reserveCacheDir, new HashCodeFileNameGenerator()))
                    .diskCacheSize(1024 * 1024 * 1024)
                    .diskCacheFileCount(1000)
                    .build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(imageLoaderConfig);
        } catch (Exception e) {
            // The error is swallowed after logging, so callers get no signal that initialization
            // failed.
            logger.error(e.toString());
        }
    }

}

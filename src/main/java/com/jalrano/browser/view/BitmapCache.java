/*
 * Keeps decoded bitmaps in an in-memory LRU cache keyed by file path, shared through getInstance,
 * and loads them lazily through a Single. A subscription first checks the cache, then decodes the
 * file and stores the result on a miss, then emits a padded favicon. Cache reads and writes lock
 * on the LruCache object itself, so puts and gets from different threads do not interleave.
 */
package com.jalrano.browser.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;

import com.anthonycr.bonsai.Single;
import com.anthonycr.bonsai.SingleAction;
import com.anthonycr.bonsai.SingleSubscriber;
import com.jalrano.browser.utils.FileUtils;
import com.jalrano.browser.utils.Utils;

/**
 * @Package com.jalrano.browser.view
 * @Description: 单例的方式，对图片缓存
 */
public class BitmapCache {
    //按图片字节数计算大小，总共1MB
    private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>((int) FileUtils.megabytesToBytes(1L)) {
        // Entries are weighed by pixel bytes rather than counted, so the limit bounds memory; for
        // example, a 32x32 ARGB_8888 icon weighs 32*32*4 = 4096 bytes.
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    //解码图片文件时使用的参数
    private BitmapFactory.Options loaderOptions = new BitmapFactory.Options();

    private static BitmapCache instance;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    //把传入的bitmap放入缓存中
    public void addBitmapToMemCache(String key, Bitmap bitmap) {
        // Empty keys and null bitmaps are dropped without notice, so nothing is ever stored under
        // an empty path.
        if (!TextUtils.isEmpty(key) && null != bitmap) {
            synchronized (bitmapCache) {
                bitmapCache.put(key, bitmap);
            }
        }
    }

    //从缓存中取出bitmap，传入的key值是path
    public Bitmap getBitmapFromMemCache(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        synchronized (bitmapCache) {
            return bitmapCache.get(path);
        }
    }

    //那么我们加载图片的时候，首先从cache中查询
    public Single<Bitmap> getCacheBitmap(final String path) {


        // Nothing runs until a subscriber attaches, and the caller's scheduler decides which
        // thread does the cache lookup and file decode.
        return Single.create(new SingleAction<Bitmap>() {
            @Override
            public void onSubscribe(@NonNull SingleSubscriber<Bitmap> subscriber) {
                //1.先去缓存中读取有没有
                Bitmap bitmap = getBitmapFromMemCache(path);

                //2.如果没有，再从文件对应的路径读取
                if (null == bitmap) {
                    //解码文件
                    bitmap = BitmapFactory.decodeFile(path, loaderOptions);
                    // A failed decode yields null and is not cached, so the next subscription
                    // tries the file again.
                    if (bitmap != null) {
                        //如果缓存里面没有
                        addBitmapToMemCache(path, bitmap);
                    }
                }
                //3.把获得的图片适当处理后，发送给订阅者
                if (null != bitmap) {
                    //调用工具类对bitmap进行处理
                    subscriber.onItem(Utils.padFavicon(bitmap));
                    //发布完成
                    subscriber.onComplete();
                } else {
                    // A miss in both cache and file is reported as a null item followed by
                    // completion, not as an error, so subscribers must null-check the item.
                    subscriber.onItem(null);
                    //读取失败，发布完成
                    subscriber.onComplete();
                }
            }
        });
    }

}

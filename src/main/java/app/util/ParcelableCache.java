/*
 * Keeps deep copies of Parcelable lists in one process-wide LRU cache under short random keys.
 * getInstance creates the single instance with double-checked locking on the volatile field.
 * copyParcelables copies each element by writing it to a Parcel and reading it back.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 用于Parcelable对象的缓存
 */
public class ParcelableCache {
    /**
     * sizeOf is not overridden, so 10 counts entries: the eleventh put evicts the least recently
     * used list.
     */
    public LruCache<String, Object> cache = new LruCache<>(10);
    public static volatile ParcelableCache instance;

    public static ParcelableCache getInstance() {
        if (instance == null) {
            synchronized (ParcelableCache.class) {
                if (instance == null) {
                    instance = new ParcelableCache();
                }
            }
        }
        return instance;
    }

    // 通过Parcel复制列表中的每个对象，以随机key缓存副本并返回key
    public synchronized String copyParcelables(ArrayList<? extends Parcelable> data) {
        // substring(24) keeps the last 12 characters of the 36-character UUID string.
        String key = UUID.randomUUID().toString().substring(24);
        ArrayList<Parcelable> clonedList = new ArrayList<>();
        for (Parcelable p : data) {
            Parcel parcel = null;
            try {
                parcel = Parcel.obtain();
                parcel.writeParcelable(p, 0);
                parcel.setDataPosition(0);
                Parcelable synthesized = parcel.readParcelable(p.getClass().getClassLoader());
                clonedList.add(synthesized);
            } finally {
                parcel.recycle();
            }
        }
        cache.put(key, clonedList);
        return key;
    }

}

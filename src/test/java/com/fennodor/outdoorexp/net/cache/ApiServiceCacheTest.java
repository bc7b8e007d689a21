/*
 * Checks that ApiServiceCache returns what a real API call left in the cache, compared by ID
 * lists. After loggedIn(), the account and loginID preferences supply the request arguments. For
 * both the bound-device request and the photo search, the cache is read with the same arguments as
 * the call. A lookup with a different moon array must find nothing.
 */
package com.fennodor.outdoorexp.net.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennodor.outdoorexp.AppTest;
import com.fennodor.outdoorexp.entity.DeviceBean;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.model.DeviceResultBean;
import com.fennodor.outdoorexp.model.searchDevicePhotoSnapInfoBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.api.CellCamApi;
import app.api.RetrofitHolder;

public class ApiServiceCacheTest extends AppTest {
    @Test
    public void readsBackWhatTheCacheInterceptorStoredForTheSameRequest() {
        loggedIn();
        String user = prefs().getString("account", "");
        String login = prefs().getString("loginID", "");
        CellCamApi api = RetrofitHolder.getApi();
        ApiServiceCache cache = ApiServiceCache.getInstance(RetrofitHolder.retrofit);
        // Checked before any request, so the later match shows that getBindDevice filled the cache
        // rather than an earlier run.
        assertNull(cache.getBindDeviceCache(user, "NITEforce", login));

        // blockingFirst makes the call finish before the cache is read on the following lines.
        DeviceResultBean devices = api.getBindDevice(user, "NITEforce", login).blockingFirst();
        // More than one device is required, so equal ID lists show the whole list came back in
        // order, not one entry by chance.
        assertTrue(devices.getContent().getDeviceList().size() > 1);
        assertEquals(deviceIds(devices), deviceIds(cache.getBindDeviceCache(user, "NITEforce", login)));

        // The same array goes to the call and to the cache read. The last assertion shows that {3}
        // instead of {3, 2} misses, so the array's contents take part in the lookup.
        int[] moon = {3, 2};
        searchDevicePhotoSnapInfoBean photos = api.searchDevicePhotoSnapInfo(user, "NITEforce", login, "", "", 20, 0,
                null, 0, "2025-06-15", "", "", moon).blockingFirst();
        searchDevicePhotoSnapInfoBean cached = cache.searchDevicePhotoSnapInfoCache(user, "NITEforce", login, "", "", 20,
                0, null, 0, "2025-06-15", "", "", moon);
        assertTrue(photos.getContent().getInfoArrayList().size() > 1);
        assertEquals(picIds(photos), picIds(cached));
        // Same arguments as the stored search except the moon array, so null here isolates that
        // one argument.
        assertNull(cache.searchDevicePhotoSnapInfoCache(user, "NITEforce", login, "", "", 20, 0, null, 0, "2025-06-15",
                "", "", new int[]{3}));
    }

    /**
     * Device IDs in list order; two responses compare equal only with the same devices in the same
     * order.
     */
    private static List<String> deviceIds(DeviceResultBean bean) {
        List<String> ids = new ArrayList<>();
        for (DeviceBean device : bean.getContent().getDeviceList()) {
            ids.add(device.getDeviceId());
        }
        return ids;
    }

    /**
     * Photo picIds in list order, compared the same way as the device IDs.
     */
    private static List<String> picIds(searchDevicePhotoSnapInfoBean bean) {
        List<String> ids = new ArrayList<>();
        for (PhotoSnapBean photo : bean.getContent().getInfoArrayList()) {
            ids.add(photo.getPicId());
        }
        return ids;
    }
}

/*
 * Holds device lists keyed by string group; the static instance field starts null.
 */
package app.store;

import com.fennodor.outdoorexp.entity.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于存储设备清单
 */
public class DeviceCache {

    public static DeviceCache instance;

    // 设备清单集合，按字符串键分组
    public HashMap<String, ArrayList<DeviceBean>> deviceGroups= new HashMap<>();
}

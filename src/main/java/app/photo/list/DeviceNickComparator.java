/*
 * Sorts DeviceBean objects by their nick strings with String.compareTo, which is case-sensitive
 * and orders by character values.
 */
package app.photo.list;

import com.fennodor.outdoorexp.entity.DeviceBean;

import java.util.Comparator;

public class DeviceNickComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        DeviceBean deviceBean1 = (DeviceBean) o1;
        DeviceBean deviceBean2 = (DeviceBean) o2;
        return deviceBean1.getNick().compareTo(deviceBean2.getNick());
    }
}

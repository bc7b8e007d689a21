/*
 * Turns a page of photo beans into grid rows in one pass: header rows are filtered out, the rest
 * sorted by time, then walked while a new header is emitted whenever the day part changes.
 */
package app.common.base.adapter;

import com.fennodor.outdoorexp.entity.PhotoSnapBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lays out a photo page for the grid: drops the old day header rows, sorts the photos newest first
 * by photoSnapTime (yyyyMMddHHmmss) and puts a header row (deviceId "timeItem") before each day.
 * Running it again on its own result gives the same list.
 */
public class SelectionHelper {

    public ArrayList<PhotoSnapBean> convert(ArrayList<PhotoSnapBean> list) {
        ArrayList<PhotoSnapBean> photos = new ArrayList<>();
        for (PhotoSnapBean bean : list) {
            if (!"timeItem".equals(bean.getDeviceId())) {
                photos.add(bean);
            }
        }
        // The time strings are fixed-width digits, so comparing them as text orders them by time;
        // comparing b with a gives newest first.
        Collections.sort(photos, (a, b) -> b.getPhotoSnapTime().compareTo(a.getPhotoSnapTime()));
        ArrayList<PhotoSnapBean> rows = new ArrayList<>();
        String day = null;
        for (PhotoSnapBean bean : photos) {
            // The first 8 characters, the yyyyMMdd part, identify the day.
            String snapDay = bean.getPhotoSnapTime().substring(0, 8);
            // day starts as null, so the first photo always gets a header.
            if (!snapDay.equals(day)) {
                day = snapDay;
                // The header shows its day from photoSnapTime; its picId only has to be non-null.
                PhotoSnapBean header = new PhotoSnapBean();
                header.setDeviceId("timeItem");
                header.setPicId("timeItem" + day);
                // Since photos are newest first, the header takes the time of its day's newest
                // photo.
                header.setPhotoSnapTime(bean.getPhotoSnapTime());
                rows.add(header);
            }
            rows.add(bean);
        }
        return rows;
    }
}

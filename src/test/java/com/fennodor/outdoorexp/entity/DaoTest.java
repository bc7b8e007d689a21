/*
 * Checks DownLoadSnapDaoController against the app's database under Robolectric. It inserts four
 * rows, and the fourth reuses picId p1 with a new path. It then lists account demo's rows for
 * NITEforce, deletes p2, and reads single rows back by picId. Between writing and reading it
 * detaches the DAO's cached entities, so each read sees stored rows.
 */
package com.fennodor.outdoorexp.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.dao.DownLoadSnapDaoController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    @Test
    public void downloadedPhotosAreStoredReplacedListedAndDeleted() {
        DownLoadSnapDaoController dao = new DownLoadSnapDaoController();
        dao.insertDownLoadPhotoSnapBean(row("p1", "demo", "20240101120000", "/a"));
        dao.insertDownLoadPhotoSnapBean(row("p2", "demo", "20240102120000", "/b"));
        dao.insertDownLoadPhotoSnapBean(row("p3", "other", "20240103120000", "/c"));
        // Same picId as the first insert with path /a2: the list below holds p1 once, with /a2, so
        // this insert replaces that row instead of adding a second one.
        dao.insertDownLoadPhotoSnapBean(row("p1", "demo", "20240101120000", "/a2"));
        APP.instance.daoSession.getDownLoadPhotoSnapBeanDao().detachAll(); // read from the database, not the session's identity scope
        List<String> ids = new ArrayList<>();
        for (DownLoadPhotoSnapBean bean : dao.getDownLoadList("demo", "NITEforce")) {
            ids.add(bean.getPicId() + bean.getFilePath() + bean.getPhotoState());
        }
        // Each entry is picId + filePath + photoState, e.g. p2 + /b + 2 = p2/b2. p3 is absent
        // because its account is other, and p2 (time 20240102…) comes before p1 (20240101…).
        assertEquals(List.of("p2/b2", "p1/a22"), ids);
        dao.deleteDownLoadPhotoSnapBean(dao.getDownLoadSnapByID("p2"));
        APP.instance.daoSession.getDownLoadPhotoSnapBeanDao().detachAll();
        assertNull(dao.getDownLoadSnapByID("p2"));
        assertEquals("/c", dao.getDownLoadSnapByID("p3").getFilePath());
    }

    /**
     * The file name and URL derive from picId, so rows differ only in account, time and path. The
     * trailing 2 in the expected strings matches the last argument.
     */
    private static DownLoadPhotoSnapBean row(String picId, String account, String time, String path) {
        return new DownLoadPhotoSnapBean(picId, "860101000000001", "NITEforce", picId + ".jpg", "r", time,
                "http://127.0.0.1/" + picId, "", path, account, 2);
    }
}

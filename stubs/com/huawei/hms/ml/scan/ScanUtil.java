// Stand-in for Huawei's scan kit (com.huawei.hms:scan), which only Huawei's own repository serves:
// only the members this app calls.
package com.huawei.hms.ml.scan;

import android.app.Activity;
import android.content.Intent;

public class ScanUtil {
    /** The Intent extra under which a scanner hands back its {@link HmsScan}. */
    public static final String RESULT = "SCAN_RESULT";
    /** Action of the kit's camera scanner screen; the device answers it with a result holding RESULT. */
    public static final String ACTION_SCAN = "com.huawei.hms.ml.scan.SCAN";

    /** Opens the camera scanner for a result; the options are the kit's, unused here. */
    public static int startScan(Activity activity, int requestCode, Object options) {
        activity.startActivityForResult(new Intent(ACTION_SCAN), requestCode);
        // Always 0, the kit's success code, here; the kit returns an error code when the scan
        // cannot start.
        return 0;
    }
}

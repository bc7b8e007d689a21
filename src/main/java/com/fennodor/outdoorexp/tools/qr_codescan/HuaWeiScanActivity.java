/*
 * Has no screen of its own: it opens the scanner on first creation, waits for the result, passes
 * on a successful scan and finishes in every case.
 */
package com.fennodor.outdoorexp.tools.qr_codescan;

import android.content.Intent;
import android.os.Bundle;

import com.fennodor.outdoorexp.base.BaseActivity;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.ScanUtil;

/**
 * Scans a camera's QR code with the scan kit's camera scanner and hands the code back to the
 * add-device screen as the Parcelable extra "scanResult". A cancelled scan returns no data.
 */
public class HuaWeiScanActivity extends BaseActivity {

    public static final int REQUEST_CODE_SCAN = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a recreated activity keeps waiting for the scanner already
        // open instead of starting a second one.
        if (savedInstanceState == null) {
            ScanUtil.startScan(this, REQUEST_CODE_SCAN, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            HmsScan scan = data == null ? null : data.getParcelableExtra(ScanUtil.RESULT);
            // A cancel or a missing scan finishes without setResult, so the caller receives
            // RESULT_CANCELED and no data.
            if (resultCode == RESULT_OK && scan != null) {
                setResult(RESULT_OK, new Intent().putExtra("scanResult", scan));
            }
            finish();
        }
    }
}

/*
 * Tests the dialogs of FindPasswordStep1Activity. Back presses must leave both the re-login dialog
 * and the waiting dialog showing. The re-login dialog's OK button clears the islogin flag, starts
 * LoginActivity and finishes the screen. The waiting dialog closes only through
 * dismissWaitingDialog.
 */
package com.fennodor.outdoorexp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep1Activity;
import com.fennodor.outdoorexp.core.login.LoginActivity;
import com.fennodor.outdoorexp.nite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own freshly
     * set-up activity.
     */
    private final FindPasswordStep1Activity screen = Robolectric.buildActivity(FindPasswordStep1Activity.class).setup().get();

    @Test
    public void reLoginDialogIgnoresBackAndItsConfirmOpensLogin() {
        // Stored as true first, and read below with default true, so a false there can only come
        // from the OK button clearing it.
        screen.preferencesEditor.putBoolean("islogin", true).commit();
        screen.showLoginErrorDialog();
        pressBack(screen.tipsDialog);
        assertTrue(screen.tipsDialog.isShowing());
        screen.tipsDialog.findViewById(R.id.bt_ok).performClick();
        // Runs work posted to the main thread, so the dismissal and the activity start have
        // happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.tipsDialog.isShowing());
        assertFalse(screen.preferences.getBoolean("islogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void waitingDialogIgnoresBack() {
        screen.showWaitingDialog();
        pressBack(screen.waitingDialog);
        assertTrue(screen.waitingDialog.isShowing());
        screen.dismissWaitingDialog();
        assertFalse(screen.waitingDialog.isShowing());
    }

    /**
     * Idling the main looper lets any dismissal posted by onBackPressed run, so isShowing
     * afterwards shows the dialog's real answer to back.
     */
    private static void pressBack(Dialog dialog) {
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

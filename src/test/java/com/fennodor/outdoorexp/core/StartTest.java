/*
 * Checks where a launch leads: with no stored login the start screen opens LoginActivity, and with
 * one the main screen comes up and attaches its fragments.
 */
package com.fennodor.outdoorexp.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fennodor.outdoorexp.AppTest;
import com.fennodor.outdoorexp.core.login.LoginActivity;
import com.fennodor.outdoorexp.core.main.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void firstRunOpensLogin() {
        Activity start = launch();
        // The next activity the start screen starts must be LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensMainScreen() {
        MainActivity main = mainScreen();
        // Passes once the main screen has added at least one fragment.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
    }
}

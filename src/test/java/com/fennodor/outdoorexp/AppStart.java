package com.fennodor.outdoorexp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennodor.outdoorexp.nite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.CloudServer;

/**
 * The start (README): the camera cloud stand-in on the port of the base_url setting, then the app as Android
 * starts it, APP and then the launcher activity; prints what the first screen shows. With -Dlogin=true the
 * sample user has logged in before. Left out of the test run; `mvn test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        int port = Uri.parse(AppTest.app().getString(R.string.base_url)).getPort();
        // The data file comes from the data system property and defaults to the sample.
        CloudServer server = CloudServer.start(new File(System.getProperty("data", "stubs/data/sample.json")), port);
        try {
            if (Boolean.getBoolean("login")) AppTest.loggedIn();
            Activity launcher = AppTest.launch();
            // The launcher must have started an activity here; with none, intent is null and the
            // next line throws.
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // The condition is true at once, so this only runs the main looper's pending tasks a
            // single time before printing.
            AppTest.waitFor(() -> true);
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and prints each non-empty text on its own line with the same
     * indent; an invisible view hides its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}

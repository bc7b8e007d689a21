/*
 * Picks the first screen from the stored login state, then finishes itself, so it never stays on
 * the back stack. The isShow flag is reset before the check, and the session singleton is filled
 * before MainActivity is started.
 */
package com.fennodor.outdoorexp.core.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennodor.outdoorexp.core.login.LoginActivity;
import com.fennodor.outdoorexp.core.main.MainActivity;

import app.storage.kv.prefs.PreferenceManager;
import app.store.SessionInfo;

/**
 * The launcher. Not a BaseActivity, so the LOGIN_OUT broadcast that MainActivity sends right after
 * starting it does not close it. Restores the session that login stored in the "setting" file and
 * opens the main screen, or the login screen when nobody is logged in.
 */
public class StartUpActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One new-version prompt per launch when the network comes up (MainActivity.checkUpgradeNotice).
        PreferenceManager.getInstance().getStore().putBoolean("isShow", true);
        // This is the same "setting" file that PreferenceManager wraps, read here directly.
        SharedPreferences preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
        // A missing islogin key counts as logged out, so a fresh install opens the login screen.
        // Any missing string below comes back as "".
        if (preferences.getBoolean("islogin", false)) {
            // The same fields LoginActivity fills after a successful login.
            SessionInfo.INSTANCE.setLoginId(preferences.getString("loginID", ""));
            SessionInfo.INSTANCE.setUserAccount(preferences.getString("account", ""));
            SessionInfo.INSTANCE.email = preferences.getString("email", "");
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing here means Back from the next screen leaves the app instead of returning to
        // this one.
        finish();
    }
}

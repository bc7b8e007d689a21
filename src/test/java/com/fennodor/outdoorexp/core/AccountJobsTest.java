package com.fennodor.outdoorexp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.widget.UserAgreementDialog;
import com.fennodor.outdoorexp.AppTest;
import com.fennodor.outdoorexp.core.activity.WebViewActivity;
import com.fennodor.outdoorexp.core.activity.about.AboutActivity;
import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep1Activity;
import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep2Activity;
import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep3Activity;
import com.fennodor.outdoorexp.core.findPassword.ResetPasswordActivity;
import com.fennodor.outdoorexp.core.login.LoginActivity;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.core.main.account.MyAccountActivity;
import com.fennodor.outdoorexp.core.register.RegisterStep1Activity;
import com.fennodor.outdoorexp.core.register.RegisterStep2Activity;
import com.fennodor.outdoorexp.core.register.RegisterStep3Activity;
import com.fennodor.outdoorexp.model.VersionInforBean;
import com.fennodor.outdoorexp.nite.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;

import app.api.CellCamApi;
import app.api.RetrofitHolder;
import app.storage.kv.prefs.PreferenceManager;
import app.store.SessionInfo;
import io.reactivex.Observable;
import server.CloudServer;

/** The account jobs (issue 10), each run as the user runs it against the server stand-in. */
public class AccountJobsTest extends AppTest {
    private static final String NEW_EMAIL = "new@example.com";

    @Test
    public void firstRunAgreementBlocksLoginUntilAgreedAndItsLinksOpenThePages() {
        // Nothing stores isAgree in this test, so the login screen opens with its policy dialog
        // showing.
        LoginActivity login = launchTo(LoginActivity.class);
        UserAgreementDialog dialog = login.policyDialog;
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.userAgreement);
        // The first two clickable spans of the agreement text are expected to open the user
        // agreement and the privacy policy pages, in that order.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertTrue(page().contains("/toUserAgreement"));
        links[1].onClick(text);
        assertTrue(page().contains("/toPrivacyPolicy"));
        // Agree alone is refused until check_bottom is ticked; after that one tap closes the
        // dialog.
        tap(dialog.findViewById(R.id.agreeButton));
        assertTrue("agree needs the box ticked", dialog.isShowing());
        tap(dialog.findViewById(R.id.check_bottom));
        tap(dialog.findViewById(R.id.agreeButton));
        assertFalse(dialog.isShowing());
        // A fresh launch no longer shows the dialog, so the agreement is stored.
        assertFalse("remembered", launchTo(LoginActivity.class).policyDialog.isShowing());
    }

    @Test
    public void logInRefusesBadInputThenAWrongPasswordAndOpensTheMainScreen() {
        LoginActivity login = loginScreen();
        // Prefilled from the email that loginScreen stored.
        assertEquals(EMAIL, login.editTextUserName.getText().toString());
        type(login.editTextUserName, "", login.editTextPassword, "");
        assertFalse(login.loginButton.isEnabled());
        // A user name that is no email address shows userNameTips, and since no waiting dialog was
        // made, no request went out.
        type(login.editTextUserName, "demo", login.editTextPassword, PASSWORD);
        tap(login.loginButton);
        assertEquals(View.VISIBLE, login.userNameTips.getVisibility());
        assertNull("nothing sent", login.waitingDialog);
        type(login.editTextUserName, EMAIL, login.editTextPassword, "wrong-password");
        tap(login.loginButton);
        // The server's refusal of a wrong password arrives as a dialog, hence the wait.
        waitFor(() -> dialogSays(R.string.expression_login_invalid_acc_pwd));
        type(login.editTextPassword, PASSWORD);
        tap(login.loginButton);
        // The right password starts MainActivity, sets the login flag, fills the session's
        // account, email and login id to match the settings, and stores no password.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(prefs().getBoolean("islogin", false));
        assertEquals(EMAIL, SessionInfo.INSTANCE.getUserAccount());
        assertEquals(EMAIL, SessionInfo.INSTANCE.email);
        assertEquals(prefs().getString("loginID", "?"), SessionInfo.INSTANCE.getLoginId());
        assertFalse("no password kept", prefs().contains("password"));
    }

    @Test
    public void registerInThreeStepsWithTheServersRefusals() {
        LoginActivity login = loginScreen();
        tap(login.register);
        RegisterStep1Activity step1 = open(RegisterStep1Activity.class);
        // The sample account's own email is refused as already registered.
        type(step1.editTextUserName, EMAIL, step1.editTextPassword, "secret1", step1.editTextPasswordAgain, "secret1");
        tap(step1.registerButton);
        waitFor(() -> dialogSays(R.string.expression_regist_already_reg));
        // From here on a sent code expires at once, so the correct code below is refused as
        // expired while a wrong one gets its own message.
        server.set("settings", "codeValidSeconds", "-1");
        type(step1.editTextUserName, NEW_EMAIL);
        RegisterStep2Activity step2 = nextAfterTap(step1.registerButton, RegisterStep2Activity.class);
        type(step2.editTextVerifyCode, "wrong");
        tap(step2.registerButton);
        waitFor(() -> dialogSays(R.string.expression_forgot_invalid_security_code));
        // lastCode reads the code the server sent to that address.
        type(step2.editTextVerifyCode, server.lastCode(NEW_EMAIL));
        tap(step2.registerButton);
        waitFor(() -> dialogSays(R.string.verify_code_expired));
        // back to step 1 for a code that is still valid
        step2.finish();
        // With a positive validity restored, tapping step 1 again sends a fresh code and opens a
        // new step 2.
        server.set("settings", "codeValidSeconds", "300");
        step2 = nextAfterTap(step1.registerButton, RegisterStep2Activity.class);
        type(step2.editTextVerifyCode, server.lastCode(NEW_EMAIL));
        RegisterStep3Activity step3 = nextAfterTap(step2.registerButton, RegisterStep3Activity.class);
        // Step 3's register completes the sign-up: MainActivity starts and the new email is stored
        // without a password.
        tap(step3.findViewById(R.id.registerButton));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(NEW_EMAIL, prefs().getString("email", ""));
        assertFalse("no password kept", prefs().contains("password"));
    }

    @Test
    public void aFailedSendLetsTheUserSendTheCodeAgain() throws Exception {
        FindPasswordStep1Activity step1 = findPasswordStep1(loginScreen());
        FindPasswordStep2Activity step2 = nextAfterTap(step1.findPasswordButton, FindPasswordStep2Activity.class);
        // The send countdown is running, so the send control is not clickable yet.
        assertFalse(step2.sendCodeTextView.isClickable());
        // Kept so the server can come back on the port the app's client still points at.
        int port = server.port();
        server.stop();
        step2.sendCodeTextView.startCountdown(); // a send from step 2 while the server is unreachable
        // The failed send gives the control back, with its original text, and leaves step 2 open.
        waitFor(() -> step2.sendCodeTextView.isClickable());
        assertEquals(step2.getString(R.string.expression_forgot_get_security_code), step2.sendCodeTextView.getText().toString());
        assertFalse(step2.isFinishing());
        // The restarted server holds no earlier code for EMAIL, so a code appearing proves the
        // resend reached it.
        server = CloudServer.start(new File("stubs/data/sample.json"), port);
        tap(step2.sendCodeTextView);
        waitFor(() -> server.lastCode(EMAIL) != null);
        // The countdown runs again after the successful send.
        assertFalse(step2.sendCodeTextView.isClickable());
    }

    @Test
    public void recoverAForgottenPasswordInThreeSteps() {
        LoginActivity login = loginScreen();
        FindPasswordStep1Activity step1 = findPasswordStep1(login);
        tap(step1.findPasswordButton);
        Intent toStep2 = started();
        // Step 2 is built from the kept intent so its result can be delivered to step 1 at the
        // end.
        FindPasswordStep2Activity step2 = Robolectric.buildActivity(FindPasswordStep2Activity.class, toStep2).setup().get();
        type(step2.editTextVerifyCode, server.lastCode(EMAIL));
        tap(step2.findPasswordButton);
        Intent toStep3 = started();
        assertEquals("no password kept to refill the login screen", "", login.editTextPassword.getText().toString());
        FindPasswordStep3Activity step3 = Robolectric.buildActivity(FindPasswordStep3Activity.class, toStep3).setup().get();
        tap(step3.findViewById(R.id.okButton));
        // Confirming on step 3 finishes it and starts MainActivity.
        waitFor(step3::isFinishing);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertFalse("no password kept", prefs().contains("password"));
        // Results between separately built activities are passed by hand, innermost first; each
        // screen is expected to finish once it gets its successor's result.
        shadowOf(step2).receiveResult(toStep3, shadowOf(step3).getResultCode(), null);
        assertTrue(step2.isFinishing());
        shadowOf(step1).receiveResult(toStep2, shadowOf(step2).getResultCode(), null);
        assertTrue(step1.isFinishing());
    }

    @Test
    public void accountTabShowsMyAccountAndResetsThePassword() {
        MainActivity main = mainScreen();
        // accountTab opens the third tab and waits for its fragment's view; resetPassword there
        // opens the account screen.
        tap(accountTab(main).findViewById(R.id.resetPassword));
        MyAccountActivity mine = open(MyAccountActivity.class);
        assertEquals(EMAIL, mine.tv_text.getText().toString());
        // reset_password closes the account screen and opens the reset screen with the email fixed
        // in place.
        tap(mine.findViewById(R.id.reset_password));
        assertTrue(mine.isFinishing());
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        assertEquals(EMAIL, reset.editTextUserName.getText().toString());
        assertFalse(reset.editTextUserName.isEnabled());
        // Matching new passwords, then one tap sends a code to the account's email and opens step
        // 2 showing that account.
        type(reset.editTextPassword, "newpass1", reset.editTextPasswordAgain, "newpass1");
        FindPasswordStep2Activity step2 = nextAfterTap(reset.findPasswordButton, FindPasswordStep2Activity.class);
        assertEquals(EMAIL, step2.userAccount.getText().toString());
        assertTrue(server.lastCode(EMAIL) != null);
    }

    @Test
    public void logOutAfterConfirmingClosesEveryScreenAndEndsTheSession() {
        MainActivity main = mainScreen();
        // Kept to ask the server about this login after logging out.
        String loginId = SessionInfo.INSTANCE.getLoginId();
        View tab = accountTab(main);
        // About is opened so the logout can be seen closing screens other than the main one.
        tap(tab.findViewById(R.id.about));
        AboutActivity about = open(AboutActivity.class);
        tap(tab.findViewById(R.id.logoutButton));
        // Logout first asks for confirmation; only bt_ok goes on.
        assertTrue(dialogSays(R.string.expression_acc_sure_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        // Main and About both finish, the login screen is started, and the stored login flag is
        // off.
        waitFor(main::isFinishing);
        assertTrue(about.isFinishing());
        open(LoginActivity.class);
        assertFalse(prefs().getBoolean("islogin", true));
        // The old login id is sent to the server directly, bypassing the app, and the reply's code
        // is compared.
        assertEquals(2018, RetrofitHolder.getApi().checkAccountLogin(EMAIL, "NITEforce", loginId).blockingFirst().getCode());
    }

    @Test
    public void loggedInElsewhereAsksToLogInAgain() {
        loggedIn();
        RetrofitHolder.getApi().loginByPassword(EMAIL, "NITEforce", PASSWORD).blockingFirst(); // on another phone
        // The stored login is now older than the server's, and the main screen answers with
        // tipsDialog carrying the relogin message.
        MainActivity main = launchTo(MainActivity.class);
        waitFor(() -> main.tipsDialog != null && main.tipsDialog.isShowing());
        assertTrue(dialogSays(R.string.expression_login_relogin_otherwhere));
        // Confirming ends the session: the main screen finishes, the login screen starts and the
        // login flag is off.
        tap(main.tipsDialog.findViewById(R.id.bt_ok));
        waitFor(main::isFinishing);
        open(LoginActivity.class);
        assertFalse(prefs().getBoolean("islogin", true));
    }

    @Test
    public void aboutShowsTheVersionAndOffersOnlyANewerOne() {
        MainActivity main = mainScreen();
        tap(accountTab(main).findViewById(R.id.about));
        AboutActivity about = open(AboutActivity.class);
        // The label is followed by the installed version name, expected to be 1.0 here.
        assertEquals(about.getString(R.string.expression_acc_version) + " 1.0", about.versionTextview.getText().toString());
        tap(about.check_version_layout);
        // With the server's version not above the installed one, only a toast appears and no
        // update dialog is made.
        until(() -> toasted(R.string.expression_acc_already_latest));
        assertNull(about.updateDialog);
        // A higher server versionCode brings the update dialog, which its cancel control closes.
        server.set("version", "versionCode", "2");
        tap(about.check_version_layout);
        waitFor(() -> about.updateDialog != null && about.updateDialog.isShowing());
        assertTrue(dialogSays(R.string.expression_acc_there_is_new_ver));
        tap(about.updateDialog.findViewById(R.id.bt_cancel));
        assertFalse(about.updateDialog.isShowing());
        // Forced, the same dialog returns without a cancel control.
        server.set("version", "forcedUpdate", "true");
        tap(about.check_version_layout);
        waitFor(() -> about.updateDialog.isShowing());
        assertEquals(View.GONE, about.updateDialog.findViewById(R.id.bt_cancel).getVisibility());
    }

    @Test
    public void loginAndMainScreenCompareWithTheInstalledVersion() {
        ShadowBuild.setManufacturer("huawei"); // this device's prompt shows without Google Play services
        server.set("version", "forcedUpdate", "true");
        PreferenceManager.getInstance().getStore().putString("ForceUpgrade", "true");
        PreferenceManager.getInstance().getStore().putInt("lastVersionCode", 1); // installed version 1 is mandatory
        // Opened before the versions change; their null dialogs are asserted last, after the later
        // waits gave any late reply time to arrive.
        LoginActivity upToDateLogin = loginScreen();
        loggedIn();
        MainActivity upToDateMain = launchTo(MainActivity.class);
        // Server and stored versions both move to 2, so a newly launched main screen shows the
        // update dialog.
        server.set("version", "versionCode", "2");
        PreferenceManager.getInstance().getStore().putInt("lastVersionCode", 2);
        MainActivity outdatedMain = launchTo(MainActivity.class);
        waitFor(() -> outdatedMain.updateDialog != null && outdatedMain.updateDialog.isShowing());
        // With the login flag off the launcher goes to the login screen, whose forced dialog has
        // no cancel control.
        prefs().edit().putBoolean("islogin", false).commit();
        LoginActivity outdatedLogin = launchTo(LoginActivity.class);
        waitFor(() -> outdatedLogin.updateDialog != null && outdatedLogin.updateDialog.isShowing());
        assertEquals(View.GONE, outdatedLogin.updateDialog.findViewById(R.id.bt_cancel).getVisibility());
        assertNull(upToDateLogin.updateDialog);
        assertNull(upToDateMain.updateDialog);
    }

    @Test
    public void versionRepliesWithoutANumberOrWithoutContentEndTheCheck() {
        MainActivity main = mainScreen();
        tap(accountTab(main).findViewById(R.id.about));
        AboutActivity about = open(AboutActivity.class);
        server.set("version", "versionCode", "2.0"); // not a whole number: taken as no newer version
        tap(about.check_version_layout);
        until(() -> toasted(R.string.expression_acc_already_latest));
        CellCamApi api = RetrofitHolder.getApi(); // the check answered as other requests of a login used elsewhere
        // A proxy answers getLatestVersion with a reply holding only that code and passes every
        // other call to the real api.
        RetrofitHolder.api = (CellCamApi) Proxy.newProxyInstance(CellCamApi.class.getClassLoader(), new Class[]{CellCamApi.class},
                (proxy, method, args) -> method.getName().equals("getLatestVersion")
                        ? Observable.just(new Gson().fromJson("{\"code\":2018}", VersionInforBean.class)) : method.invoke(api, args));
        tap(about.check_version_layout);
        // That reply ends the check in tipsDialog rather than an update dialog.
        waitFor(() -> about.tipsDialog != null && about.tipsDialog.isShowing());
        // The proxy stays in place, so the same reply also meets the stored forced-upgrade checks
        // at the next launches below.
        PreferenceManager.getInstance().getStore().putString("ForceUpgrade", "true");
        PreferenceManager.getInstance().getStore().putInt("lastVersionCode", 2);
        MainActivity again = launchTo(MainActivity.class); // rechecks the stored forced upgrade
        waitFor(() -> again.tipsDialog != null && again.tipsDialog.isShowing());
        prefs().edit().putBoolean("islogin", false).commit();
        LoginActivity login = loginScreen(); // checks on opening and for the stored forced upgrade
        waitFor(() -> login.tipsDialog != null && login.tipsDialog.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** A tap, a moment after the one before (the app ignores a second tap on a view within 500 ms). */
    private static void tap(View view) {
        // Moving the clock a second first keeps this tap outside the previous one's guard; the
        // idle after runs work the click posted, without moving the clock.
        idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes field, text pairs: type(a, "x", b, "y") sets a to x and b to y; an odd count or a
     * non-EditText throws.
     */
    private static void type(Object... fieldsAndTexts) {
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((EditText) fieldsAndTexts[i]).setText((String) fieldsAndTexts[i + 1]);
        }
    }

    /** Taps the view and opens the screen it starts (once the request it makes is answered). */
    private static <T extends Activity> T nextAfterTap(View view, Class<T> type) {
        tap(view);
        return open(type);
    }

    /** The screen the app started last, created (system screens such as the permission prompt are passed over). */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T launchTo(Class<T> type) {
        // The launcher activity itself is dropped; only the screen it starts is returned.
        launch();
        return open(type);
    }

    private static Intent started() {
        // Intents without a component are taken off the queue and skipped; the wait ends once an
        // explicit one heads it, which the last line then removes.
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null && next.getComponent() == null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean dialogSays(int message) {
        // False for no dialog, a hidden one, or one without tv_text, so it serves as a waitFor
        // condition.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_text) != null
                && app().getString(message).equals(((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
    }

    /**
     * Takes the WebViewActivity start off the queue and returns the URL its WebView loaded last.
     */
    private static String page() {
        WebViewActivity web = open(WebViewActivity.class);
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The login screen of the sample account's user, who agreed to the terms and logged in on an earlier run. */
    private static LoginActivity loginScreen() {
        // isAgree keeps the agreement dialog away and email prefills the user name field.
        prefs().edit().putBoolean("isAgree", true).putString("email", EMAIL).commit();
        return launchTo(LoginActivity.class);
    }

    /** Password recovery step 1 from the login screen, filled in. */
    private static FindPasswordStep1Activity findPasswordStep1(LoginActivity login) {
        tap(login.findPassword);
        FindPasswordStep1Activity step1 = open(FindPasswordStep1Activity.class);
        // Both password fields get the same text.
        type(step1.editTextUserName, EMAIL, step1.editTextPassword, "newpass1", step1.editTextPasswordAgain, "newpass1");
        return step1;
    }

    private static View accountTab(MainActivity main) {
        // Index 2 is the account tab; its fragment's view exists only after the selection has been
        // handled.
        main.tabLayout.getTabAt(2).select();
        waitFor(() -> main.accountFragment.getView() != null);
        return main.accountFragment.getView();
    }
}

/*
 * Drives the real activities under Robolectric with no server reachable. Helpers start the
 * launcher activity, open the screen another activity started, and type into fields. keepLogin
 * seeds the preferences as a successful login leaves them, so later screens can be built directly
 * without a login. waitFor polls the main looper, so any check that depends on posted or
 * background work must go through it.
 */
package com.belvatix.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatix.seller.utils.Kcode;
import com.belvatix.seller.utils.SharedPrefsUtil;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the app does without a server: the start, staying logged in, the personal centre, log out, dialog, statistics. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the app as its launcher does. */
    static LoginActivity launch() {
        // The test application, whose package manager reads the app's manifest.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry no longer points at LoginActivity.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and makes the window visible, so isShown
        // can hold for laid-out views.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Opens the screen that an activity started. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second follow on the same
        // activity sees the next started one, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper until done holds, ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second limit. idle runs the main-looper tasks now due,
        // and the sleep lets background threads, such as HTTP workers, post their results.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Leaves the preferences as a login of lisi does. */
    static void keepLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // These keys and values are the ones a login through the server stores, as StubServerTest
        // checks; the main screen reads them back.
        SharedPrefsUtil.putValue(app, Kcode.STORE_ID, "17");
        SharedPrefsUtil.putValue(app, Kcode.STORE_AVATAR, "avatar.png");
        SharedPrefsUtil.putValue(app, Kcode.STORE_END_TIME, "1893499200");
        SharedPrefsUtil.putValue(app, Kcode.STORE_NAME, "李四便利店");
        SharedPrefsUtil.putValue(app, Kcode.SELLER_NAME, "lisi");
        // The auto-login flag is what makes the launcher activity pass straight on to the main
        // screen.
        SharedPrefsUtil.putValue(app, Kcode.IS_AUTO_LOGIN, true);
    }

    @Test
    public void startsAtTheLoginScreen() {
        LoginActivity login = launch();
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.login_account).isShown());
        assertTrue(login.findViewById(R.id.login_word).isShown());
        assertTrue(login.findViewById(R.id.login_btn).isShown());
        // Null proves the login screen started nothing by itself.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void staysLoggedInAfterALogin() {
        keepLogin();
        LoginActivity login = launch();
        // With the kept login, LoginActivity finishes itself during setup and starts
        // MainTabActivity.
        assertTrue(login.isFinishing());
        assertEquals("lisi", text(follow(login, MainTabActivity.class), R.id.user_account));
    }

    @Test
    public void personalCentreShowsTheSellerAndStore() {
        keepLogin();
        // Built directly rather than through a login, so it depends entirely on the values
        // keepLogin stored.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals("个人中心", text(main, R.id.title));
        assertEquals("lisi", text(main, R.id.user_account));
        assertEquals("李四便利店", text(main, R.id.user_name));
        // The deadline line is derived from STORE_END_TIME as stored by keepLogin, so changing
        // either value breaks this check.
        assertEquals("截止期限至:2030-01-01", text(main, R.id.user_deadline));
    }

    @Test
    public void logOutClearsThePreferencesAndReturnsToLogin() {
        keepLogin();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.user_zhuxiao).performClick();
        assertTrue(main.isFinishing());
        // Reading back the empty default shows the seller name key is gone.
        assertEquals("", SharedPrefsUtil.getValue(main, Kcode.SELLER_NAME, ""));
        LoginActivity login = follow(main, LoginActivity.class);
        assertFalse(login.isFinishing());
        // A second launch must stay on the login form, which shows the auto-login flag was cleared
        // as well.
        assertFalse(launch().isFinishing());
    }

    @Test
    public void loadingDialogShowsDuringLoginAndBackDismissesIt() {
        LoginActivity login = launch();
        type(login, R.id.login_account, "lisi");
        // The checks run right after the click with no waitFor, so they see the dialog before any
        // network outcome can be delivered.
        login.findViewById(R.id.login_btn).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在登陆..", shadowOf(dialog).getMessage().toString());
        // The dialog must be built with the app's custom progress theme.
        assertEquals(R.style.CustomProgressDialog, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        // Only a key-down is sent, which is enough for a cancelable dialog to close.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pageStatisticsLeaveTheScreensWorking() {
        keepLogin();
        // The extra pause and resume pass through the lifecycle again; the checks only show the
        // screens still work after these calls.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().pause().resume().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_account).getVisibility());
        ChangeWordActivity change = Robolectric.buildActivity(ChangeWordActivity.class).setup().pause().resume().get();
        assertEquals("修改密码", text(change, R.id.title));
    }
}

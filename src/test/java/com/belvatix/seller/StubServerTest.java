/*
 * Runs the app against a local server that is started before and stopped after each test. Every
 * test therefore sees the sellers and releases freshly read from the data file, and a changed
 * password does not carry over. Helpers log in through the real login form and wait for it to
 * finish. The tests cover stored store fields, a non-ASCII seller name, a refused password and the
 * avatar download. They also cover changing the password, the update popup, an answer arriving
 * after the screen is gone, no release, and the download service handing its file to the
 * installer.
 */
package com.belvatix.seller;

import static com.belvatix.seller.AppTest.follow;
import static com.belvatix.seller.AppTest.keepLogin;
import static com.belvatix.seller.AppTest.launch;
import static com.belvatix.seller.AppTest.text;
import static com.belvatix.seller.AppTest.type;
import static com.belvatix.seller.AppTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.seller.http.NetRestClient;
import com.belvatix.seller.utils.Kcode;
import com.belvatix.seller.utils.SharedPrefsUtil;
import com.belvatix.seller.utils.UpdateService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopStub;

/** What the app does with the shop's and the update server, here the stub server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    /**
     * Toast text expected whenever the server answers 401 to a wrong name or password.
     */
    private static final String REFUSED = "身份验证失效，请尝试重新登录401";
    private ShopStub stub;

    @Before
    public void startStub() throws Exception {
        stub = new ShopStub();
        stub.start();
    }

    @After
    public void stopStub() {
        // Frees both ports so that the next test's server can bind them.
        stub.stop();
    }

    private static LoginActivity login(String name, String password) {
        LoginActivity login = launch();
        type(login, R.id.login_account, name);
        type(login, R.id.login_word, password);
        // Returns right after the click; the server's answer comes back on a background thread, so
        // callers must waitFor the outcome.
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    private static MainTabActivity loggedIn() throws InterruptedException {
        LoginActivity login = login("lisi", "123456");
        // The login screen finishes only after the server accepted the credentials.
        waitFor(login::isFinishing);
        return follow(login, MainTabActivity.class);
    }

    @Test
    public void loginKeepsTheStoreAndOpensTheMainScreen() throws Exception {
        LoginActivity login = login("lisi", "123456");
        waitFor(login::isFinishing);
        // The progress dialog must be dismissed once the answer is handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("17", SharedPrefsUtil.getValue(login, Kcode.STORE_ID, ""));
        assertEquals("avatar.png", SharedPrefsUtil.getValue(login, Kcode.STORE_AVATAR, ""));
        assertEquals("1893499200", SharedPrefsUtil.getValue(login, Kcode.STORE_END_TIME, ""));
        assertEquals("李四便利店", SharedPrefsUtil.getValue(login, Kcode.STORE_NAME, ""));
        assertEquals("lisi", SharedPrefsUtil.getValue(login, Kcode.SELLER_NAME, ""));
        assertTrue(SharedPrefsUtil.getValue(login, Kcode.IS_AUTO_LOGIN, false));
        // follow asserts that the main screen was the one started.
        follow(login, MainTabActivity.class);
    }

    @Test
    public void sellerWithAChineseNameLogsIn() throws Exception {
        // The name is posted inside JSON, and the server decodes backslash-u escapes in posted
        // fields, so this passes whether the app sends the characters raw or escaped.
        LoginActivity login = login("王五", "123456");
        waitFor(login::isFinishing);
        assertEquals("王五水果店", SharedPrefsUtil.getValue(login, Kcode.STORE_NAME, ""));
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() throws Exception {
        LoginActivity login = login("lisi", "654321");
        // Waits for any toast, then checks that it is the refusal.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void personalCentreShowsTheStoreAvatar() throws Exception {
        // destroy resets the shared loader so that MainTabActivity's init takes this test's
        // context; a loader left initialised from an earlier test in the same JVM would keep its
        // old configuration.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageView icon = loggedIn().findViewById(R.id.user_icon);
        // Polls until the avatar is the rounded drawable, which appears only after the picture was
        // fetched over http and passed through the rounded displayer.
        waitFor(() -> icon.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
    }

    @Test
    public void changePassword() throws Exception {
        ChangeWordActivity back = Robolectric.buildActivity(ChangeWordActivity.class).setup().get();
        back.findViewById(R.id.back).performClick();
        // The back button alone must close the screen.
        assertTrue(back.isFinishing());

        MainTabActivity main = loggedIn();
        main.findViewById(R.id.user_word).performClick();
        ChangeWordActivity change = follow(main, ChangeWordActivity.class);
        assertEquals("修改密码", text(change, R.id.title));
        type(change, R.id.change_word, "123456");
        type(change, R.id.change_newWord, "abc");
        type(change, R.id.change_newWord_again, "abd");
        change.findViewById(R.id.change_btn).performClick();
        // A mismatched confirmation shows the tips view and keeps the screen open.
        assertEquals(View.VISIBLE, change.findViewById(R.id.change_tips).getVisibility());
        // had the mismatch been sent, the old password would no longer hold for the change below
        type(change, R.id.change_newWord, "654321");
        type(change, R.id.change_newWord_again, "654321");
        change.findViewById(R.id.change_btn).performClick();
        // The screen finishes only after the server accepted the change.
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Clears the kept login and the auto-login flag so that launch shows the login form
        // instead of passing straight on.
        SharedPrefsUtil.clear(change);
        LoginActivity old = login("lisi", "123456");
        // The server keeps the new password in memory, so the old one is now refused.
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        LoginActivity fresh = login("lisi", "654321");
        waitFor(fresh::isFinishing);
    }

    @Test
    public void checkUpdateShowsTheReleaseAndStartsTheDownload() throws Exception {
        MainTabActivity main = loggedIn();
        // up_pop is read straight from the fragment, so that field must stay reachable from this
        // package.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        main.findViewById(R.id.user_updateVer).performClick();
        waitFor(() -> mine.up_pop != null && mine.up_pop.isShowing());
        View pop = mine.up_pop.getContentView();
        assertEquals("1.1: 修复了登录后头像不显示的问题", ((TextView) pop.findViewById(R.id.up_content)).getText().toString());
        // The waiting indicator must be hidden once the release details are shown.
        assertEquals(View.GONE, pop.findViewById(R.id.up_wait).getVisibility());
        pop.findViewById(R.id.up_immediately).performClick();
        // Tapping update-now must close the popup and start UpdateService with the release URL as
        // the intent's action, the form onStartCommand reads.
        assertFalse(mine.up_pop.isShowing());
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("https://api.shopapp.example/download/seller-1.1.apk", service.getAction());
    }

    @Test
    public void checkUpdateAnsweredAfterLeavingTheScreenIsDropped() throws Exception {
        keepLogin();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        // The HTTP client's worker pool; its completed-task count shows when the request has run,
        // even though no screen is left to observe it.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) NetRestClient.client.getThreadPool();
        long done = requests.getCompletedTaskCount();
        main.get().findViewById(R.id.user_updateVer).performClick();
        // Tears the screen down before the answer can arrive.
        main.pause().stop().destroy();
        waitFor(() -> requests.getCompletedTaskCount() > done);
        // the answer is parsed on a thread of its own and then handed to the main looper
        long parsed = System.currentTimeMillis() + 1000;
        // Passes if nothing throws while the late answer reaches the destroyed screen during that
        // second.
        waitFor(() -> System.currentTimeMillis() > parsed);
    }

    @Test
    public void checkUpdateWithoutAReleaseSaysItIsLatest() throws Exception {
        // With no releases, the check-update request gets a status-1 answer.
        stub.clearReleases();
        loggedIn().findViewById(R.id.user_updateVer).performClick();
        waitFor(() -> "该版本已最新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateServiceDownloadsTheReleaseAndHandsItToTheInstaller() throws Exception {
        Intent start = new Intent().setAction("https://api.shopapp.example/download/seller-1.1.apk");
        // startCommand(0, 1) passes flags 0 and startId 1, the id the service's stopSelf must
        // match.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        // stopSelf is called on success and on failure alike, so the asserts below tell which of
        // the two happened.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Relative paths resolve against the working directory, so the tests must run from the
        // project root where the stubs folder lies.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/seller-1.1.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
    }
}

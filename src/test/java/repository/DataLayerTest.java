/*
 * Robolectric tests of the data layer, run against a local BackendServer that is started before
 * each test, with the MMKV store cleared. Repositories come from the `Repositories` registry. Each
 * Rx call goes through `await`, which subscribes with a TestObserver and waits until the stream
 * ends. The tests cover login-info caching and token expiry, login and logout, what login writes
 * to the log, the password-change flow, startup/notice/version queries, a ping that fails once the
 * account logs in on another client, OCR results, replacing the contacts tables, and network-type
 * broadcasts.
 */
package repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.md.cloud.business.bean.LoginInfo;
import com.md.cloud.business.datasource.api.bean.CheckVersionReqBody;
import com.md.cloud.business.datasource.api.bean.LoginRespBody;
import com.md.cloud.business.datasource.api.bean.RecognizeCarteVitaleReqBody;
import com.md.cloud.business.datasource.api.bean.RecognizeIDCardReqBody;
import com.md.cloud.business.datasource.api.bean.VersionRespBody;
import com.md.cloud.business.datasource.api.error.ApiException;
import com.md.cloud.business.datasource.cache.mmkv.LoginInfoCache;
import com.md.cloud.business.datasource.entity.AccessToken;
import com.md.cloud.business.datasource.entity.LoginUser;
import com.md.cloud.business.exception.LoginInfoInvalidException;
import com.cyletra.libbase.network.NetWorkReceiverLifeObserve;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import app.cache.AppDatabase;
import app.registry.DataSources;
import app.registry.Repositories;
import app.viewmodel.PasswordChangeViewModel;
import backend.BackendServer;
import bus.LiveDataBus;
import callback.BaseObserver;
import datasource.api.ContactsApi;
import datasource.api.UserApi;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import network.AccountApiClient;
import testing.Wait;
import util.NetworkTypeUtil;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void setUp() throws Exception {
        // The backend is started and the MMKV store cleared before every test, so no login state
        // carries over from an earlier test.
        BackendServer.start();
        DataSources.getMmkvSource().clear();
    }

    /**
     * test() subscribes at once. Because the work may finish on other threads, Wait.until polls
     * until the stream has completed or failed before the observer is returned for assertions.
     */
    private static <T> TestObserver<T> await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        Wait.until(observer::isTerminated);
        return observer;
    }

    private static LoginInfo loginInfo(String expireTime) {
        // Gson fills the token's value and expireTime from JSON; the token value is always "t" and
        // the user id "u1".
        AccessToken token = new Gson().fromJson("{\"value\":\"t\",\"expireTime\":\"" + expireTime + "\"}", AccessToken.class);
        LoginUser user = new LoginUser();
        user.id = "u1";
        return new LoginInfo(user, token);
    }

    @Test
    public void loginInfoIsKeptUntilItsTokenExpires() {
        LoginInfoCache cache = new LoginInfoCache();
        // With a far-future expiry, the saved user id and token value are both read back intact.
        cache.saveLoginInfo(loginInfo("2099/01/01 00:00:00"));
        assertEquals("u1", cache.getLoginInfo().getLoginUser().getId());
        assertEquals("t", cache.getLoginInfo().getAccessToken().getValue());

        // With an expiry in the past, both the getter and the raw MMKV entry under "loginInfo"
        // must come back null.
        cache.saveLoginInfo(loginInfo("2000/01/01 00:00:00"));
        assertNull(cache.getLoginInfo());
        assertNull(cache.store.decodeParcelable("loginInfo", LoginInfo.class));
    }

    @Test
    public void logoutClearsLoginInfo() {
        // A successful login emits exactly one value, and the stored user id is "u1001", taken
        // from the backend's answer.
        await(Repositories.getLoginRepository().login("zhangsan", "123456")).assertValueCount(1);
        assertEquals("u1001", await(Repositories.getLoginRepository().getLoginInfo()).values().get(0).getLoginUser().getId());

        Repositories.getLoginRepository().logout();
        // After logout, getLoginInfo must fail with LoginInfoInvalidException rather than emit.
        await(Repositories.getLoginRepository().getLoginInfo()).assertError(LoginInfoInvalidException.class);
    }

    @Test
    public void loginLogsNoAccountAndARefusedAnswerIsAnError() {
        // Clearing the log first means only the login's own output is checked: no log message may
        // contain the account name or the stored user id.
        ShadowLog.clear();
        await(Repositories.getLoginRepository().login("zhangsan", "123456"));
        String userId = DataSources.getMmkvSource().getLoginInfo().getLoginUser().getId();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("zhangsan") || item.msg.contains(userId));
        }

        // The proxy returns this refused body for every UserApi call, so the repository itself
        // must turn isSuccess=false into an error that carries the server's message.
        LoginRespBody refused = new Gson().fromJson("{\"isSuccess\":false,\"message\":\"账号已停用\"}", LoginRespBody.class);
        UserApi api = (UserApi) Proxy.newProxyInstance(UserApi.class.getClassLoader(), new Class<?>[]{UserApi.class},
                (proxy, method, args) -> Observable.just(refused));
        LoginRepositoryImpl repository = new LoginRepositoryImpl(api, DataSources.getMmkvSource(), DataSources.getCacheSource());
        assertEquals("账号已停用", await(repository.login("zhangsan", "123456")).errors().get(0).getMessage());
    }

    @Test
    public void passwordChangeChecksFieldsThenUpdatesAccount() {
        PasswordChangeViewModel viewModel = new PasswordChangeViewModel();
        // validatePasswords checks the fields in order (old, new, confirm, then whether new and
        // confirm match) and sets the message for the first check that fails.
        assertFalse(viewModel.validatePasswords());
        assertEquals("旧密码不能为空", viewModel.getMessage());
        viewModel.oldPassword.setValue("abcdef");
        assertFalse(viewModel.validatePasswords());
        assertEquals("新密码不能为空", viewModel.getMessage());
        viewModel.newPassword.setValue("ghijkl");
        assertFalse(viewModel.validatePasswords());
        assertEquals("确认密码不能为空", viewModel.getMessage());
        viewModel.confirmPassword.setValue("ghijkx");
        assertFalse(viewModel.validatePasswords());
        assertEquals("密码不一致", viewModel.getMessage());
        viewModel.confirmPassword.setValue("ghijkl");
        assertTrue(viewModel.validatePasswords());

        // Logging in with the old password first gives changePassword a signed-in account.
        await(Repositories.getLoginRepository().login("lisi", "abcdef"));
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<Object> outcome = new AtomicReference<>();
        // onEmpty (completion with no value) records "done" as success; onFailure stores the error
        // for inspection.
        BaseObserver<Object> callback = new BaseObserver<Object>() {
            @Override
            public void onEmpty() {
                outcome.set("done");
            }

            @Override
            public void onFailure(Throwable e) {
                outcome.set(e);
            }
        };
        viewModel.changePassword(owner, callback, "lisi");
        Wait.until(() -> outcome.get() != null);
        assertEquals("done", outcome.get());
        // A login with the new password must now succeed.
        await(Repositories.getLoginRepository().login("lisi", "ghijkl")).assertValueCount(1);

        outcome.set(null);
        // The view model still holds the old password, which no longer matches, so the backend
        // must reject the change with the message asserted below.
        viewModel.changePassword(owner, callback, "lisi");
        Wait.until(() -> outcome.get() != null);
        assertEquals("原密码错误", ((ApiException) outcome.get()).getMessage());
    }

    @Test
    public void startupNoticesAndVersion() {
        // The startup call returns a list of 4 apps from the backend's data.
        assertEquals(4, await(Repositories.getStartupRepository().getStartup("2", "3", true)).values().get(0).getAppList().size());
        assertEquals("关于门诊系统升级的通知", await(Repositories.getNoticeRepository().getNotice()).values().get(0).getNotices().get(0).getTitle());

        // Version 318 receives update 319. Version 319 gets an empty stream that completes with no
        // value, meaning no update is due.
        VersionRespBody update = await(Repositories.getVersionRepository().checkVersion(new CheckVersionReqBody(318))).values().get(0);
        assertEquals("319", update.getVersionCode());
        assertTrue(update.getUrl().endsWith("/files/mobile-320.apk"));
        await(Repositories.getVersionRepository().checkVersion(new CheckVersionReqBody(319))).assertNoValues().assertComplete();
    }

    @Test
    public void pingFailsWithCode10OnceTheAccountLogsInElsewhere() {
        await(Repositories.getLoginRepository().login("zhangsan", "123456"));
        await(Repositories.getStartupRepository().ping()).assertNoErrors().assertComplete();
        assertTrue(await(Repositories.getSessionRepository().getStatus()).values().get(0).isSuccess());

        // The cache in this separate client always reports no login info, so its login is a fresh
        // sign-in of the same account from a second client.
        AccountApiClient elsewhere = new AccountApiClient(new LoginInfoCache() {
            @Override
            public LoginInfo getLoginInfo() {
                return null;
            }
        });
        await(elsewhere.create(datasource.api.UserApi.class).login(new request.LoginRequestBody("zhangsan", "123456", "c", "s").build()));

        // After that second sign-in, the first session's ping must fail with an ApiException whose
        // code is "10".
        ApiException kicked = (ApiException) await(Repositories.getStartupRepository().ping()).errors().get(0);
        assertEquals("10", kicked.getCode());
    }

    @Test
    public void ocrAddsTypeAndImage() throws Exception {
        String image = "data:image/png;base64,iVBORw0KGgo=";
        // The repository's output is a JSON object: the recognizer's answer sits under "result" as
        // a nested JSON string, alongside the added "type" and the echoed "image". ID cards use
        // type "2".
        JSONObject idCard = new JSONObject(await(Repositories.getOcrRepository().recognizeIdCard(new RecognizeIDCardReqBody("ocrsfz", image))).values().get(0));
        assertEquals("2", idCard.getString("type"));
        assertEquals(image, idCard.getString("image"));
        assertEquals("居民身份证", new JSONObject(idCard.getString("result")).getString("cardName"));

        JSONObject carte = new JSONObject(await(Repositories.getOcrRepository().recognizeCarteVitale(new RecognizeCarteVitaleReqBody("ocrsbk", image))).values().get(0));
        // The carte vitale result uses type "3" and echoes the same image.
        assertEquals("3", carte.getString("type"));
        assertEquals(image, carte.getString("image"));
    }

    /**
     * Counts rows in a table with COUNT(*). The table name is concatenated into the SQL and comes
     * only from the fixed names in this test.
     */
    private static int count(String table) {
        SupportSQLiteDatabase db = AppDatabase.getInstance().getOpenHelper().getReadableDatabase();
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void contactsSyncReplacesTheTables() {
        // A stale row is inserted first. After the sync, tb_user must hold exactly 2 rows, which
        // shows the table was replaced rather than merged.
        AppDatabase.getInstance().getOpenHelper().getWritableDatabase()
                .execSQL("INSERT OR REPLACE INTO tb_user (id, imUserId) VALUES ('stale', 0)");
        ContactsSyncRepositoryImpl repository = (ContactsSyncRepositoryImpl) Repositories.getContactsSyncRepository();
        // Subscribing before refresh() lets the test observe the emission that refresh produces.
        TestObserver<Boolean> done = repository.syncSubject.test();
        repository.refresh();
        Wait.until(() -> done.valueCount() == 1);

        assertEquals(2, count("tb_user"));
        assertEquals(2, count("tb_organization"));
        assertEquals(2, count("tb_organization_user"));

        // offline: the sync ends without an error reaching the app
        AtomicReference<Throwable> unhandled = new AtomicReference<>();
        // Captures any error RxJavaPlugins would report as unhandled. The finally block resets the
        // handler so later tests are unaffected.
        RxJavaPlugins.setErrorHandler(unhandled::set);
        try {
            // ContactsApi has one abstract method here, so this lambda makes every call fail with
            // an IOException.
            ContactsApi offline = () -> Observable.error(new IOException("offline"));
            ContactsSyncRepositoryImpl failing = new ContactsSyncRepositoryImpl(repository.api, offline, repository.organizationApi, repository.cache);
            TestObserver<Boolean> ended = failing.syncSubject.test();
            failing.refresh();
            Wait.until(() -> ended.valueCount() == 1);
            // Running the main looper lets any error posted there surface before the check that
            // none reached the global handler.
            ShadowLooper.idleMainLooper();
            assertNull(unhandled.get());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void networkTypeIsPostedOnConnectivityChange() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The observer ties a connectivity receiver to the activity's lifecycle, so broadcasts
        // reach it while the activity is alive.
        activity.getLifecycle().addObserver(new NetWorkReceiverLifeObserve(activity));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

        // With a connected WiFi network active, the broadcast must publish NETWORK_WIFI on the
        // LiveDataBus key "KEY_NETWORKCHANGE".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Wait.until(() -> Integer.valueOf(NetworkTypeUtil.NETWORK_WIFI).equals(LiveDataBus.get().with("KEY_NETWORKCHANGE", int.class).getValue()));

        // With no active network, the next broadcast must publish NETWORK_NONE on the same key.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Wait.until(() -> Integer.valueOf(NetworkTypeUtil.NETWORK_NONE).equals(LiveDataBus.get().with("KEY_NETWORKCHANGE", int.class).getValue()));
    }
}

/*
 * Robolectric tests of the IM library against a local backend server. setUp registers a collector
 * on the default EventBus and takes the IMService intent that the app started when it launched.
 * Tests that need an account run that service and log in through LoginActivity. They check that
 * logging in creates the per-user database and switches the managers on, that messages are counted
 * as unread, and that logout resets all of it. File messages are uploaded and downloaded by
 * running the file IntentServices synchronously on the intents they were started with. Messages
 * are also built for sending and parsed back without the service.
 */
package com.im.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.im.lib.db.entity.MessageEntity;
import com.im.lib.db.entity.PeerEntity;
import com.im.lib.db.entity.UserEntity;
import com.im.lib.entity.AttachmentMessage;
import com.im.lib.entity.TextMessage;
import com.im.lib.entity.attachment.FileAttachment;
import com.im.lib.entity.attachment.LinkAttachment;
import com.im.lib.entity.attachment.MsgAttachmentType;
import com.im.lib.event.MessageEvent;
import com.im.lib.event.PriorityEvent;
import com.im.lib.manager.IMAccountDataManager;
import com.im.lib.manager.IMContactManager;
import com.im.lib.manager.IMHeartBeatManager;
import com.im.lib.manager.IMLoginManager;
import com.im.lib.manager.IMMessageManager;
import com.im.lib.manager.IMUnreadMsgManager;
import com.im.lib.service.FileDownloadOfMessageService;
import com.im.lib.service.FileUploadOfMessageService;
import com.im.lib.service.IMService;
import com.md.chinacpc.mobile.R;
import com.md.cloud.mobile.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import de.greenrobot.event.EventBus;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class IMTest {
    /**
     * Collects every MessageEvent posted on the default bus, in posting order; tests read it by
     * index or remove(0).
     */
    private final Events events = new Events();
    private Context context;

    public static class Events {
        public final List<MessageEvent> received = new ArrayList<>();

        /**
         * EventBus 2 finds subscriber methods by the onEvent name, so this method must stay public
         * and keep its name.
         */
        public void onEvent(MessageEvent event) {
            received.add(event);
        }
    }

    private Intent imService;
    private ServiceController<IMService> controller;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(events);
        // the app starts its IM service when it starts
        imService = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IMService.class.getName(), imService.getComponent().getClassName());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        // Tests that never log in leave the controller null, so there is no service to destroy.
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Runs the IM service the app started, then logs in on the login screen. */
    private void startServiceAndLogin() {
        // Robolectric does not run the service the app started. Building it from the captured
        // intent and calling startCommand with flags 0 and start id 1 runs it here.
        controller = Robolectric.buildService(IMService.class, imService).create().startCommand(0, 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The test treats the login screen finishing as the moment login has completed.
        Wait.until(login::isFinishing);
    }

    private File file(String name, byte[] bytes) throws Exception {
        // Files are written into the cache directory, replacing any earlier file of the same name.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static AttachmentMessage fileMessage(FileAttachment attachment) {
        // The sender is user 1001, the account whose database im_1001.db the download test reads.
        return AttachmentMessage.create(attachment, new UserEntity(1001));
    }

    /** Runs a file service on the intent the app started it with. */
    private void run(Class<? extends android.app.IntentService> service) {
        // Each run() takes the next started intent and checks its class, so every start() call
        // must be followed by its matching run().
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // onHandleIntent is called directly on the test thread, so all events are already in the
        // collector when run() returns.
        android.app.IntentService instance = Robolectric.buildIntentService(service, intent).create().get();
        // Any service that is not the upload service is cast to the download service.
        if (instance instanceof FileUploadOfMessageService) {
            ((FileUploadOfMessageService) instance).onHandleIntent(intent);
        } else {
            ((FileDownloadOfMessageService) instance).onHandleIntent(intent);
        }
    }

    @Test
    public void serviceStartsManagersOpensTheAccountOnLoginAndResetsOnLogout() {
        startServiceAndLogin();
        // The login manager holds the application context that the test also uses.
        assertSame(context, controller.get().getLoginManager().ctx);
        // Logging in opens a database named after the account id, here im_1001.db.
        assertTrue(context.getDatabasePath("im_1001.db").exists());
        assertEquals(IMAccountDataManager.LoginState.NORMAL_LOGIN, IMContactManager.instance().getLoginState());
        assertTrue(IMMessageManager.instance().isLoggedIn());
        assertTrue(IMHeartBeatManager.instance().isBeating());

        MessageEntity received = TextMessage.buildForSend("查房了", new UserEntity(1002), new PeerEntity(1001, 1));
        EventBus.getDefault().post(new PriorityEvent(PriorityEvent.Event.MSG_RECEIVED_MESSAGE, received));
        // The unread list holds the very object that was posted, not a copy.
        assertSame(received, IMUnreadMsgManager.instance().getUnread().get(0));

        IMLoginManager.instance().logOut();
        assertEquals(IMAccountDataManager.LoginState.NONE, IMContactManager.instance().getLoginState());
        assertFalse(IMMessageManager.instance().isLoggedIn());
        // Logout clears the login state, the message manager's logged-in flag and the unread list.
        assertTrue(IMUnreadMsgManager.instance().getUnread().isEmpty());
    }

    @Test
    public void fileMessageUploadsThumbnailAndFileOrFailsWhenRefused() throws Exception {
        FileAttachment attachment = new FileAttachment();
        attachment.setPath(file("report.pdf", "病历报告".getBytes(StandardCharsets.UTF_8)).getAbsolutePath());
        attachment.setThumbPath(file("report.png", new byte[]{9, 8, 7}).getAbsolutePath());
        // The upload test runs without logging in or running IMService.
        FileUploadOfMessageService.start(context, fileMessage(attachment));
        run(FileUploadOfMessageService.class);

        MessageEvent success = events.received.remove(0);
        assertEquals(MessageEvent.Event.FILE_UPLOAD_SUCCESS, success.getEvent());
        FileAttachment uploaded = (FileAttachment) ((AttachmentMessage) success.getMessage()).getAttachment();
        // Uploaded URLs end with a hyphen plus the local file name, for both the file and its
        // thumbnail.
        assertTrue(uploaded.getUrl().endsWith("-report.pdf"));
        assertTrue(uploaded.getThumbUrl().endsWith("-report.png"));
        // The message content is rewritten to carry the uploaded URL.
        assertTrue(success.getMessage().getContent().contains(uploaded.getUrl()));

        FileAttachment empty = new FileAttachment();
        // A zero-byte file ends in FILE_UPLOAD_FAILED rather than a success event.
        empty.setPath(file("empty.txt", new byte[0]).getAbsolutePath());
        FileUploadOfMessageService.start(context, fileMessage(empty));
        run(FileUploadOfMessageService.class);
        assertEquals(MessageEvent.Event.FILE_UPLOAD_FAILED, events.received.remove(0).getEvent());
    }

    @Test
    public void fileMessageDownloadsToItsPathAndTheAccountsStoreOrEndsFailed() throws Exception {
        startServiceAndLogin();
        FileAttachment attachment = new FileAttachment();
        attachment.setUrl(BackendServer.start().getBaseUrl() + "files/mobile-320.apk");
        File saved = new File(context.getFilesDir(), "mobile-320.apk");
        FileDownloadOfMessageService.start(context, fileMessage(attachment), saved.getAbsolutePath());
        run(FileDownloadOfMessageService.class);

        // A download posts exactly two events, and the second carries the final state.
        assertEquals(2, events.received.size());
        AttachmentMessage done = (AttachmentMessage) events.received.get(1).getMessage();
        assertEquals(MessageEvent.Event.FILE_STATUS_CHANGED, events.received.get(1).getEvent());
        // A successful download ends with attachment status 21 and the path the caller gave.
        assertEquals(21, ((FileAttachment) done.getAttachment()).getStatus());
        assertEquals(saved.getAbsolutePath(), ((FileAttachment) done.getAttachment()).getPath());
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/mobile-320.apk").toPath()), Files.readAllBytes(saved.toPath()));
        // Reading the account database directly checks that the updated content was stored under
        // the message id.
        try (SQLiteDatabase store = SQLiteDatabase.openDatabase(context.getDatabasePath("im_1001.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = store.rawQuery("SELECT content FROM message WHERE id = ?", new String[]{String.valueOf(done.getId())})) {
            assertTrue(row.moveToFirst());
            assertEquals(done.getContent(), row.getString(0));
        }

        // Events are cleared so that index 1 refers to the failing run.
        events.received.clear();
        attachment.setUrl(BackendServer.start().getBaseUrl() + "files/missing.apk");
        FileDownloadOfMessageService.start(context, fileMessage(attachment), new File(context.getFilesDir(), "missing.apk").getAbsolutePath());
        run(FileDownloadOfMessageService.class);
        // A missing server file ends with status 22 instead of 21.
        assertEquals(22, ((FileAttachment) ((AttachmentMessage) events.received.get(1).getMessage()).getAttachment()).getStatus());
    }

    @Test
    public void messagesBuildForSendingAndParseBack() throws Exception {
        TextMessage text = TextMessage.buildForSend("今天下午三点会诊", new UserEntity(1001), new PeerEntity(1002, 1));
        // The session key is the peer type, an underscore, then the peer id: PeerEntity(1002, 1)
        // gives "1_1002" and PeerEntity(7, 2) gives "2_7".
        assertEquals("1_1002", text.getSessionKey());
        assertEquals(1, text.getMsgType());
        byte[] sent = text.getSendContent();
        // The send content is the output of Security.EncryptMsg, so the plain text cannot be found
        // in its bytes.
        assertArrayEquals(Security.getInstance().EncryptMsg("今天下午三点会诊"), sent);
        assertFalse(new String(sent, StandardCharsets.UTF_8).contains("会诊"));
        // parseFromDB turns the encrypted form back into the original text.
        assertEquals("今天下午三点会诊", TextMessage.parseFromDB(text).getContent());
        assertEquals("2_7", TextMessage.buildForSend("群消息", new UserEntity(1001), new PeerEntity(7, 2)).getSessionKey());

        MessageEntity link = new MessageEntity();
        link.setContent("{\"Type\":\"11\",\"Title\":\"检查报告\",\"Url\":\"https://example.org/r\"}");
        // Content with Type "11" parses to a LinkAttachment whose content includes the title.
        AttachmentMessage parsedLink = AttachmentMessage.parse(link, false);
        assertTrue(parsedLink.getAttachment() instanceof LinkAttachment);
        assertEquals(MsgAttachmentType.LINK, parsedLink.getMsgAttachmentType());
        assertTrue(parsedLink.getContent().contains("检查报告"));
        assertNotNull(parsedLink.getSendContent());

        FileAttachment downloading = new FileAttachment();
        downloading.setPath("/sdcard/a.pdf");
        downloading.setStatus(20);
        MessageEntity stored = fileMessage(downloading);
        // A stored status of 20 comes back as 0 when the message is parsed without forwarding.
        assertEquals(0, ((FileAttachment) AttachmentMessage.parse(stored, false).getAttachment()).getStatus());
        // Parsing for forwarding gives the message status 3 and clears the attachment's local
        // path.
        AttachmentMessage forwarded = AttachmentMessage.parse(stored, true);
        assertEquals(3, forwarded.getStatus());
        assertEquals("", ((FileAttachment) forwarded.getAttachment()).getPath());
        // Type "99" is not recognised as an attachment message.
        assertFalse(AttachmentMessage.isAttachmentMessage("{\"Type\":\"99\"}"));
    }
}

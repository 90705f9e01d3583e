/*
 * Downloads a chat message's file attachment on the IntentService worker thread and reports
 * progress through the local database and the event bus. start packs the message and a save path
 * into an Intent. onHandleIntent checks those extras, sets the attachment status to 20 and runs
 * doDownload. It then records the saved path and status 21 on success, or status 22 on failure.
 * After each status change, updateAndNotifyMessage stores the message first and then announces it,
 * so the database and subscribers agree.
 */
package com.im.lib.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.im.lib.db.DBInterface;
import com.im.lib.entity.AttachmentMessage;
import com.im.lib.entity.attachment.FileAttachment;
import com.im.lib.event.MessageEvent;
import com.im.lib.utils.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloadOfMessageService extends IntentService {

    /**
     * Static, so every instance of the service logs through the same logger.
     */
    private static Logger sLogger = Logger.getLogger(FileDownloadOfMessageService.class);

    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_SAVE_PATH = "save_path";


    public FileDownloadOfMessageService() {
        super("fileUploadService");

    }

    /**
     * @param url      文件下载地址
     * @param fileName 文件保存路径
     *
     * @return true:下载成功 false:下载失败
     */
    private boolean doDownload(String url, String fileName) {
        sLogger.d("准备下载文件，文件 url：%s,本地存储地址：%s", url, fileName);
        FileOutputStream output = null;
        File file = new File(fileName);
        Request request = new Request.Builder().url(url).build();
        // A new client is built for each download, with a 30 s connect timeout and a 100 s write
        // timeout; the read timeout stays at the library default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().
                connectTimeout(30, TimeUnit.SECONDS).
                writeTimeout(100, TimeUnit.SECONDS).
                build();
        InputStream is = null;
        try {
            // execute blocks until the response headers arrive, which is acceptable because
            // onHandleIntent runs on the worker thread. Any non-2xx status skips the copy and ends
            // in return false.
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                byte[] buf = new byte[2048];
                // contentLength is -1 when the server sends no length; the value is only logged
                // and never limits the copy loop.
                long total = response.body().contentLength();
                sLogger.e("文件大小：%s", total);
                is = response.body().byteStream();
                // Creating the stream creates or truncates the target file. If the parent
                // directory is missing, this throws IOException and the method returns false.
                output = new FileOutputStream(file);
                int len = 0;
                // Copies 2048 bytes at a time until read returns -1; a 5000-byte body takes three
                // writes of 2048, 2048 and 904 bytes.
                while ((len = is.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                output.flush();
                // Returning from inside try still runs the finally block, so both streams are
                // closed on success as well.
                return true;
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ioe) {
                // ignore
            }

        }
        return false;
    }


    /**
     * The cast runs before the null check, so an attachment of another type fails with
     * ClassCastException, while a null attachment fails with the RuntimeException below; both are
     * thrown on the caller's thread.
     */
    public static void start(Context context, AttachmentMessage message, String savePath) {
        FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
        if (fileAttachment == null) {
            throw new RuntimeException("only start by file attachment message");
        }
        Intent intent = new Intent(context, FileDownloadOfMessageService.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_SAVE_PATH, savePath);
        context.startService(intent);
    }

    /**
     * 文件的上传于下载进度变化后同步更改消息状态，保存到本地数据库
     * 并通知更新
     */
    private void updateAndNotifyMessage(AttachmentMessage message) {
        // Writing before posting means a subscriber that reloads the message from the database
        // sees the same status the event carries.
        DBInterface.instance().insertOrUpdateMessage(message);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.FILE_STATUS_CHANGED, message));
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Each early return below only logs; the status is not changed and no event is posted.
        if (intent == null) {
            sLogger.d("启动失败");
            return;
        }
        AttachmentMessage message = (AttachmentMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message == null) {
            sLogger.d("附加消息丢失");
            return;
        }
        FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
        if (fileAttachment == null) {
            sLogger.d("不是文件类型的附加消息");
            return;
        }
        // Without a url there is nothing to fetch, so the message keeps whatever status it already
        // had.
        if (TextUtils.isEmpty(fileAttachment.getUrl())) {
            sLogger.d("文件下载地址不存在");
            return;
        }
        String srcFileName = fileAttachment.getUrl();
        String saveFileName = intent.getStringExtra(EXTRA_SAVE_PATH);
        // 开始下载 -> 设置状态为下载中
        fileAttachment.setStatus(20);
        // Re-attaching keeps the message and the stored attachment consistent before the first
        // save.
        message.setAttachment(fileAttachment);
        // This first notification shows status 20 before the blocking download begins.
        updateAndNotifyMessage(message);
        if (doDownload(srcFileName, saveFileName)) {
            sLogger.i("文件下载成功");
            // The path is set only on success, so a failed download leaves the attachment's
            // earlier path untouched.
            fileAttachment.setPath(saveFileName);
            fileAttachment.setStatus(21);

        } else {
            sLogger.i("文件下载失败");
            fileAttachment.setStatus(22);
        }
        message.setAttachment(fileAttachment);
        // The second save and event carry the final status, 21 or 22.
        updateAndNotifyMessage(message);
    }

}

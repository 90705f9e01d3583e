/*
 * Uploads a chat message's file attachment, plus its thumbnail when one exists, to a file server
 * whose address comes from SystemConfigSp, and reports the outcome on the event bus. start packs
 * the message into an Intent. onHandleIntent validates it, uploads the thumbnail and then the main
 * file through uploadFile and doUploadByOkhttp, and posts either FILE_UPLOAD_SUCCESS carrying the
 * returned url or FILE_UPLOAD_FAILED through uploadFailed. Throughout, an empty string stands for
 * a failed upload. doUpload builds a comparable multipart request by hand over HttpURLConnection.
 * Unlike the download service, this service writes nothing to the database.
 */
package com.im.lib.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.im.lib.db.sp.SystemConfigSp;
import com.im.lib.entity.AttachmentMessage;
import com.im.lib.entity.attachment.FileAttachment;
import com.im.lib.event.MessageEvent;
import com.im.lib.utils.Logger;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传服务
 */
public class FileUploadOfMessageService extends IntentService {

    private static Logger sLogger = Logger.getLogger(FileUploadOfMessageService.class);
    private static final String EXTRA_MESSAGE = "MESSAGE";


    public FileUploadOfMessageService() {
        super("fileUploadService");
    }



    /**
     * 文件上传
     * @param url 上传路径
     * @param fileContent 文件内容
     * @param fileName 文件名字
     * @return 服务器返回的文件地址，失败时为空字符串
     */
    private String doUpload(String url, byte[] fileContent, String fileName) {

        // Stays empty unless the server's first response line parses as JSON with a url field, so
        // callers test the result with TextUtils.isEmpty.
        String result = "";
        try {
            sLogger.i("上传的文件名：%s", fileName);
            // The same boundary must go into the Content-Type header and between the parts, and it
            // must not occur inside fileContent, or the server will split the body in the wrong
            // place.
            String BOUNDARY = "---------7d4a6d158c9"; // 定义数据分隔线
            URL urlObj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false); // post方式不能使用缓存
            // 设置请求头信息
            con.setRequestMethod("POST");
            con.setRequestProperty("connection", "Keep-Alive");
            con.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            con.setRequestProperty("Charsert", "UTF-8");
            // 设置边界
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // 请求正文信息
            // 第一部分：
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
           // 第二部分 - 文件部分。 name是指标单相关变量的名字，多个文件上传，改变指标即可。 比如file1，file2，file3。。。。。以此类推
            StringBuilder sb = new StringBuilder();
            // Builds the part header. For fileName a.jpg it reads: two dashes and the boundary,
            // CRLF, Content-Disposition with name "file0" and filename "a.jpg", CRLF, the
            // octet-stream Content-Type, then a blank line before the raw bytes.
            sb.append("--");
            sb.append(BOUNDARY);
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data;" + "name=\"file" + "0" + "\"" + ";filename=\"" +  fileName + "\"\r\n");
            sb.append("Content-Type:application/octet-stream\r\n\r\n");
            // getBytes uses the platform default charset, which is UTF-8 on Android, so a
            // non-ASCII fileName is sent UTF-8 encoded.
            byte[] data1 = sb.toString().getBytes();
            // 写文件
            ds.write(data1);
            ds.write(fileContent);
            // The closing delimiter ends with two extra dashes, which marks this as the last part
            // of the body.
            byte[] data_end = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
            ds.write(data_end);
            ds.flush();
            ds.close();
            // getInputStream completes the request and waits for the reply. Only the first line is
            // read, so the server's JSON must arrive on a single line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line = reader.readLine();
            if (line != null) {

                JSONObject obj = new JSONObject(line);
                sLogger.d("上传返回结果：%s", obj.toString());
                // getString throws when url is missing; the broad catch below turns that, and any
                // network or URL error, into an empty result.
                result = obj.getString("url");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Sends the file as one multipart form part through OkHttp and returns the url field of the
     * JSON reply, or an empty string when the call or the parsing fails.
     */
    private String doUploadByOkhttp(String url, File file) {
    
        // The file is read when the request body is written, not here, so a file deleted in
        // between causes an IOException during execute.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

    
        MultipartBody requestBody = new MultipartBody.Builder().
                setType(MultipartBody.FORM).
                addFormDataPart("application/octet-stream", file.getName(), fileBody).
                build();
    
        Request request = new Request.Builder().url(url).post(requestBody).build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().
                connectTimeout(30, TimeUnit.SECONDS).
                writeTimeout(100, TimeUnit.SECONDS).
                build();
        Response response = null;
        try {
            // The HTTP status is not checked; whatever body arrives is parsed, and a non-JSON
            // error page raises JSONException, which leads to the empty return.
            response = okHttpClient.newCall(request).execute();
            sLogger.d("上传文件 response：%s", response.toString());
            // string() reads the whole body into memory and closes it.
            JSONObject responseObj = new JSONObject(response.body().string());
            sLogger.d("上传文件 server response：%s", responseObj.toString());
            return responseObj.getString("url");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * Runs on the caller's thread; the cast comes before the null check, so a non-file attachment
     * fails with ClassCastException and a null one with the RuntimeException.
     */
    public static void start(Context context, AttachmentMessage message) {
        FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
        if (fileAttachment == null) {
            throw new RuntimeException("only start by file attachment message");
        }
        Intent intent = new Intent(context, FileUploadOfMessageService.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startService(intent);
    }

    /**
     * Only posts an event; the message is neither modified nor saved, so subscribers receive the
     * message exactly as start sent it.
     */
    private void uploadFailed(AttachmentMessage message) {
        sLogger.i("文件上传失败");
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.FILE_UPLOAD_FAILED, message));
    }

    private String uploadFile(File file) {
        // The server address is read on every call, so the thumbnail and the main file go to
        // whatever address is configured at that moment.
        String severAdd = SystemConfigSp.instance().getStrConfig(SystemConfigSp.SysCfgDimension.MSFSSERVER);
        System.out.println("serveradd:"+severAdd+" "+file.length()+" "+file.getName()+" "+file.getPath());
        return doUploadByOkhttp(severAdd,file);
    }


    /**
     * 文件上传
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {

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
        // Unlike the checks above, a missing path or a missing file is reported to subscribers as
        // a failed upload.
        if (TextUtils.isEmpty(fileAttachment.getPath())) {
            sLogger.d("文件路劲不存在");
            uploadFailed(message);
            return;
        }
        File srcFile = new File(fileAttachment.getPath());
        if (!srcFile.exists()) {
            sLogger.d("文件不存在");
            uploadFailed(message);
            return;
        }
        // 上传缩略图
        if (!TextUtils.isEmpty(fileAttachment.getThumbPath())) {
            File thumbFile = new File(fileAttachment.getThumbPath());
            if (thumbFile.exists()) {
                String thumbUrl = uploadFile(thumbFile);
                if (TextUtils.isEmpty(thumbUrl)) {
                    sLogger.i("缩略图上传失败");
                } else {
                    fileAttachment.setThumbUrl(thumbUrl);
                    sLogger.i("缩略图上传成功：%s", thumbUrl);
                }
            }
        }

        // 上传源文件
        String realUrl = uploadFile(srcFile);
        // A failed main upload ends with FILE_UPLOAD_FAILED even when the thumbnail succeeded; the
        // thumbUrl set above is then not reported.
        if (TextUtils.isEmpty(realUrl)) {
            uploadFailed(message);
            return;
        } else {
            sLogger.i("文件上传成功：%s", realUrl);

            // On success the event carries both url and, when set, thumbUrl. These changes reach
            // other code only through this event.
            fileAttachment.setUrl(realUrl);
            message.setAttachment(fileAttachment);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.FILE_UPLOAD_SUCCESS, message));
        }


    }

}

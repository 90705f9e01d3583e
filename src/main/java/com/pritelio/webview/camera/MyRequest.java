/*
 * Blocking HTTP helpers that send a GET or a POST and return the whole response body as a string.
 * Each call opens its own HttpURLConnection with 3-second connect and read timeouts, so it must
 * not run on the Android main thread.
 */
package com.pritelio.webview.camera;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyRequest {


    /**
     * get请求
     */
    public String get(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int code = connection.getResponseCode();
            // 如果响应码为200则表示请求过程都正常 接下来的事情就是解析返回的数据
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies the body in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                    baos.flush();
                }
                inputStream.close();
                connection.disconnect();

                // Decodes the collected bytes with the platform default charset.
                return baos.toString();
            }
        } catch (Exception e) {
        }
        // Reached on any non-200 status and on any exception, including timeouts and malformed
        // URLs, which are swallowed, so callers must treat "-1" as failure.
        return "-1";
    }

    /**
     * post请求，失败时返回"-1"
     */
    public String post(String path, String request) {

        try {
            URL url = new URL(path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            //连接不使用缓存
            connection.setUseCaches(false);
            //建立连接（只是建立了连接）
            connection.connect();

            // Try-with-resources closes the body stream before the response code is read; the body
            // is encoded with the platform default charset.
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                // 输出体
                out.write(request.getBytes());
                out.flush();
            }

            // 读取响应
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                    baos.flush();
                }
                inputStream.close();
                connection.disconnect();

                return baos.toString();
            }
        } catch (Exception e) {
        }
        return "-1";
    }

}

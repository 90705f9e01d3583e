/*
 * Downloads a URL into a file as a cold Flow of DownloadState. Each collection builds a new OkHttp
 * client, runs a blocking GET and copies the body into the file in 8 KB chunks, emitting percent
 * progress when the length is known, then Done. Any upstream exception deletes the file and is
 * emitted as Err instead of being thrown. flowOn moves all of this work onto Dispatchers.IO.
 */
package com.cyletra.libdownload.download

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 基于kotlin flow封装网络下载
 */
object DownloadManager {

    /**
     * 下载url到file,以Flow发出下载状态,失败时删除文件
     */
    fun download(url: String, file: File) = flow {
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        val call = OkHttpClient.Builder().build().newCall(request)
        // execute() blocks the thread, so this relies on the flowOn(Dispatchers.IO) below.
        val response = call.execute()
        if (!response.isSuccessful) {//请求异常
            // The response is closed before throwing; the exception then reaches catch, which
            // deletes the file and emits Err.
            response.close()
            throw IOException(response.toString())
        }
        response.body!!.run {
            // OkHttp reports -1 for an unknown length, so totalLength <= 0 turns off Progress
            // emissions and only Done follows.
            val totalLength = contentLength().toDouble()
            var currentLength = 0L
            val writeStream = FileOutputStream(file)
            val readStream = byteStream()
            val buffer = ByteArray(8192)
            try {
                var bufferLength = readStream.read(buffer)
                while (bufferLength >= 0) {
                    writeStream.write(buffer, 0, bufferLength)
                    currentLength += bufferLength
                    bufferLength = readStream.read(buffer)
                    Log.i("progress","currentLength: $currentLength  " +
                            "totalLength:$totalLength")
                    //有总长度时emit当前进度
                    if (totalLength > 0) {
                        // Percent is truncated, e.g. 4096 of 16384 bytes gives 25.
                        emit(DownloadState.Progress((currentLength / totalLength * 100).toInt()))
                    }
                }
            } finally {
                // Both streams are closed even when a read or write throws, before catch deletes
                // the file.
                writeStream.close()
                close()
            }
            emit(DownloadState.Done(file))
        }
    }.catch {
        file.delete()
        emit(DownloadState.Err(it))
    }.flowOn(Dispatchers.IO)
}

/*
 * Download states emitted by DownloadManager.download: any number of Progress values, then Done on
 * success or Err on failure.
 */
package com.cyletra.libdownload.download

import java.io.File

sealed class DownloadState {
    /**
     * 下载进度状态
     * @param progress 0 ~ 100
     */
    data class Progress(val progress: Int) : DownloadState()

    data class Done(val file: File) : DownloadState()

    data class Err(val t: Throwable) : DownloadState()
}

/*
 * Non-cancelable dialog that shows download progress through data binding to DownloadViewModel.
 * newInstance stores the title, content, URL and force flag as arguments. onCreateView passes them
 * to the view model, binds the layout and observes downloadState. Each observed integer is treated
 * as a code: 100 means finished, -1 failed, and -2 runs the retry callback or shows a
 * network-error toast. Any of these three codes dismisses the dialog.
 */
package com.cyletra.libdownload.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyletra.libdownload.R
import com.cyletra.libdownload.viewmodel.DownloadViewModel
import app.databinding.FlowDownloadBinding

class FlowDownloadFragmentDialog : DialogFragment() {

    /**
     * Both flags are set only in handleDownloadState and are never cleared within this class.
     */
    var downloadFinished = false
    var downloadFailed = false

    /**
     * Invoked on code -2. When it is null, a network-error toast is shown instead.
     */
    var retryCallback: (() -> Unit)? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is created on first access
     * and kept across configuration changes.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(DownloadViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE, R.style.Dialog
        )
        this.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            FlowDownloadBinding.inflate(layoutInflater, container, false).apply {
                val args = requireArguments()
                // requireArguments throws when arguments were not set, as newInstance does.
                // Missing keys fall back to empty strings and false.
                viewModel.setDialogData(
                    title = args.getString(KEY_TITLE, ""),
                    msg = args.getString(KEY_CONTENT, ""),
                    force = args.getBoolean(KEY_FORCE, false),
                    downloadUrl = args.getString(KEY_DOWNLOAD_URL, "")
                )
            }
        binding.setViewModel(this.viewModel)
        // Lets binding expressions refresh under this fragment's lifecycle.
        binding.lifecycleOwner = this
        this.setCancelable(false)

        // Observed with the fragment as owner, so updates stop once it is destroyed.
        this.viewModel.downloadState.observe(this, Observer {
            handleDownloadState(it)
        })
        return binding.root
    }

    /**
     * 处理下载状态,触发不同的动作
     */
    private fun handleDownloadState(progress: Int?) = run {

        //如果progress等于100,代表下载完毕
        if (progress == 100) {
            downloadFinished = true
            Toast.makeText(
                context,
                "下载完成,准备自动升级", Toast.LENGTH_SHORT
            ).show()

        }
        if (progress == -1) {
            // Only the flag is set for -1; the dismiss below still closes the dialog.
            downloadFailed = true
        }
        // The elvis operator shows the toast only when retryCallback is null, because invoke()
        // returns a non-null Unit.
        if (progress == -2) {
            //重试,没有重试回调时提示网络错误
            retryCallback?.invoke() ?: Toast.makeText(
                context,
                "网络错误，请重试", Toast.LENGTH_LONG
            ).show()
        }

        //下载完毕或失败时关闭
        if ((progress == 100) || (progress == -1) || (progress == -2)) {
            // For -2 the retry callback or toast runs first, then the dialog closes.
            dismiss()
        }
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_CONTENT = "KEY_CONTENT"
        private const val KEY_DOWNLOAD_URL = "KEY_DOWNLOAD_URL"
        private const val KEY_FORCE = "KEY_FORCE"

        /**
         * Stores the values under the keys that onCreateView reads back, e.g. force=true under
         * KEY_FORCE.
         */
        fun newInstance(title: String,
                        content: String,
                        downloadUrl: String,
                        force: Boolean) = FlowDownloadFragmentDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_CONTENT, content)
                putString(KEY_DOWNLOAD_URL, downloadUrl)
                putBoolean(KEY_FORCE, force)
            }
        }
    }
}

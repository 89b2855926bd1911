package com.dalbedex.venusdrama.business.dialog

import android.app.Activity
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import com.dalbedex.venusdrama.bean.UpdateBean
import com.dalbedex.venusdrama.business.widget.CusDialog
import com.dalbedex.venusdrama.databinding.DialogUpdateBinding

/**
 * Update prompt on dialog_update. The update buttons start the download, or retry it after a
 * failure; the official-site button calls onOpenOfficialSite; cancel closes the dialog and calls onDismiss.
 */
class UpdateDialog(private val activity: Activity) {

    interface UpdateListener {
        fun onOpenOfficialSite()
        fun onStartUpdate()
        fun onRetry()
        fun onDismiss(allow: Boolean)
    }

    private val binding = DialogUpdateBinding.inflate(LayoutInflater.from(activity))
    private val dialog = CusDialog(activity)
    private var listener: UpdateListener? = null
    private var failed = false

    init {
        dialog.setCancelable(false)
        dialog.setCustomView(binding.root)
        binding.btnAskUpdate.setOnClickListener { onUpdateClick() }
        binding.btnForceUpdate.setOnClickListener { onUpdateClick() }
        binding.btnClickOfficial.setOnClickListener { listener?.onOpenOfficialSite() }
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
            listener?.onDismiss(true)
        }
    }

    private fun onUpdateClick() {
        if (failed) listener?.onRetry() else listener?.onStartUpdate()
    }

    fun show() {
        dialog.show()
    }

    /**
     * packageSize is read as bytes.
     */
    fun bindUpdate(bean: UpdateBean) {
        binding.tvUpdateTitle.text = bean.title
        binding.tvUpdateTips.text =
            bean.content.orEmpty() + "\n" + Formatter.formatFileSize(activity, bean.packageSize.toLong())
    }

    fun setListener(listener: UpdateListener) {
        this.listener = listener
    }

    fun setProgress(progress: Int) {
        binding.pbUpdateProgress.progress = progress
    }

    /**
     * While downloading, the progress row shows and the update buttons are disabled.
     */
    fun updateButtons(downloading: Boolean) {
        binding.llUpdateProgress.visibility = if (downloading) View.VISIBLE else View.GONE
        binding.btnAskUpdate.isEnabled = !downloading
        binding.btnForceUpdate.isEnabled = !downloading
    }

    /**
     * Called with true after a failed download: the buttons come back and now retry.
     */
    fun setDownloadFailed(failed: Boolean) {
        this.failed = failed
        updateButtons(false)
    }
}

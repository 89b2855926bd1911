/*
 * Builds a consent dialog that can't be cancelled and reports the user's choice through
 * ClickListener. In its body text, each bracketed agreement title becomes a tappable link. The
 * init block inflates the layout and runs linkifyPrivacyText over the string resource. That calls
 * addClickSpans once per title, and addClickSpans calls setClickSpan for each match. Tapping a
 * span opens the matching AgreementUrls page in WebViewActivity. The AlertDialog is held in
 * alertDialog until dismissAndRelease clears it; after that, show and both dismiss methods do
 * nothing.
 */
package com.dalbedex.venusdrama.business.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belmevel.miaoapp.drama.R
import com.dalbedex.venusdrama.business.pages.WebViewActivity
import com.dalbedex.venusdrama.utils.AgreementUrls
import java.util.regex.Matcher
import java.util.regex.Pattern

class PrivacyDialog(val context: Context, private val listener: ClickListener) {

    /**
     * Nullable so that dismissAndRelease can drop it; every use goes through a safe call.
     */
    private var alertDialog: AlertDialog? = null
    private val contentBuilder: SpannableStringBuilder

    interface ClickListener {
        fun onAgree()
        fun onDisagree()
    }

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_privacy_dialog, null)
        val alert = AlertDialog.Builder(context)
        val contentText = layout.findViewById<TextView>(R.id.txt_content)
        val agreeButton = layout.findViewById<Button>(R.id.btn_agree)
        val disagreeButton = layout.findViewById<Button>(R.id.btn_disagree)

        val contentString = context.resources.getString(R.string.privacy_content)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, so
        // the links would be drawn but would not respond.
        contentText.movementMethod = LinkMovementMethod.getInstance()
        contentBuilder = SpannableStringBuilder(contentString)

        linkifyPrivacyText(contentBuilder)

        contentText.text = contentBuilder
        alert.setView(layout)
        agreeButton.setOnClickListener { onAgreeClicked(it) }
        disagreeButton.setOnClickListener { onDisagreeClicked(it) }
        alertDialog = alert.create()
        // Outside taps and the back key leave the dialog open, so it stays up until a button
        // handler or a caller dismisses it.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.setCancelable(false)
    }

    fun setClickSpan(
        builder: SpannableStringBuilder,
        matcher: Matcher,
        listener: View.OnClickListener
    ) {
        val start = matcher.start()
        val end = matcher.end()
        // The span covers the current match, from start up to but not including end.
        builder.setSpan(PrivacyClickSpan(listener), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    fun show() {
        alertDialog?.show()
    }

    fun dismissAndRelease() {
        alertDialog?.dismiss()
        alertDialog = null
    }

    fun dismissDialog() {
        alertDialog?.dismiss()
    }

    /**
     * Agreeing does not dismiss the dialog here; only the disagree path dismisses it before
     * notifying the listener.
     */
    fun onAgreeClicked(view: View) {
        listener.onAgree()
    }

    fun onDisagreeClicked(view: View) {
        // Dismissing first means the dialog is already closed when onDisagree runs.
        dismissDialog()
        listener.onDisagree()
    }

    fun openAgreement(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.userAgreementUrl,
            context
        )
    }

    fun openPrivacyPolicy(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.privacyPolicyUrl,
            context
        )
    }

    fun openThirdPartyList(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.personalInfoListUrl,
            context
        )
    }

    fun openChildPrivacy(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.childPrivacyUrl,
            context
        )
    }

    fun openTeenPolicy(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.teenAgreementUrl,
            context
        )
    }

    /**
     * Every occurrence of each title gets a link, and a title missing from the string resource
     * gets none. The text itself is never changed.
     */
    fun linkifyPrivacyText(builder: SpannableStringBuilder) {
        addClickSpans(builder, "《用户协议》") { openAgreement(it) }
        addClickSpans(builder, "《隐私政策》") { openPrivacyPolicy(it) }
        addClickSpans(builder, "《个人信息第三方共享清单》") { openThirdPartyList(it) }
        addClickSpans(builder, "《儿童个人信息保护规则》") { openChildPrivacy(it) }
        addClickSpans(builder, "《青少年文明公约》") { openTeenPolicy(it) }
    }

    fun addClickSpans(
        builder: SpannableStringBuilder,
        matchString: String,
        listener: View.OnClickListener
    ) {
        // The title is compiled as a regular expression; these titles contain no regex
        // metacharacters, so they match literally.
        val userPattern = Pattern.compile(matchString)
        val matcher = userPattern.matcher(builder)
        // Setting a span leaves the characters unchanged, so the matcher keeps scanning the same
        // text.
        while (matcher.find()) {
            setClickSpan(builder, matcher, listener)
        }
    }

    private class PrivacyClickSpan(private val listener: View.OnClickListener) : ClickableSpan() {

        override fun onClick(widget: View) {
            listener.onClick(widget)
            Log.i("PrivacyDialog", "Clicked string")
        }

        /**
         * The base implementation is not called, so the link keeps the TextView's text colour and
         * is marked only by the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
        }
    }
}

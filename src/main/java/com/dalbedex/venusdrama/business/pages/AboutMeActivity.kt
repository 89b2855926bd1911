/*
 * Shows a settings-style page of agreement documents. Each CustomSettingButton opens its
 * AgreementUrls address in WebViewActivity, with this activity as the context. onCreate inflates
 * about_me_activity and then wires every button to its handler; the back icon finishes the
 * activity.
 */
package com.dalbedex.venusdrama.business.pages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.belmevel.miaoapp.drama.R
import com.dalbedex.venusdrama.business.widget.CustomSettingButton
import com.dalbedex.venusdrama.utils.AgreementUrls

class AboutMeActivity : AppCompatActivity() {

    fun openUserPolicy(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.userAgreementUrl,
            this
        )
    }

    fun openPrivacyPolicy(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.privacyPolicyUrl,
            this
        )
    }

    fun openThirdPartyList(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.personalInfoListUrl,
            this
        )
    }

    fun openChildInfoPolicy(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.childPrivacyUrl,
            this
        )
    }

    fun openTeenPolicy(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.teenAgreementUrl,
            this
        )
    }

    /**
     * This is the only page here that links to personalInfoCollectionUrl; the other five addresses
     * match the links in PrivacyDialog.
     */
    fun openDataCollectPolicy(view: View) {
        WebViewActivity.WebViewNavigator.start(
            AgreementUrls.personalInfoCollectionUrl,
            this
        )
    }


    companion object {
        fun start(context: Context?) {
            // A null context makes start return before any Intent is built.
            val intent = Intent(context ?: return, AboutMeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below. Each id must exist in
        // about_me_activity, or the lookup yields null and setOnClickListener throws.
        setContentView(R.layout.about_me_activity)
        this.findViewById<CustomSettingButton>(R.id.btn_user_policy).setOnClickListener {openUserPolicy(it)  }
        this.findViewById<CustomSettingButton>(R.id.btn_privacy).setOnClickListener {openPrivacyPolicy(it)  }
        this.findViewById<CustomSettingButton>(R.id.btn_third_part).setOnClickListener {openThirdPartyList(it)  }
        this.findViewById<CustomSettingButton>(R.id.btn_child_info_privacy).setOnClickListener {openChildInfoPolicy(it)  }
        this.findViewById<CustomSettingButton>(R.id.btn_teen_policy).setOnClickListener {openTeenPolicy(it)  }
        this.findViewById<CustomSettingButton>(R.id.btn_data_collect_policy).setOnClickListener {openDataCollectPolicy(it)  }
        this.findViewById<ImageView>(R.id.btn_back).setOnClickListener { onBackClicked(it) }
    }

    fun onBackClicked(view: View)  {
        // Finishing closes this page, the same as the back icon's only handler intends.
        this.finish()
    }
}

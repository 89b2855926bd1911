/*
 * Settings screen with a back button and account deletion. Deletion runs in the activity's
 * lifecycle coroutine scope, so it is cancelled if the screen is destroyed. Only a true result
 * clears the current user, passes UserManager's user id and token, read after that clear, together
 * with the channel id to the SDK manager, and closes the screen.
 */
package com.dalbedex.venusdrama.business.pages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belmevel.miaoapp.drama.R
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.dalbedex.venusdrama.business.report.DataReport
import com.dalbedex.venusdrama.utils.AgreementUrls
import com.dalbedex.venusdrama.utils.UserManager
import kotlinx.coroutines.launch

/**
 * Settings screen: back, and account deletion. A failed deletion is already toasted by
 * DataReport.userCancel.
 */
class SetActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context?) {
            // With a null context, this returns without starting anything.
            val intent = Intent(context ?: return, SetActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_cancel_account).setOnClickListener { cancelAccount() }
    }

    private fun cancelAccount() {
        lifecycleScope.launch {
            // Comparing with == true treats a null result the same as a failure.
            if (DataReport.userCancel(this@SetActivity, UserManager.getToken()) == true) {
                // The user is cleared first, so the id and token passed below are the values read
                // after the clear.
                UserManager.setCurrentUser(null)
                BelmeVelSDkManager.getInstance().setXJ(UserManager.getUserId(), AgreementUrls.channelId, UserManager.getToken())
                finish()
            }
        }
    }
}

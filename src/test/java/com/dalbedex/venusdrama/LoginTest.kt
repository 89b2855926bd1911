/*
 * Exercises login. LoginActivity checks the agreement box and the phone format before starting
 * CodeActivity. CodeActivity sends the SMS code and logs in once the entered code matches the
 * backend's. DataReport calls are also checked for their failure message, for what the OkHttp log
 * leaves out, and for the redirect to login on an unknown token. Toasts and started intents are
 * what the tests observe.
 */
package com.dalbedex.venusdrama

import android.content.Intent
import android.widget.EditText
import com.belmevel.miaoapp.drama.R
import com.belmevel.quickapp.sdk.weight.NhSPManager
import com.dalbedex.venusdrama.business.pages.WebViewActivity
import com.dalbedex.venusdrama.business.pages.ui.CodeActivity
import com.dalbedex.venusdrama.business.pages.ui.LoginActivity
import com.dalbedex.venusdrama.business.report.DataReport
import com.dalbedex.venusdrama.utils.AgreementUrls
import com.dalbedex.venusdrama.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {

    @Test
    fun phoneChecksGuardTheCodeScreen() {
        val login = launch(LoginActivity::class.java).get()
        val binding = login.binding
        binding.etPhone.setText("13812345678")
        binding.btnLogin.performClick()
        // Without the agreement box checked, the click only toasts and no screen starts.
        assertEquals("请同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
        binding.cbAgree.isChecked = true
        // A number one digit short and one starting with 12 both get the same phone toast.
        for (bad in listOf("1381234567", "12812345678")) {
            // Clears recorded toasts so each iteration checks the toast of its own click.
            ShadowToast.reset()
            binding.etPhone.setText(bad)
            binding.btnLogin.performClick()
            assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast())
            assertNull(nextStarted())
        }
        binding.etPhone.setText("13812345678")
        binding.btnLogin.performClick()
        val code = nextStarted()!!
        assertEquals(CodeActivity::class.java.name, code.component!!.className)
        assertEquals("13812345678", code.getStringExtra("phone"))
        // A valid phone starts CodeActivity with the phone as the "phone" extra and finishes the
        // login screen.
        assertTrue(login.isFinishing)
    }

    @Test
    fun agreementLinksOpenTheirPages() {
        val binding = launch(LoginActivity::class.java).get().binding
        binding.tvUserAgreement.performClick()
        assertEquals(WebViewActivity::class.java.name, nextStarted()!!.component!!.className)
        binding.tvPrivacy.performClick()
        assertEquals(AgreementUrls.privacyPolicyUrl, nextStarted()!!.getStringExtra("url"))
    }

    @Test
    fun wrongCodeThenRightCodeLogsIn() {
        val phone = "13900000001"
        val sent = server.received("api/generateCode").size
        val code = launch(CodeActivity::class.java, Intent(app, CodeActivity::class.java).putExtra("phone", phone)).get()
        // The tip masks the middle four digits of the phone.
        assertEquals("验证码已经发送至139****0001", code.binding.tvPhoneTip.text.toString())
        // Launching the screen sends one code request; after it, the backend holds the code for
        // this phone.
        waitFor("code sent") { server.received("api/generateCode").size == sent + 1 }
        val right = server.smsCode(phone)
        val input = code.findViewById<EditText>(R.id.et_input)
        // Chooses a code that cannot be the right one: 2222 when the right code is 1111, otherwise
        // 1111.
        input.setText(if (right == "1111") "2222" else "1111")
        // Entering the text submits it. The backend's error arrives as a toast, and the screen
        // stays open with no current user.
        waitFor("server message") { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(code.isFinishing)
        assertNull(UserManager.getCurrentUser())
        input.setText(right)
        waitFor("login") { code.isFinishing }
        val user = UserManager.getCurrentUser()!!
        assertEquals(phone, user.phoneNumber)
        // The token of the logged-in user is the one NhSPManager returns.
        assertEquals(user.token, NhSPManager.getToken())
        assertEquals(user.id, backendUser().id) // the token now goes on every request
    }

    @Test
    fun aFailedCodeRequestGivesAMessageAndTheLogKeepsNoCodeOrToken() {
        val phone = "13900000002"
        // generateCode fails on the backend, and the call returns its failure message instead of
        // throwing.
        server.setFailing("api/generateCode")
        assertEquals("验证码发送失败", await { DataReport.generateCode(app, phone) })
        server.setFailing()
        // Turns on OkHttp debug logging and clears older entries, so only the login's requests are
        // checked. The login path must appear, while neither the SMS code nor the token may.
        ShadowLog.setLoggable("OkHttp", android.util.Log.DEBUG)
        ShadowLog.clear()
        val token = login(phone).token!!
        val log = ShadowLog.getLogs().joinToString("\n") { it.msg }
        assertTrue(log.contains("api/appLogin"))
        assertFalse(log.contains(server.smsCode(phone)!!) || log.contains(token))
    }

    @Test
    fun unknownTokenSendsTheUserToLogin() {
        // The backend rejects an empty token. The app answers by starting LoginActivity with
        // FLAG_ACTIVITY_NEW_TASK.
        await { DataReport.userCancel(app, "") }
        val next = nextStarted()!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}

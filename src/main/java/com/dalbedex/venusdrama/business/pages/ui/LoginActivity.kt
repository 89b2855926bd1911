/*
 * Collects a phone number and agreement consent, then hands off to the SMS-code screen. The
 * keyboard Done action and the login button both lead to attemptLogin. It first checks the agreed
 * flag, which the checkbox keeps in sync, then validates the number. Only when both pass does it
 * launch CodeActivity with the number and finish itself. The agreement links open WebViewActivity
 * with URLs from AgreementUrls.
 */
package com.dalbedex.venusdrama.business.pages.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalbedex.venusdrama.business.pages.WebViewActivity
import com.dalbedex.venusdrama.databinding.ActivityLoginBinding
import com.dalbedex.venusdrama.utils.AgreementUrls
import com.dalbedex.venusdrama.utils.ToastUtils
import java.util.regex.Pattern

class LoginActivity : AppCompatActivity() {
    companion object launcher {
        /**
         * Returns silently on a null context. NEW_TASK allows starting from a non-activity
         * context.
         */
        fun start(context: Context?) {
            val intent =
                Intent(context ?: return, LoginActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // 避免重复创建Activity实例
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
            context.startActivity(intent)
        }
    }

    val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }

    /**
     * Mirrors the checkbox and is false until the user ticks it. attemptLogin refuses to proceed
     * while it is false.
     */
    private var agreed = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Returning true consumes the Done action. Other actions return false so the default
        // handling still applies.
        binding.etPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 键盘完成键，执行登录
                submitLogin()
                true
            } else {
                false
            }
        }
        // Every check or uncheck overwrites agreed.
        binding.cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreeChanged(
                buttonView,
                isChecked
            )
        }
        binding.btnLogin.setOnClickListener { onLoginClick() }
        binding.tvUserAgreement.setOnClickListener { onUserAgreementClick() }
        binding.tvPrivacy.setOnClickListener { onPrivacyClick() }
        binding.btnBack.setOnClickListener { onBackClick() }
    }

    /**
     * 同意协议变化回调
     */
    private fun onAgreeChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // 更新同意状态标志位
        agreed = isChecked
    }

    /**
     * 登录按钮点击处理
     */
    private fun onLoginClick() {
        // 执行登录逻辑（内部会进行协议同意检查）
        attemptLogin()
    }

    /**
     * 用户协议点击处理
     */
    private fun onUserAgreementClick() {
        // 启动协议WebView页面
        launchAgreement(AgreementUrls.userAgreementUrl)
    }

    /**
     * 隐私协议点击处理
     */
    private fun onPrivacyClick() {
        // 启动隐私协议WebView页面
        launchAgreement(AgreementUrls.privacyPolicyUrl)
    }

    /**
     * 启动协议WebView页面
     * @param url 协议URL
     */
    private fun launchAgreement(url: String) {
        // The same helper serves both the user-agreement and the privacy-policy links.
        WebViewActivity.WebViewNavigator.start(url, this)
    }

    /**
     * 返回按钮点击处理
     */
    private fun onBackClick() {
        finish()
    }

    /**
     * 提交登录
     */
    private fun submitLogin() {
        // 尝试执行登录
        attemptLogin()
    }

    /**
     * 尝试执行登录逻辑
     * 包括协议同意检查、输入验证等
     */
    fun attemptLogin() {
        // 检查是否同意用户协议
        if (!agreed) {
            // Consent is checked before the number, so an unticked box stops here even when the
            // number is valid.
            Toast.makeText(
                this,
                "请同意用户协议和隐私协议",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // 验证手机号格式
        if (!isValidPhone(binding.etPhone.text.toString())) {
            // For a wrong length, isValidPhone has already shown its own length toast before this
            // one.
            ToastUtils.showToast(this, "请输入正确手机号")
            return
        }

        // 验证通过，跳转到验证码页面
        CodeActivity.launch(this, binding.etPhone.text.toString())
        // Finishing removes this screen from the back stack once the number is handed to
        // CodeActivity.
        finish()
    }


    /**
     * 验证手机号码格式
     * @param phone 手机号码
     * @return 是否为有效的手机号码
     */
    fun isValidPhone(phone: String): Boolean {
        // 检查手机号码长度是否为11位
        return if (phone.length != 11) {
            // Strings of any length other than 11 are rejected here without reaching the regex.
            ToastUtils.showToast(this, "手机号应为11位数")
            false
        } else {
            // 检查手机号码是否符合中国大陆手机号格式
            // 格式：可选的0、86或+86前缀，后跟1，然后是3到9中的任一数字，然后是9位数字
            val pattern = "^(?:0|86|\\+86)?1[3-9]\\d{9}"
            // 使用正则表达式匹配
            val p = Pattern.compile(pattern)
            // Because the length is already fixed at 11, the 11-character matches are a 1, then
            // 3-9, then nine digits. For example, 13812345678 passes and 12812345678 fails.
            val m = p.matcher(phone)
            // matches() must consume the whole string, so no trailing characters are allowed.
            m.matches()
        }
    }
}

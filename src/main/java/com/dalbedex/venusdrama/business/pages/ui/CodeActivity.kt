/*
 * Runs the SMS-code step of login for a phone number passed in by launch. On creation it shows a
 * masked copy of the number, requests a code and starts a countdown that keeps the resend link
 * disabled. A completed countdown sets canResend, and a resend click clears it before restarting
 * the timer and asking for a new code. Typing the fourth digit starts login on an IO coroutine. A
 * 200 response stores the user, passes id, channel and token to the SDK manager and closes the
 * screen; any other result shows a toast on the main thread.
 */
package com.dalbedex.venusdrama.business.pages.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.dalbedex.venusdrama.business.report.DataReport
import com.dalbedex.venusdrama.business.report.SmsLogin
import com.dalbedex.venusdrama.databinding.ActivityCodeBinding
import com.dalbedex.venusdrama.utils.AgreementUrls
import com.dalbedex.venusdrama.utils.DeviceUtils
import com.dalbedex.venusdrama.utils.ToastUtils
import com.dalbedex.venusdrama.utils.UserManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CodeActivity : AppCompatActivity() {

    companion object Launcher {

        /**
         * A null context makes this return without starting anything. SINGLE_TOP reuses an
         * instance already on top of the stack instead of stacking a second one.
         */
        fun launch(context: Context?, phone: String) {
            val intent =
                Intent(context ?: return, CodeActivity::class.java).apply {
                    // onCreate reads this extra with `!!`, so every start of the activity must
                    // supply it.
                    putExtra("phone", phone)
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
            context.startActivity(intent)
        }
    }

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    val binding by lazy { ActivityCodeBinding.inflate(layoutInflater) }
    private var phone = ""
    /**
     * Starts false, so resend clicks are ignored while the first countdown runs. Only
     * onCountdownFinished sets it to true.
     */
    private var canResend = false
    /**
     * Set once in onCreate from the default WebView settings.
     */
    lateinit var userAgent: String
    /**
     * Holds the interval subscription from startCountdown. intervalRange(0, seconds, 0, 1,
     * SECONDS) emits 0 through seconds-1, the first at once and then one per second, and completes
     * after the last. With 60 it emits 0..59 and finishes about 59 seconds in.
     */
    private var countdown: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A throwaway WebView is created only to read its default user-agent string, then
        // destroyed at once.
        val webView = WebView(this)
        webView.layout(0, 0, 0, 0)
        userAgent = webView.settings.userAgentString
        webView.destroy()
        // Throws if the activity was started without the "phone" extra.
        phone = intent.getStringExtra("phone")!!
        binding.tvPhoneTip.text = "验证码已经发送至${maskPhone(phone)}"
        // The listener fires on every change, and onCodeChanged logs in only when exactly four
        // characters are entered.
        binding.mobileVerifyView.setInputListener { onCodeChanged(it) }
        binding.mobileVerifyView.showKeyboard()
        // The code request and the countdown start together, so the resend link becomes usable
        // only after the first countdown completes.
        requestVerificationCode()
        startCountdown(60)
        binding.tvResend.setOnClickListener { onResendClick() }
        binding.btnClose.setOnClickListener { onCloseClick() }
    }

    /**
     * 验证码输入变化回调
     * 当用户输入的验证码发生变化时被调用
     *
     * @param code 验证码内容
     */
    private fun onCodeChanged(code: String) {
        // 检查验证码是否已满（4位）
        if (code.length == 4) {
            // 调用登录方法，传入当前输入的验证码
            login(code)
        }
    }

    /**
     * 重发按钮点击事件处理
     * 用户点击重发按钮时触发，重新发送验证码并启动倒计时
     */
    private fun onResendClick() {
        // 检查是否允许重发（倒计时结束后可用）
        if (canResend) {
            // 重置重发权限状态
            canResend = false
            // 启动60秒倒计时
            startCountdown(60)
            // 重新发送验证码请求
            requestVerificationCode()
        }
    }

    /**
     * 关闭按钮点击处理
     * 关闭当前Activity
     */
    private fun onCloseClick() {
        finish()
    }

    /**
     * 更新倒计时显示
     * 在倒计时过程中更新UI显示剩余时间
     *
     * @param seconds 倒计时总秒数
     * @param countdown 倒计时已发出的计数值
     */
    @SuppressLint("SetTextI18n")
    private fun updateCountdown(seconds: Long, countdown: Long) {
        // The label counts down to zero. With seconds=60, tick 0 shows 59 and the last tick, 59,
        // shows 0.
        binding.tvResend.text = "${seconds - countdown - 1}秒后可重新发放验证码"
    }

    /**
     * 倒计时结束后的处理
     * 当倒计时完成后，更新UI状态并启用重发功能
     */
    private fun onCountdownFinished() {
        // Runs after the final tick, from doOnComplete on the main thread.
        binding.tvResend.text = "重新发送"
        // 设置重发权限为true，允许用户点击重发按钮
        canResend = true
    }

    /**
     * 隐藏手机号中间部分
     * 将手机号第4到第7位替换为星号
     *
     * @param phone 原始手机号
     * @return 隐藏部分中间数字后的手机号
     */
    fun maskPhone(phone: String): String {
        // 创建StringBuilder用于构建结果字符串
        val maskedPhone = StringBuilder()

        // 检查手机号是否有效且长度大于6
        if (!TextUtils.isEmpty(phone) && phone.length > 6) {
            // 遍历手机号的每一位字符
            for (i in phone.indices) {
                // 获取当前位置的字符
                val char = phone[i]

                // 判断是否在需要隐藏的范围内
                val hide = i in 3..6

                // 根据条件决定是显示原字符还是星号
                if (hide) {
                    // 隐藏字符，用星号替代
                    maskedPhone.append('*')
                } else {
                    // 否则保留原字符
                    maskedPhone.append(char)
                }
            }
        }
        // 返回构建好的手机号字符串
        return maskedPhone.toString()
    }

    /**
     * 启动倒计时
     * 使用RxJava的Flowable实现倒计时功能
     *
     * @param seconds 倒计时总秒数
     */
    fun startCountdown(seconds: Long) {
        // 创建每隔1秒发出一个值的计时器，共发出seconds个值
        countdown = Flowable.intervalRange(
            0,                  // 起始值从0开始
            seconds,            // 总共发出seconds个值
            0,                  // 初始延迟0秒
            1,                  // 发出间隔1秒
            java.util.concurrent.TimeUnit.SECONDS  // 时间单位为秒
        ).onBackpressureDrop()    // 背压策略：丢弃多余的事件
            .observeOn(AndroidSchedulers.mainThread())  // 观察主线程
            .doOnNext { countdown ->
                // 每一秒更新UI显示
                updateCountdown(seconds, countdown)
            }.doOnComplete {
                // 倒计时完成后的处理
                onCountdownFinished()
            }.subscribe()  // 开始订阅
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops further ticks from touching the views of a destroyed activity.
        countdown?.dispose()
    }

    /**
     * 请求验证码
     * 在后台线程中调用API发送验证码
     */
    fun requestVerificationCode() {
        // 在IO线程中执行网络请求
        lifecycleScope.launch(Dispatchers.IO) {
            // 调用发送验证码接口
            val code = DataReport.generateCode(this@CodeActivity, phone)
            // 检查返回内容是否为空
            if (!TextUtils.isEmpty(code)) {
                // 切换到主线程显示返回内容（Toast提示）
                lifecycleScope.launch(Dispatchers.Main) {
                    // The text returned by DataReport.generateCode is shown as-is, and only when
                    // it is non-empty.
                    ToastUtils.showToast(this@CodeActivity, code)
                }
            }
        }
    }

    /**
     * 执行登录
     * 使用手机号和验证码进行登录
     *
     * @param code 验证码
     */
    fun login(code: String) {
        // 在IO线程中执行网络请求
        lifecycleScope.launch(Dispatchers.IO) {
            // 构建登录请求对象
            val login =
                SmsLogin(
                    phone,  // 手机号
                    code,  // 验证码
                    AgreementUrls.channelId, // 渠道ID
                    DeviceUtils.getOaid(this@CodeActivity), // 设备标识
                    DeviceUtils.getUserAgent(this@CodeActivity) // 设备信息
                )

            // 调用登录接口
            val response = DataReport.smsLogin(this@CodeActivity, login)

            // 处理登录结果
            if (response != null && response.code == 200) {
                // 登录成功，将用户数据保存到UserManager中
                UserManager.setCurrentUser(response.data)

                // 向诺禾SDK设置用户信息
                val sdkManager = BelmeVelSDkManager.getInstance()
                // Both SDK calls are skipped when getInstance yields null, but finish() below
                // still runs. setXJ reads the id and token from UserManager right after
                // setCurrentUser stored them.
                sdkManager?.setXJ(
                    UserManager.getUserId(),  // 用户ID
                    AgreementUrls.channelId,  // 渠道ID
                    UserManager.getToken()  // 用户令牌
                )
                // 设置渠道ID
                sdkManager?.setChannelerId(AgreementUrls.channelId)

                // 登录成功后关闭当前页面
                finish()
            } else {
                // 登录失败，在主线程显示错误提示
                lifecycleScope.launch(Dispatchers.Main) {
                    // Reached for a null response and for any code other than 200.
                    ToastUtils.showToast(
                        this@CodeActivity,
                        response?.msg.toString()
                    )
                }
            }
        }
    }
}

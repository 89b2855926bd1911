/*
 * Shows the signed-in user's ID, masked phone number and VIP state on the "me" screen, and routes
 * taps to history, about, settings, VIP purchase or login. onViewCreated binds views, sets up the
 * menu rows and does a first render from the stored user. Each onResume then reloads that user on
 * an IO coroutine, refreshes its VIP fields from the server, saves it back through UserManager and
 * re-renders on the main thread through updateUserViews. The `user` field is the shared state:
 * updateUserViews overwrites it from UserManager, and the click handlers read it to choose between
 * the target screen and LoginActivity.
 */
package com.dalbedex.venusdrama.business.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.belmevel.miaoapp.drama.R
import com.belmevel.quickapp.sdk.weight.NhSvgaUtils
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.dalbedex.venusdrama.bean.UserBean
import com.dalbedex.venusdrama.business.pages.AboutMeActivity
import com.dalbedex.venusdrama.business.pages.HistoryActivity
import com.dalbedex.venusdrama.business.pages.SetActivity
import com.dalbedex.venusdrama.business.pages.ui.LoginActivity
import com.dalbedex.venusdrama.business.report.DataReport
import com.dalbedex.venusdrama.databinding.FragmentSettingBinding
import com.dalbedex.venusdrama.utils.DimenUtils
import com.dalbedex.venusdrama.utils.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingFragment : Fragment() {
    /**
     * Set in onCreateView and not reset in onDestroyView, so every access goes through ?. calls.
     */
    private var binding: FragmentSettingBinding? = null
    /**
     * Written both from the IO coroutine and on the main thread; a user counts as logged in only
     * when both it and its id are non-null.
     */
    var user: UserBean? = null
    private var idView: TextView? = null
    private var nameView: TextView? = null
    private var loginHintView: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onResume() {
        super.onResume()
        // The server lookup runs on Dispatchers.IO so it stays off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            user = UserManager.getCurrentUser()
            // Refresh the VIP state of the logged-in user from the server
            user?.id?.let {
                val bean = DataReport.getUserById(it)
                // When the server returns null, the stored user is left as it is and the views
                // still render from it.
                if (bean != null) {
                    user!!.isVip = bean.isVip
                    user!!.vipExpireTime = bean.vipExpireTime
                    // Saving here is what lets updateUserViews, which rereads UserManager, see the
                    // new VIP fields.
                    UserManager.setCurrentUser(user)
                }
            }
            // Views may only be touched on the main thread, so rendering is launched separately on
            // Dispatchers.Main within the same lifecycle scope.
            lifecycleScope.launch(Dispatchers.Main) {
                updateUserViews()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context the three header views stay null, and updateUserViews skips them
        // through its ?. calls.
        if (context != null) {
            user = UserManager.getCurrentUser()
            idView = view.findViewById(R.id.header_id);
            nameView = view.findViewById(R.id.header_name);
            loginHintView = view.findViewById(R.id.go_login)
            updateUserViews()
        }
        val svgaUtils = NhSvgaUtils(context, binding?.svgaImage)
        svgaUtils.initAnimator()
        svgaUtils.startAnimator("nh_svga_sm")

        binding?.historyItem?.name?.text = "观看历史"
        binding?.historyItem?.icon?.setImageResource(R.drawable.ic_me_watch)
        binding?.historyItem?.root?.setOnClickListener(this::onHistoryClick)

        binding?.abmeItem?.name?.text = "关于我们"
        binding?.abmeItem?.icon?.setImageResource(R.drawable.ic_me_about)
        binding?.abmeItem?.root?.setOnClickListener(this::onAboutClick)
        // Only the about icon gets its height forced to 23dp.
        val lp = binding?.abmeItem?.icon?.getLayoutParams()
        if (null != context && null != lp) {
            lp.height = DimenUtils.dp2px(23, context!!)
        }
        binding?.settingItem?.name?.text = "设置"
        binding?.settingItem?.icon?.setImageResource(R.drawable.ic_me_set)
        binding?.settingItem?.root?.setOnClickListener(this::onSettingsClick)

        if (binding != null) {
            // This view is looked up through the app module's R, not the drama R used for the
            // other IDs.
            requireView().findViewById<TextView>(com.dalbedex.venusdrama.R.id.go_vip)
                .setOnClickListener(this::onVipClick)
        }

        binding?.avatar?.setOnClickListener(this::onAvatarClick)
        nameView?.setOnClickListener(this::onNameClick)
        loginHintView?.setOnClickListener(this::onLoginHintClick)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun updateUserViews() {
        // Rereading here means a login or logout made on another screen shows up, replacing
        // whatever `user` held.
        user = UserManager.getCurrentUser()

        if (user != null && user?.id != null) {
            idView?.text = "ID:" + user!!.id
            // Phone numbers of 7 or more characters keep every character except those at positions
            // 3 to 6, e.g. 13812345678 shows as 138****5678.
            nameView?.text = maskPhoneNumber(user!!.phoneNumber.toString())
            loginHintView?.visibility = View.GONE

            if (user!!.isVip) {
                binding?.clVip?.visibility = View.VISIBLE
                binding?.clVipUn?.visibility = View.GONE
                binding?.vipExpireTime?.text = "会员到期时间：" + user!!.vipExpireTime.toString()
            } else {
                binding?.clVip?.visibility = View.GONE
                binding?.clVipUn?.visibility = View.VISIBLE
            }

        } else {
            // The logged-out state shows the login hint and the non-VIP card and hides the VIP
            // card.
            idView?.text = "登录后解锁更多福利哦！"
            nameView?.text = "请先登录"
            loginHintView?.visibility = View.VISIBLE
            binding?.clVip?.visibility = View.GONE
            binding?.clVipUn?.visibility = View.VISIBLE
        }
    }

    private fun onHistoryClick(v: View) {
        HistoryActivity.start(context)
    }

    private fun onAboutClick(v: View) {
        AboutMeActivity.start(context)
    }

    private fun onSettingsClick(v: View) {
        // The settings screen is only reachable when logged in; otherwise the tap opens login.
        if (user != null && user?.id != null) SetActivity.start(context)
        else LoginActivity.start(context)
    }

    private fun onVipClick(v: View) {
        if (user != null && user?.id != null) BelmeVelSDkManager.getInstance().goVip(context)
        else {
            LoginActivity.start(context)
        }
    }

    private fun onAvatarClick(v: View) {
        // Avatar and name taps act only when logged out and do nothing for a logged-in user.
        if (user == null || user?.id == null) LoginActivity.start(context)
    }

    private fun onNameClick(v: View) {
        if (user == null || user?.id == null) LoginActivity.start(context)
    }

    private fun onLoginHintClick(v: View) {
        LoginActivity.start(context)
    }

    // Replaces the characters at positions 3..6 with '*'; numbers of 6 characters or fewer give ""
    fun maskPhoneNumber(phoneNumber: String?): String {
        val maskedPhoneNumber = StringBuilder()
        // With exactly 7 characters only the first three survive, e.g. 1234567 becomes 123****.
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber) && phoneNumber.length > 6) {
            val length = phoneNumber.length
            for (i in 0 until length) {
                val c = phoneNumber[i]
                if (i in 3..6) maskedPhoneNumber.append('*')
                else maskedPhoneNumber.append(c)
            }
        }
        return maskedPhoneNumber.toString()
    }

}

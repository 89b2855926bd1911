/*
 * Shows a full-screen retention offer that compares an old price with the current one and lets the
 * user pick Alipay or WeChat before paying in the in-app web view. onCreateView reads the price
 * arguments and wires the two method rows to a shared alipaySelected flag. It also routes the pay
 * and close buttons through host, which is cast to BuyVipActivity.PayMethodCallback to reach its
 * activity. host must be assigned before either button is tapped, and the arguments must hold
 * numeric "count" text, or building the view fails. onActivityCreated then stretches the window to
 * the display size.
 */
package app.vip.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.ui.BuyVipActivity;
import com.belmevel.quickapp.sdk.ui.NhWebActivity;
import com.belmevel.quickapp.sdk.weight.BDialogFragment;
import com.belmevel.quickapp.sdk.weight.NhDateUtil;
import com.belmevel.quickapp.sdk.weight.NhSPManager;
import com.belmevel.quickapp.sdk.weight.NhSvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//返回挽留提示

public class PayMethodDialog extends BDialogFragment {

    public TextView payButton;
    public LinearLayout alipayLayout;
    public LinearLayout wechatLayout;
    public ImageView alipaySelector;
    public ImageView wechatSelector;
    /**
     * Selection state read by the pay button: true picks the Alipay URL and false picks the WeChat
     * one. It starts true to match the selector images set when the view is built, and each row
     * click changes both images and this flag together so they stay in step.
     */
    public Boolean alipaySelected = true; //默认是支付宝
    /**
     * Never used as a PayMethodHost. Both button handlers cast it to
     * BuyVipActivity.PayMethodCallback, so any other implementation throws ClassCastException on
     * click, and a null value fails when its activity is read.
     */
    public PayMethodHost host;
    public TextView priceText;
    public SVGAImageView animationView;
    public TextView countText;
    public TextView firstText;
    public TextView secondText;
    public TextView downText;

    public interface PayMethodHost {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is null when the fragment is not shown as a dialog, and the resize is
        // skipped then. Otherwise the window is centered and given the full pixel width and height
        // of the display, so it covers the screen instead of wrapping the layout.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            Context context = this.getContext();
            window.setGravity(Gravity.CENTER);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
            window.setAttributes(attributes);

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is set before DialogFragment creates its dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle);
    }

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_vip_back_nh, null);
        // Closing ends the whole purchase screen, not just the dialog: after a dismiss that
        // tolerates state loss, it finishes the host's activity.
        root.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            ((BuyVipActivity.PayMethodCallback) host).activity.finish();
        });
        payButton = root.findViewById(R.id.tv_go);
        alipayLayout = root.findViewById(R.id.ll_zfb);
        wechatLayout = root.findViewById(R.id.ll_wx);
        priceText = root.findViewById(R.id.tv_price);
        alipaySelector = root.findViewById(R.id.select_zfb);
        wechatSelector = root.findViewById(R.id.select_wx);
        alipaySelector.setImageResource(R.drawable.nh_ic_pay_y);
        wechatSelector.setImageResource(R.drawable.nh_ic_pay_n);
        firstText = root.findViewById(R.id.tv_first);
        secondText = root.findViewById(R.id.tv_second);
        downText = root.findViewById(R.id.tv_down);
        alipayLayout.setOnClickListener(v -> {
            alipaySelector.setImageResource(R.drawable.nh_ic_pay_y);
            wechatSelector.setImageResource(R.drawable.nh_ic_pay_n);
            alipaySelected = true;
        });
        wechatLayout.setOnClickListener(v -> {
            wechatSelector.setImageResource(R.drawable.nh_ic_pay_y);
            alipaySelector.setImageResource(R.drawable.nh_ic_pay_n);
            alipaySelected = false;
        });
        animationView = root.findViewById(R.id.svgaImage);

        NhSvgaUtils svgaUtils = new NhSvgaUtils(getContext(), animationView);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("nh_svga_1");
        // Opens the chosen method's pay page in the in-app web view. The activity's
        // backInterceptConfig or backInterceptTarget must be non-null for the chosen method. Both
        // URLs carry the user id and isBack=true.
        payButton.setOnClickListener(v -> {
            dismiss();
            BuyVipActivity activity = ((BuyVipActivity.PayMethodCallback) host).activity;
            // 在内置网页中打开所选支付方式的支付页
            if (alipaySelected) {
                Intent intent = new Intent(activity, NhWebActivity.class);
                intent.putExtra("url", "https://api.example/api/app/recharge/alipay/wapPay?userId=" + NhSPManager.getUserID()
                        + "&appVipConfigId=" + activity.backInterceptConfig.getId() + "&isBack=true");
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, NhWebActivity.class);
                intent.putExtra("url", "https://pay.example/pay?type=wechat&appVipConfigId=" + activity.backInterceptTarget.getId()
                        + "&userId=" + NhSPManager.getUserID() + "&isBack=true");
                activity.startActivity(intent);
            }
        });
        countText = root.findViewById(R.id.tv_count);
        // The caller must supply these arguments. "name" is shown as-is. "count" must be a decimal
        // integer string, because Integer.parseInt throws NumberFormatException on null or
        // non-digit text. "oldMoney" is free text scanned for a number. "money" is read with
        // getInt, which gives 0 when the key is absent.
        Bundle arguments = getArguments();
        String title = arguments.getString("name");
        String count = arguments.getString("count");
        String oldMoney = arguments.getString("oldMoney");
        int money = arguments.getInt("money");
        countText.setText(title);
        // The displayed current price comes from "count"; "money" only feeds the comparison lines
        // below.
        priceText.setText(NhDateUtil.fenToYuan(Integer.parseInt(count)));
        String oldPrice = "";
        // Takes the first number in oldMoney and prefers a decimal. "原价39.90元" yields "39.90".
        // "原价30元" has no decimal, so the integer pass yields "30". Text with no digits leaves
        // oldPrice empty. Only the first match counts, so "2.5折39.9" yields "2.5". A null or empty
        // oldMoney skips the scan, and firstText then shows only "元".
        if (!TextUtils.isEmpty(oldMoney)) {
            Pattern p = Pattern.compile("(\\d+\\.\\d+)"); // 匹配浮点数
            Matcher m = p.matcher(oldMoney);
            if (m.find()) {
                oldPrice = m.group(1) != null ? m.group(1) : "";
            } else {
                p = Pattern.compile("(\\d+)"); // 匹配整数
                m = p.matcher(oldMoney);
                if (m.find() && m.group(1) != null) {
                    oldPrice = m.group(1);
                } else {
                    oldPrice = "";
                }
            }
        }
        firstText.setText(oldPrice + "元");
        secondText.setText(NhDateUtil.fenToYuan(money) + "元");
        // The drop is money minus the parsed count, both in the unit fenToYuan takes. For money
        // 3000 and count 1990 the view shows "再降" with fenToYuan(1010) on the next line.
        downText.setText("再降\n" + NhDateUtil.fenToYuan(money - Integer.parseInt(count)));


        return root;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits a removal of this same instance, then lets DialogFragment.show add it again. Any
        // exception from either step is printed and swallowed, so a failed show leaves no dialog
        // and no crash.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds a full-screen trial dialog whose body shows a duration and a price from the arguments and
 * a deadline stamped with the current time. It also shows a protocol sentence made from a string
 * resource. Links in that sentence are turned from URLSpan into ClickableSpan so taps open
 * NhWebActivity, and two fixed character ranges are then tinted. The checkbox keeps the agreed
 * field in step, and the pay button checks login first and agreement second before handing over
 * the host activity's trial config. Closing the dialog also finishes the host activity reached
 * through host.
 */
package app.vip.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.ui.BuyVipActivity;
import com.belmevel.quickapp.sdk.ui.NhWebActivity;
import com.belmevel.quickapp.sdk.weight.BDialogFragment;
import com.belmevel.quickapp.sdk.weight.CustomToast;
import com.belmevel.quickapp.sdk.weight.NhDateUtil;
import com.belmevel.quickapp.sdk.weight.NhSPManager;
import com.belmevel.quickapp.sdk.weight.NhSvgaUtils;
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Trial offer that requires a logged-in user and a ticked protocol box before the host activity's
 * trial pay config is passed to the SDK callback.
 */
public class VipAgreementDialog extends BDialogFragment {

    public TextView payButton;
    /**
     * Cast to BuyVipActivity.VipAgreementCallback by the close and pay handlers, so it must be
     * that type and must be set before either button is tapped.
     */
    public VipAgreementHost host;
    public TextView protocolText;

    public SVGAImageView animationView;
    public TextView vipTimeText;
    public TextView deadlineText;
    public CheckBox agreeCheckBox;
    public LinearLayout tipLayout;
    /**
     * Mirrors the checkbox through its change listener. It starts false, so the pay button refuses
     * until the box is ticked.
     */
    public boolean agreed = false;
    public Boolean enabled = true;

    public interface VipAgreementHost {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle);
    }

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_vip_new_nh, null);
        root.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            ((BuyVipActivity.VipAgreementCallback) host).activity.finish();
        });

        payButton = root.findViewById(R.id.tv_go);
        vipTimeText = root.findViewById(R.id.tv_time_vip);
        deadlineText = root.findViewById(R.id.tv_time);
        protocolText = root.findViewById(R.id.tv_tip2);
        animationView = root.findViewById(R.id.svgaImage);
        tipLayout = root.findViewById(R.id.ll_tip);
        NhSvgaUtils svgaUtils = new NhSvgaUtils(getContext(), animationView);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("nh_svag_v");
        payButton.setOnClickListener(v -> {
            // Login is checked before agreement. With no stored user id, the SDK callback gets
            // onLoginResult(false) and the dialog stays open, with no toast about the protocol.
            if (TextUtils.isEmpty(NhSPManager.getUserID())) {
                BelmeVelSDkManager.getInstance().getSDKCallback().onLoginResult(false);
                return;
            }
            // With the box unticked, the user gets a toast and the R.anim.transla_checkbox_nh
            // animation on tipLayout, and the dialog stays open.
            if (!agreed) {
                CustomToast.makeText(getContext(), "请勾选协议", Toast.LENGTH_SHORT).show();
                tipLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.transla_checkbox_nh));
                return;
            }
            // The only branch where the pay button dismisses. The host activity's trialPayConfig
            // goes to onPayResult, then the dialog closes while the activity stays open.
            BelmeVelSDkManager.getInstance().getSDKCallback().onPayResult(((BuyVipActivity.VipAgreementCallback) host).activity.trialPayConfig);
            dismiss();
        });

        agreeCheckBox = root.findViewById(R.id.cb_Agree);

        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> agreed = isChecked);

        Bundle arguments = getArguments();
        // "time" is divided by 60 with integer division and labelled as minutes, so 1800 shows 30
        // and 90 shows 1. "money" is formatted by fenToYuan after "¥". Missing keys read as 0.
        long time = arguments.getLong("time");
        int money = arguments.getInt("money");
        vipTimeText.setText("限时免费，有效时长" + time / 60 + "分钟");
        // The deadline is the moment the view is built, formatted by getTimeFromTimestamp.
        deadlineText.setText("截止日期：" + NhDateUtil.getTimeFromTimestamp(System.currentTimeMillis()));
        payButton.setText("¥" + NhDateUtil.fenToYuan(money) + "立即试用");
        String lower = arguments.getString("lower");
        // Every occurrence of the placeholder in the resource string is replaced with "lower"
        // before HTML parsing. String.replace throws NullPointerException when "lower" is absent,
        // so the caller must put it in the arguments.
        Spanned text = Html.fromHtml(getResources().getString(R.string.boot_protocol_content).replace("哈哈", lower));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // getSpans returns an array snapshot, so removing each URLSpan inside the loop does not
        // disturb the iteration. The ClickableSpan still reads urlSpans[index] after removal
        // because getURL reads the span object, not the text. Each ClickableSpan reuses the
        // original start, end and flags, and index is copied so the anonymous class can capture
        // it.
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
        for (int i = 0; i < urlSpans.length; i++) {
            int spanStart = spannableStringBuilder.getSpanStart(urlSpans[i]);
            int spanEnd = spannableStringBuilder.getSpanEnd(urlSpans[i]);
            int spanFlags = spannableStringBuilder.getSpanFlags(urlSpans[i]);
            int index = i;

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 当URL被点击时会调用此方法，在内置网页中打开链接
                    String url = urlSpans[index].getURL();
                    Intent intent = new Intent(getContext(), NhWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan, spanStart, spanEnd, spanFlags);
            spannableStringBuilder.removeSpan(urlSpans[i]);
        }
        // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpans.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(spannableStringBuilder);
        SpannableStringBuilder builder = new SpannableStringBuilder(spannableStringBuilder);
        // The copy keeps the clickable spans. The colour spans cover characters 8 to 15 and 17 to
        // 24, since the end indices are exclusive. The rendered text must therefore be at least 25
        // characters long, or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#EEBF82")), 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#EEBF82")), 17, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setText(builder);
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
        try {
            // A removal of this instance is committed before super.show adds it. Exceptions from
            // either step are printed and swallowed, so a failed show simply shows nothing.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

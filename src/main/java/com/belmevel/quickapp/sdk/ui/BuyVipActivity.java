/*
 * Shows a VIP purchase screen. On each resume it fetches the plan list, settles which plan is
 * selected, and fills the horizontal plan list, the price button and the agreement tip. A poster
 * banner, loaded once in onCreate, auto-scrolls above the plans. Plan clicks, the two
 * payment-method rows and the pay button all read or update selectedPayConfig and alipaySelected,
 * so the price text and the agreement views follow the current plan. Paying either hands the plan
 * to the SDK callback or opens NhWebActivity on a payment page, and a later resume asks the server
 * whether the user is now VIP. Back presses go through exitWithVipCheck, which can show retention
 * dialogs counted in NhSPManager per window ending at the next local midnight.
 */
package com.belmevel.quickapp.sdk.ui;

import app.vip.dialog.PayMethodDialog;
import app.vip.dialog.VipAgreementDialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.adapter.NhImageAdapter;
import com.belmevel.quickapp.sdk.adapter.NhPayConfigAdapter;
import com.belmevel.quickapp.sdk.entity.NhPayConfig;
import com.belmevel.quickapp.sdk.entity.NhUserBean;
import com.belmevel.quickapp.sdk.entity.NhVipConfig;
import com.belmevel.quickapp.sdk.entity.PosterBean;
import com.belmevel.quickapp.sdk.report.DataReport;
import com.belmevel.quickapp.sdk.report.ReportResponse;
import com.belmevel.quickapp.sdk.weight.CustomToast;
import com.belmevel.quickapp.sdk.weight.NhDateUtil;
import com.belmevel.quickapp.sdk.weight.NhSPManager;
import com.belmevel.quickapp.sdk.weight.NhSvgaUtils;
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager;
import com.belmevel.quickapp.sdk.weight.SlowScrollView;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All fields are public and are changed only from view listeners and Retrofit callbacks, which on
 * Android are delivered on the main thread.
 */
public class BuyVipActivity extends AppCompatActivity {

    public LinearLayout alipayLayout;
    public LinearLayout wechatLayout;
    public ImageView alipaySelectIcon;
    public ImageView wechatSelectIcon;
    /**
     * Starts true to match the row selection made in onCreate, and each successful vipConfig
     * response sets it back to true.
     */
    public Boolean alipaySelected = true;

    public RecyclerView recyclerView;
    public NhPayConfigAdapter payConfigAdapter;
    /**
     * Each vipConfig response clears and refills this list and passes it to the adapter. A plan
     * click sets the select flag on the clicked entry only and clears it on all others.
     */
    public List<NhPayConfig> payConfigs = new ArrayList<>();

    public TextView tipText;
    public TextView aboveTipText;
    public CheckBox agreeCheckBox;
    public Banner banner;

    public TextView payButton;

    public TextView protocolText;
    public LinearLayout tipLayout;
    public TextView postTitleText;
    public TextView postContentText;

    public SlowScrollView scrollView;

    /**
     * Filled by the poster request; the banner adapter and the page listener index into it by
     * banner position.
     */
    public List<PosterBean> posters = new ArrayList<>();

    /**
     * Read by the payment rows, the pay button and the price text. It is null until the first
     * vipConfig response, and every successful response assigns it.
     */
    public NhPayConfig selectedPayConfig;

    public NhVipConfig vipConfig=new NhVipConfig();

    /**
     * Lets onResume skip the VIP status check on the first resume, which follows onCreate
     * directly, and run it on every later return, such as from a payment page.
     */
    public boolean resumedOnce = false;

    /**
     * Chooses the dialog type in showBackDialog. It is reset to false on each vipConfig response
     * before the plans are scanned for payType 2.
     */
    public boolean hasTrialConfig = false;

    /**
     * Mirrors the agreement check box; only Alipay payments of payType 2 plans consult it.
     */
    public boolean agreed = false;

    /**
     * The last payType 2 plan in the list; supplies duration, amount and lower text to the trial
     * dialog.
     */
    public NhPayConfig trialPayConfig;

    /**
     * The last plan flagged isBackIntercept; supplies title, price, bottom text and amount to
     * PayMethodDialog.
     */
    public NhPayConfig backInterceptConfig;

    /**
     * Set to the same plan as backInterceptConfig; a non-null value enables the back-press dialogs
     * in exitWithVipCheck. Neither field is cleared by a later response.
     */
    public NhPayConfig backInterceptTarget;

    /**
     * Marks that an isSelect plan was found during the current response scan.
     */
    public boolean selectionMade = false;

    /**
     * Chooses between closing and showing a retention dialog from three stored values: window end
     * time, window user and back count. Example, with the count read back as saved: the first
     * press with no stored time opens a window to the next midnight and shows dialog 0, which
     * stores 1. Presses two and three show dialogs and store 2 and 3. The fourth press reads 3 and
     * finishes.
     */
    public final void exitWithVipCheck() {
        if (backInterceptTarget != null) {
            // A stored time of 0 means no window has been opened yet.
            if (NhSPManager.getVIPTime() == 0L) {
                NhSPManager.saveVIPUser(NhSPManager.getUserID());
                NhSPManager.saveVIPTime(getTomorrowStartMillis());
                showBackDialog(0);
            } else {
                if (NhSPManager.getVIPTime() > System.currentTimeMillis()) {
                    if (NhSPManager.getUserID().equals(NhSPManager.getVIPUser())) {
                        int backCount = NhSPManager.GetVipBack();
                        // Three dialogs have already been shown in this window, so back leaves
                        // directly.
                        if (backCount >= 3) {
                            finish();
                        } else {
                            showBackDialog(backCount);
                        }
                    } else {
                        // A different user takes over the open window but starts at count 0, so
                        // the re-read below gives 0 and a dialog is shown.
                        NhSPManager.saveVIPUser(NhSPManager.getUserID());
                        NhSPManager.saveVipBack(0);
                        int backCount = NhSPManager.GetVipBack();
                        if (backCount >= 3) {
                            finish();
                        } else {
                            showBackDialog(backCount);
                        }
                    }
                } else {
                    // The window has passed, so it is moved to the next midnight and the new
                    // window starts its back count at 0.
                    NhSPManager.saveVIPTime(getTomorrowStartMillis());
                    NhSPManager.saveVipBack(0);
                    int backCount = NhSPManager.GetVipBack();
                    if (backCount >= 3) {
                        finish();
                    } else {
                        showBackDialog(backCount);
                    }
                }
            }
        } else {
            // No back-intercept plan has been received, so back simply closes the screen.
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Uses the same check as the on-screen back button, so both share one dialog limit.
        exitWithVipCheck();
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip_nh);
        // On API 21 and above the content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //清除半透明状态栏标志
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏
            window.setStatusBarColor(Color.TRANSPARENT);//设置透明
        }

        recyclerView = findViewById(R.id.recycler);
        alipayLayout = findViewById(R.id.ll_zfb);
        wechatLayout = findViewById(R.id.ll_wx);

        wechatSelectIcon = findViewById(R.id.select_wx);
        alipaySelectIcon = findViewById(R.id.select_zfb);

        tipText = findViewById(R.id.tv_tip2);
        aboveTipText = findViewById(R.id.tv_tip3);
        agreeCheckBox = findViewById(R.id.cb_Agree);
        banner = findViewById(R.id.banner);
        scrollView = findViewById(R.id.scrollView);

        // Keeps agreed in sync with the box; the pay button reads the field, not the view.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> agreed = isChecked);

        payButton = findViewById(R.id.tv_go);

        protocolText = findViewById(R.id.tv_tip);
        tipLayout = findViewById(R.id.ll_tip);

        postTitleText = findViewById(R.id.post_title);
        postContentText = findViewById(R.id.post_content);

        SVGAImageView svgaImage = findViewById(R.id.svgaImage);
        NhSvgaUtils nhSvgaUtils = new NhSvgaUtils(BuyVipActivity.this, svgaImage);
        nhSvgaUtils.initAnimator();
        nhSvgaUtils.startAnimator("nh_svga_3");

        findViewById(R.id.btn_back).setOnClickListener(v -> exitWithVipCheck());

        // Alipay is the default method, matching alipaySelected starting true.
        alipayLayout.setSelected(true);
        wechatLayout.setSelected(false);

        alipaySelectIcon.setImageResource(R.drawable.nh_pay_select);
        wechatSelectIcon.setImageResource(R.drawable.ic_nh_ck_un);
        // Selecting Alipay recomputes the agreement views from the current plan, because only
        // Alipay with a payType 2 plan needs the check box. It requires selectedPayConfig to have
        // been set by a vipConfig response.
        alipayLayout.setOnClickListener(v -> {
            alipayLayout.setSelected(true);
            wechatLayout.setSelected(false);
            alipaySelected = true;
            alipaySelectIcon.setImageResource(R.drawable.nh_pay_select);
            wechatSelectIcon.setImageResource(R.drawable.ic_nh_ck_un);
            payButton.setText(NhDateUtil.fenToYuan(selectedPayConfig.getAmountText()) + "元立即开通");
            if (selectedPayConfig.getPayType() == 2) {
                tipText.setVisibility(View.VISIBLE);
                aboveTipText.setVisibility(View.VISIBLE);
                agreeCheckBox.setVisibility(View.VISIBLE);
                protocolText.setVisibility(View.INVISIBLE);
            } else {
                tipText.setVisibility(View.INVISIBLE);
                aboveTipText.setVisibility(View.INVISIBLE);
                agreeCheckBox.setVisibility(View.INVISIBLE);
                protocolText.setVisibility(View.VISIBLE);
            }
        });
        // WeChat never shows the agreement check box, whatever the plan's payType; only the
        // protocol link stays visible.
        wechatLayout.setOnClickListener(v -> {
            alipayLayout.setSelected(false);
            wechatLayout.setSelected(true);
            tipText.setVisibility(View.INVISIBLE);
            aboveTipText.setVisibility(View.INVISIBLE);
            protocolText.setVisibility(View.VISIBLE);
            agreeCheckBox.setVisibility(View.INVISIBLE);
            alipaySelected = false;
            wechatSelectIcon.setImageResource(R.drawable.nh_pay_select);
            alipaySelectIcon.setImageResource(R.drawable.ic_nh_ck_un);
            payButton.setText(NhDateUtil.fenToYuan(selectedPayConfig.getAmountText()) + "元立即开通");
        });

        // The protocol link opens the agreement page inside NhWebActivity.
        findViewById(R.id.tv_tip).setOnClickListener(v -> {
            Intent intent = new Intent(BuyVipActivity.this, NhWebActivity.class);
            intent.putExtra("url", "https://static.sdkvendor.example/aiia/agreement/%E4%BC%9A%E5%91%98%E5%8D%8F%E8%AE%AE.html");
            startActivity(intent);
        });

        // Paying requires a stored user ID; without one the SDK host is told login failed and
        // nothing else happens.
        payButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(NhSPManager.getUserID())) {
                BelmeVelSDkManager.getInstance().getSDKCallback().onLoginResult(false);
                return;
            }
            if (alipaySelected) {
                // Alipay payments of payType 2 plans are not made on a web page. After the
                // agreement check they are handed to the SDK host's onPayResult.
                if (selectedPayConfig.getPayType() == 2) {
                    if (agreed) {
                        BelmeVelSDkManager.getInstance().getSDKCallback().onPayResult(selectedPayConfig);
                    } else {
                        CustomToast.makeText(BuyVipActivity.this, "请勾选协议", Toast.LENGTH_SHORT).show();
                        // The animation on the tip row draws attention to the unchecked box.
                        tipLayout.startAnimation(AnimationUtils.loadAnimation(BuyVipActivity.this, R.anim.transla_checkbox_nh));
                    }
                } else {
                    // Other Alipay plans open the payment page in NhWebActivity with the user ID,
                    // the plan ID and isBack=false. onResume then checks whether the purchase made
                    // the user VIP.
                    Intent intent = new Intent(BuyVipActivity.this, NhWebActivity.class);
                    intent.putExtra("url", "https://api.paygate.example/api/app/recharge/alipay/wapPay?userId=" + NhSPManager.getUserID() + "&appVipConfigId=" + selectedPayConfig.getId() + "&isBack=false");
                    startActivity(intent);
                }
            } else {
                // WeChat uses a separate payment page with the same plan ID, user ID and
                // isBack=false parameters.
                Intent intent = new Intent(BuyVipActivity.this, NhWebActivity.class);
                intent.putExtra("url", "https://shop.paygate.example/pay?type=wechat&appVipConfigId=" + selectedPayConfig.getId() + "&userId=" + NhSPManager.getUserID()+"&isBack=false");
                startActivity(intent);
            }
        });

        // Plans scroll horizontally; the adapter gets data only when a vipConfig response arrives.
        payConfigAdapter = new NhPayConfigAdapter(BuyVipActivity.this);
        recyclerView.setAdapter(payConfigAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // A plan click marks only that position selected and shows or hides each payment row from
        // the plan's platform: 1 hides Alipay and 2 hides WeChat. It then updates the price text
        // and the agreement views, and passes the updated list back to the adapter.
        payConfigAdapter.setOnItemClickListener((view, position) -> {
            for (int i = 0; i < payConfigs.size(); i++) {
                if (i == position) {
                    payConfigs.get(i).setSelect(true);
                } else {
                    payConfigs.get(i).setSelect(false);
                }
            }

            if (payConfigs.get(position).getPlatform() == 1) {
                alipayLayout.setVisibility(View.GONE);
            } else {
                alipayLayout.setVisibility(View.VISIBLE);
            }

            if (payConfigs.get(position).getPlatform() == 2) {
                wechatLayout.setVisibility(View.GONE);
            } else {
                wechatLayout.setVisibility(View.VISIBLE);
            }

            selectedPayConfig = payConfigs.get(position);
            payButton.setText(NhDateUtil.fenToYuan(selectedPayConfig.getAmountText()) + "元立即开通");
            if (selectedPayConfig.getPayType() == 2) {
                tipText.setVisibility(View.VISIBLE);
                aboveTipText.setVisibility(View.VISIBLE);
                agreeCheckBox.setVisibility(View.VISIBLE);
                protocolText.setVisibility(View.INVISIBLE);
            } else {
                tipText.setVisibility(View.INVISIBLE);
                aboveTipText.setVisibility(View.INVISIBLE);
                agreeCheckBox.setVisibility(View.INVISIBLE);
                protocolText.setVisibility(View.VISIBLE);
            }
            payConfigAdapter.addData(payConfigs);
        });

        // Posters load once per creation of the screen. A failed request shows nothing and is not
        // retried.
        DataReport.INSTANCE.getPosterList(2).enqueue(new Callback<ReportResponse<List<PosterBean>>>() {
            @Override
            public void onResponse(Call<ReportResponse<List<PosterBean>>> call, Response<ReportResponse<List<PosterBean>>> response) {
                // Both the HTTP status and the body's own code must be 200.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    posters.addAll(response.body().getData());
                    // The text fields start with the first poster and later follow the banner
                    // page.
                    postTitleText.setText(posters.get(0).getDramaName());
                    postContentText.setText(posters.get(0).getDescription());

                    Handler handler = new Handler();

                    // The scroll view starts scrolling down at once and back up after 800 ms, and
                    // auto-scrolling stops at 4000 ms. Both delayed tasks run through a Handler
                    // bound to the thread that received the response.
                    scrollView.setAutoToScroll(true);
                    scrollView.startScrollDown(0);
                    scrollView.setScrollRate(1);
                    scrollView.setScrollLoop(false);
                    handler.postDelayed(() -> {
                        scrollView.setScrollRate(1);
                        scrollView.startScrollUp(0);
                    }, 800);
                    handler.postDelayed(() -> scrollView.setAutoToScroll(false), 4000);

                    banner.setAdapter(new NhImageAdapter(posters, BuyVipActivity.this));
                    banner.setBannerGalleryEffect(90, 20);
                    banner.addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Updated while the page is scrolling, not only once it is selected,
                            // so the text changes as soon as the banner moves; position indexes
                            // posters directly.
                            postTitleText.setText(posters.get(position).getDramaName());
                            postContentText.setText(posters.get(position).getDescription());
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ReportResponse<List<PosterBean>>> call, Throwable throwable) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("@!", "onResume:but ");
        // The first resume follows onCreate and only sets the flag. Later resumes ask the server
        // for the user's VIP status and close the screen when the user is VIP.
        if (resumedOnce) {
            DataReport.INSTANCE.getUserById(NhSPManager.getUserID()).enqueue(new Callback<ReportResponse<NhUserBean>>() {
                @Override
                public void onResponse(Call<ReportResponse<NhUserBean>> call, Response<ReportResponse<NhUserBean>> response) {
                    if (response.body() != null && response.body().getCode() == 200 && response.body().getData().isVip()) {
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ReportResponse<NhUserBean>> call, Throwable throwable) {
                    Log.e("@!", "onFailure: " + throwable.getMessage());
                }
            });
        } else {
            resumedOnce = true;
        }
        // The plan list is fetched on every resume, so returning from a payment page also
        // refreshes prices and the selection.
        DataReport.INSTANCE.getVipConfig().enqueue(new Callback<ReportResponse<NhVipConfig>>() {
            @Override
            public void onResponse(Call<ReportResponse<NhVipConfig>> call, Response<ReportResponse<NhVipConfig>> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    vipConfig = response.body().getData();
                    // Both flags are reset so results from an earlier response do not carry over
                    // into this scan.
                    hasTrialConfig = false;
                    selectionMade = false;
                    // One pass over the plans finds the back-intercept plan and the trial plan,
                    // with later entries overwriting earlier ones, and records the first plan
                    // flagged isSelect.
                    for (int i = 0; i < response.body().getData().getVipConfigList().size(); i++) {
                        if (response.body().getData().getVipConfigList().get(i).isBackIntercept()) {
                            backInterceptConfig = response.body().getData().getVipConfigList().get(i);
                            backInterceptTarget = response.body().getData().getVipConfigList().get(i);
                        }

                        // True only before the first response ever assigned a plan, and then only
                        // on the first entry. The first plan becomes a provisional selection so
                        // the rows follow its platform until the selection is settled after the
                        // loop.
                        if (selectedPayConfig == null) {
                            selectedPayConfig = response.body().getData().getVipConfigList().get(0);
                            if (response.body().getData().getVipConfigList().get(0).getPlatform() == 1) {
                                alipayLayout.setVisibility(View.GONE);
                            } else {
                                alipayLayout.setVisibility(View.VISIBLE);
                            }

                            if (response.body().getData().getVipConfigList().get(0).getPlatform() == 2) {
                                wechatLayout.setVisibility(View.GONE);
                            } else {
                                wechatLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        // A payType 2 plan also builds the agreement tip and the text shown above
                        // the check box.
                        if (response.body().getData().getVipConfigList().get(i).getPayType() == 2) {
                            trialPayConfig = response.body().getData().getVipConfigList().get(i);
                            hasTrialConfig = true;
                            aboveTipText.setText(response.body().getData().getVipConfigList().get(i).getAboveText());

                            String content = getResources().getString(R.string.boot_protocol_content);
                            // The placeholder in the resource string is replaced by the plan's
                            // lower text before the HTML is parsed.
                            String replacedText = content.replace("哈哈", response.body().getData().getVipConfigList().get(i).getLowerText());
                            Spanned htmlSpanned = Html.fromHtml(replacedText);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(htmlSpanned);
                            // Each link span from the HTML is swapped for a ClickableSpan with the
                            // same range and flags, so a tap opens the link in NhWebActivity
                            // instead of using URLSpan's default handling.
                            URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
                            for (int index = 0; index < urlSpans.length; index++) {
                                int spanStart = spannableStringBuilder.getSpanStart(urlSpans[index]);
                                int spanEnd = spannableStringBuilder.getSpanEnd(urlSpans[index]);
                                int spanFlags = spannableStringBuilder.getSpanFlags(urlSpans[index]);

                                // The anonymous class can capture only an effectively final copy
                                // of the loop index.
                                int finalIndex = index;
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        String url = urlSpans[finalIndex].getURL();
                                        Intent intent = new Intent(BuyVipActivity.this, NhWebActivity.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    }
                                };
                                spannableStringBuilder.setSpan(clickableSpan, spanStart, spanEnd, spanFlags);
                                spannableStringBuilder.removeSpan(urlSpans[index]);
                            }
                            // LinkMovementMethod lets the TextView pass taps on to the clickable
                            // spans.
                            tipText.setMovementMethod(LinkMovementMethod.getInstance());
                            SpannableStringBuilder coloredTip = new SpannableStringBuilder(spannableStringBuilder);
                            // Two fixed character ranges, 8 to 16 and 17 to 25 with exclusive
                            // ends, are colored whatever text was substituted. The built text must
                            // therefore be at least 25 characters long, or setSpan throws.
                            coloredTip.setSpan(new ForegroundColorSpan(Color.parseColor("#EEBF82")), 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            coloredTip.setSpan(new ForegroundColorSpan(Color.parseColor("#EEBF82")), 17, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tipText.setText(coloredTip);
                        } else {
                            // Any entry that is not payType 2 hides the agreement views. They are
                            // shown again below only when the selected entry has payType 2.
                            tipText.setVisibility(View.INVISIBLE);
                            aboveTipText.setVisibility(View.INVISIBLE);
                            protocolText.setVisibility(View.VISIBLE);
                            agreeCheckBox.setVisibility(View.INVISIBLE);
                        }

                        // The first entry flagged isSelect wins. selectionMade is reset on every
                        // refill, so the highlighted entry is also the one priced and paid.
                        if (response.body().getData().getVipConfigList().get(i).isSelect() && !selectionMade) {
                            selectionMade = true;
                            selectedPayConfig = response.body().getData().getVipConfigList().get(i);
                        }
                    }

                    // No plan was flagged, so the first plan becomes the selection. Its flag is
                    // set to match, and the payment rows follow its platform.
                    if (!selectionMade) {
                        response.body().getData().getVipConfigList().get(0).setSelect(true);
                        selectedPayConfig = response.body().getData().getVipConfigList().get(0);
                        if (response.body().getData().getVipConfigList().get(0).getPlatform() == 1) {
                            alipayLayout.setVisibility(View.GONE);
                        } else {
                            alipayLayout.setVisibility(View.VISIBLE);
                        }

                        if (response.body().getData().getVipConfigList().get(0).getPlatform() == 2) {
                            wechatLayout.setVisibility(View.GONE);
                        } else {
                            wechatLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (selectedPayConfig.getPayType() == 2) {
                        tipText.setVisibility(View.VISIBLE);
                        aboveTipText.setVisibility(View.VISIBLE);
                        agreeCheckBox.setVisibility(View.VISIBLE);
                        protocolText.setVisibility(View.INVISIBLE);
                    }
                    // The shared list is refilled in place and passed to the adapter again.
                    payConfigs.clear();
                    payConfigs.addAll(response.body().getData().getVipConfigList());
                    payConfigAdapter.addData(payConfigs);
                    payButton.setText(NhDateUtil.fenToYuan(selectedPayConfig.getAmountText()) + "元立即开通");

                    // Every refresh resets the method to Alipay, even if WeChat was chosen before,
                    // keeping the rows, the icons and alipaySelected consistent.
                    alipayLayout.setSelected(true);
                    wechatLayout.setSelected(false);
                    alipaySelected = true;
                    alipaySelectIcon.setImageResource(R.drawable.nh_pay_select);
                    wechatSelectIcon.setImageResource(R.drawable.ic_nh_ck_un);
                }
            }

            @Override
            public void onFailure(Call<ReportResponse<NhVipConfig>> call, Throwable throwable) {

            }
        });
    }

    /**
     * Returns the start of the next calendar day in the device's default time zone. Example: a
     * call at 15:30:12.345 adds one day and zeroes the hour, minute, second and millisecond,
     * giving 00:00:00.000 of the following day.
     */
    public final Long getTomorrowStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Stores the incremented count before showing the dialog, so a dismissed dialog still uses up
     * one of the three. A trial plan in the last response takes precedence. Otherwise the
     * back-intercept plan's texts and amount fill PayMethodDialog, which is non-null here because
     * exitWithVipCheck calls only when backInterceptTarget, set together with it, is non-null.
     */
    public final void showBackDialog(int backCount) {
        Log.e("@!", "goBack: " + backCount);
        NhSPManager.saveVipBack(backCount + 1);
        if (hasTrialConfig) {
            long trialDuration = trialPayConfig.getTrialDuration();
            int amountText = trialPayConfig.getAmountText();
            String trialLowerText = trialPayConfig.getLowerText();
            VipAgreementDialog dialog = new VipAgreementDialog();
            Bundle bundle = new Bundle();
            bundle.putLong("time", trialDuration);
            bundle.putInt("money", amountText);
            bundle.putString("lower", trialLowerText);
            dialog.setArguments(bundle);
            // The host wraps this activity so the dialog can act on the screen that showed it.
            dialog.host = new VipAgreementCallback(this);
            dialog.show(getSupportFragmentManager(), "NHVipNewDialog");
        } else {
            String name = backInterceptConfig.getBackInterceptTitle();
            String count = backInterceptConfig.getBackInterceptPrice();
            String oldPrice = backInterceptConfig.getBottomText();
            int amountText = backInterceptConfig.getAmountText();
            PayMethodDialog dialog = new PayMethodDialog();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("count", count);
            bundle.putString("oldMoney", oldPrice);
            bundle.putInt("money", amountText);
            dialog.setArguments(bundle);
            dialog.host = new PayMethodCallback(this);
            dialog.show(getSupportFragmentManager(), "NHVipBackDialog");
        }


    }

    /**
     * Host of PayMethodDialog: the dialog reaches this activity through it.
     */
    public static class PayMethodCallback implements PayMethodDialog.PayMethodHost {
        public final BuyVipActivity activity;

        public PayMethodCallback(BuyVipActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Host of VipAgreementDialog: the dialog reaches this activity through it.
     */
    public static class VipAgreementCallback implements VipAgreementDialog.VipAgreementHost {
        public final BuyVipActivity activity;

        public VipAgreementCallback(BuyVipActivity activity) {
            this.activity = activity;
        }
    }
}

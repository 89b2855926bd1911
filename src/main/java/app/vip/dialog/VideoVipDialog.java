/*
 * Shows a full-screen VIP trial offer for the given title, with a live countdown to the next local
 * midnight and a button that opens BuyVipActivity. onCreateView fills the title and episode label
 * from the arguments and starts the SVGA animation. It then sends an asynchronous VIP config
 * request, whose callback later rewrites the button and tip texts, and starts a one-second
 * CountDownTimer. The timer is kept in a field so onDestroyView can cancel it. getTomorrowStart
 * supplies both the timer's total length and the remaining time on each tick.
 */
package app.vip.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.entity.NhVipConfig;
import com.belmevel.quickapp.sdk.report.DataReport;
import com.belmevel.quickapp.sdk.report.ReportResponse;
import com.belmevel.quickapp.sdk.ui.BuyVipActivity;
import com.belmevel.quickapp.sdk.weight.BDialogFragment;
import com.belmevel.quickapp.sdk.weight.NhDateUtil;
import com.belmevel.quickapp.sdk.weight.NhSvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//体验大会员
public class VideoVipDialog extends BDialogFragment {

    public TextView buyButton;
    public SVGAImageView animationView;
    public TextView titleText;
    public TextView countText;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public TextView tipText;
    /**
     * Assigned by every completed onCreateView and cancelled in onDestroyView; it is null before
     * the first view is built.
     */
    private CountDownTimer countDownTimer;

    /**
     * Use this factory. onCreateView reads the "name" and "count" arguments with no null check on
     * the Bundle, so an instance without arguments fails there. "count" holds the episode label,
     * shown verbatim.
     */
    public static VideoVipDialog newInstance(String title, String episodeLabel) {
        VideoVipDialog dialog = new VideoVipDialog();
        Bundle args = new Bundle();
        args.putString("name", title);
        args.putString("count", episodeLabel);
        dialog.setArguments(args);
        return dialog;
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
        View root = inflater.inflate(R.layout.dialog_video_nh, null);
        // Close only dismisses this dialog; unlike the buy button, it starts nothing.
        root.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        buyButton = root.findViewById(R.id.tv_go);
        animationView = root.findViewById(R.id.svgaImage);
        NhSvgaUtils svgaUtils = new NhSvgaUtils(getContext(), animationView);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("nh_svga_1");
        // Starts BuyVipActivity from the dialog's context and then dismisses, so the purchase
        // continues in that activity.
        buyButton.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), BuyVipActivity.class);
            startActivity(intent);
            dismiss();
        });
        titleText = root.findViewById(R.id.tv_title);
        countText = root.findViewById(R.id.tv_count);
        Bundle arguments = getArguments();
        String title = arguments.getString("name");
        String count = arguments.getString("count");
        countText.setText(count);
        // Wraps the title in 《》 title marks, so the name "Night" shows as 《Night》. A null name
        // shows as 《null》 through string concatenation.
        titleText.setText("《"+title+"》");
        hourText = root.findViewById(R.id.tv_hour);
        minuteText = root.findViewById(R.id.tv_minute);
        secondText = root.findViewById(R.id.tv_second);
        tipText = root.findViewById(R.id.tv_tip);

        // The button falls back to "立即开通" when there is no body, when the code isn't 200, when the
        // list is null, or when the request fails. If the list has no pay type 2 entry, the button
        // keeps its layout text.
        DataReport.INSTANCE.getVipConfig().enqueue(new Callback<ReportResponse<NhVipConfig>>() {
            @Override
            public void onResponse(Call<ReportResponse<NhVipConfig>> call, Response<ReportResponse<NhVipConfig>> response) {
                // response.body() is read again on each access. The list is walked in order, and
                // the first entry whose payType is 2 supplies the lower text and the button price
                // before break ends the scan.
                if (response.body() != null && response.body().getCode() == 200) {
                    if (response.body().getData().getVipConfigList() != null) {
                        for (int i = 0; i < response.body().getData().getVipConfigList().size(); i++) {
                            if (response.body().getData().getVipConfigList().get(i).getPayType() == 2) {
                                tipText.setVisibility(View.GONE);
                                tipText.setText(response.body().getData().getVipConfigList().get(i).getLowerText());
                                // amountText must be a decimal integer string:
                                // Integer.valueOf("990") gives 990, which goes to fenToYuan with
                                // "元试用会员" appended. Non-numeric text throws NumberFormatException
                                // inside the callback.
                                buyButton.setText(NhDateUtil.fenToYuan(Integer.valueOf(response.body().getData().getVipConfigList().get(i).getAmountText()))+ "元试用会员");
                                break;
                            } else {
                                tipText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        buyButton.setText("立即开通");
                    }

                } else {
                    buyButton.setText("立即开通");
                }
            }

            @Override
            public void onFailure(Call<ReportResponse<NhVipConfig>> call, Throwable t) {
                buyButton.setText("立即开通");
            }
        });


        // 倒计时, cancelled with the view it updates
        countDownTimer = new CountDownTimer(getTomorrowStart() - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Recomputes the remaining time from the wall clock instead of using
                // millisUntilFinished, so the display follows the clock even if ticks drift or are
                // skipped.
                long remainingMillis = getTomorrowStart() - System.currentTimeMillis();

                // The cast applies to remainingMillis before the division, and the value fits in
                // an int because it is under one day (86,400,000 ms). At 22:30:15 each of the
                // three formatters receives the same total of 5385 seconds.
                hourText.setText(NhDateUtil.formatSecondToHour((int) remainingMillis / 1000));
                minuteText.setText(NhDateUtil.formatSecondToMinute((int) remainingMillis / 1000));
                secondText.setText(NhDateUtil.formatSecondToSecond((int) remainingMillis / 1000));
            }

            @Override
            public void onFinish() {

            }
        }.start();
        return root;
    }


    /**
     * Returns the start of the next calendar day in the device's default time zone.
     * Calendar.getInstance() takes the current local time, adding one to DAY_OF_YEAR rolls over
     * month and year ends, and the four set calls zero the time of day. Called at 14:05:30.250, it
     * returns the millisecond value for 00:00:00.000 of the following day. The result is boxed as
     * a Long and unboxed where System.currentTimeMillis() is subtracted from it.
     */
    public final Long getTomorrowStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1); // 明天
        calendar.set(Calendar.HOUR_OF_DAY, 0); // 小时设置为0
        calendar.set(Calendar.MINUTE, 0); // 分钟设置为0
        calendar.set(Calendar.SECOND, 0); // 秒设置为0
        calendar.set(Calendar.MILLISECOND, 0); // 毫秒设置为0

        return calendar.getTimeInMillis(); // 返回明天0点的毫秒时间戳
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
        // Stops ticks that would otherwise keep writing into the text views of a destroyed view. A
        // view built later creates its own fresh timer in onCreateView.
        countDownTimer.cancel();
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
            // Follows the same pattern as PayMethodDialog. A removal of this instance is
            // committed, then super.show adds it again, and any exception is only printed.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

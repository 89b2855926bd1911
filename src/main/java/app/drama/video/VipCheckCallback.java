/*
 * Handles a user lookup for a VideoFragment, working on that fragment's vipDialog field and
 * vipLayout. A VIP user only gets the banner hidden. A non-VIP user, or a 200 status whose body
 * code is not 200, gets the shared dialog created if needed and shown unless it is already
 * showing, and the banner hidden. A non-200 HTTP status or a failed call changes nothing on
 * screen.
 */
package app.drama.video;

import android.util.Log;
import android.view.View;

import com.belmevel.quickapp.sdk.entity.NhUserBean;
import com.belmevel.quickapp.sdk.report.ReportResponse;

import app.vip.dialog.VipDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipCheckCallback implements Callback<ReportResponse<NhUserBean>> {
    /**
     * The fragment owns the dialog and layout; since this callback writes fragment.vipDialog, a
     * dialog created here is the one the fragment's own resume flow reuses, and the reverse.
     */
    public final VideoFragment fragment;

    public VipCheckCallback(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ReportResponse<NhUserBean>> call, Response<ReportResponse<NhUserBean>> response) {
        // A fragment that is no longer attached has no activity to show the dialog in, so the
        // answer is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        if (response.code() == 200) {
            if (response.body().getCode() == 200) {
                if (response.body().getData().isVip()) {
                    fragment.vipLayout.setVisibility(View.GONE);
                } else {

                    // Creating and showing the dialog is posted to the UI thread; runOnUiThread
                    // runs it at once when already on that thread.
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.vipDialog == null) {
                                fragment.vipDialog = new VipDialog();
                            }
                            if (fragment.vipDialog.getDialog() != null && fragment.vipDialog.getDialog().isShowing()) {
                                // 弹窗正在显示，不做任何操作
                            } else {
                                fragment.vipDialog.show(fragment.getChildFragmentManager(), "VipDialog");
                            }
                        }
                    });
                    // Here the banner is hidden outside the posted block, while the non-200 body
                    // branch hides it inside the block.
                    fragment.vipLayout.setVisibility(View.GONE);
                    Log.e("@!", "onResponse: ");
                }
            } else {
                // A 200 status with a non-200 body code is handled like a non-VIP user.
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.vipDialog == null) {
                            fragment.vipDialog = new VipDialog();
                        }
                        if (fragment.vipDialog.getDialog() != null && fragment.vipDialog.getDialog().isShowing()) {
                            // 弹窗正在显示，不做任何操作
                        } else {
                            fragment.vipDialog.show(fragment.getChildFragmentManager(), "VipDialog");
                        }
                        fragment.vipLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onFailure(Call<ReportResponse<NhUserBean>> call, Throwable t) {
        // A failed request neither shows the dialog nor hides the banner.
        Log.e("@!", "onFailure: " + t.getMessage());
    }
}

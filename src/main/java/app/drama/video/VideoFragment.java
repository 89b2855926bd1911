/*
 * Home screen: a three-column grid of videos paged through getGroupList with pull-to-refresh and
 * load-more, plus VIP buttons, a VIP banner and a VIP dialog. loadData is what fills videoList and
 * the adapter, and page holds the next page to request between calls. onResume refreshes the VIP
 * price label and, on a resume after the showDialog preference was seen, looks the user up and
 * either hides the VIP prompts or shows the VipDialog. pendingVipDialog carries that request
 * across pause and resume, and vipDialog is also written by VipCheckCallback.
 */
package app.drama.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.adapter.NhHomeAdapter;
import com.belmevel.quickapp.sdk.entity.ListDTO;
import com.belmevel.quickapp.sdk.entity.NhUserBean;
import com.belmevel.quickapp.sdk.entity.NhVipConfig;
import com.belmevel.quickapp.sdk.report.DataReport;
import com.belmevel.quickapp.sdk.report.ReportResponse;
import com.belmevel.quickapp.sdk.ui.BuyVipActivity;
import com.belmevel.quickapp.sdk.ui.NhSearchActivity;
import com.belmevel.quickapp.sdk.ui.NhVideoActivity;
import com.belmevel.quickapp.sdk.weight.NhDateUtil;
import com.belmevel.quickapp.sdk.weight.NhSPManager;
import com.belmevel.quickapp.sdk.weight.NhSvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.vip.dialog.VipDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 */
public class VideoFragment extends Fragment {
    public NhHomeAdapter adapter;
    /**
     * Holds all loaded pages in order; each element's position is rewritten to its list index
     * after every load, and the click listener reads ids from it by adapter position.
     */
    public List<ListDTO> videoList;
    public static VideoFragment instance;
    /**
     * Page number for the next request: reset to 1 on refresh and advanced only when a successful
     * response reports a further page.
     */
    public int page = 1;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView goButton;
    public TextView goTopButton;
    public VipDialog vipDialog;
    /**
     * Set when the showDialog preference is true at pause or resume; the next onResume consumes it
     * and fetches the user to decide whether to show the dialog.
     */
    public boolean pendingVipDialog = false;
    public SVGAImageView svgaView;
    public ConstraintLayout vipLayout;

    /**
     * Trace: a refresh asks page 1 and, with hasNext true, leaves page at 2; a load-more then asks
     * page 2 and, if hasNext is false, keeps page at 2 and disables load-more.
     */
    public final void loadData(boolean isMore) {
        if (!isMore) {
            page = 1;
        }
        DataReport.INSTANCE.getGroupList(page, null).enqueue(new Callback<ReportResponse<ListDTO>>() {
            @Override
            public void onResponse(Call<ReportResponse<ListDTO>> call, Response<ReportResponse<ListDTO>> response) {
                // Both indicators are finished on every response, so neither stays open whichever
                // gesture started the call.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.code() == 200 && response.body().getCode() == 200) {
                    if (response.body().getHasNext()) { // 是否有下一页
                        refreshLayout.setEnableLoadMore(true);
                        // page moves only on success with hasNext, so a failed load-more requests
                        // the same page again next time.
                        page++;
                    }else{
                        refreshLayout.setEnableLoadMore(false);
                    }
                    Log.e("@!", "onResponse: "+new Gson().toJson(response.body()) );
                    if (isMore) {
                        videoList.addAll(response.body().getList());
                    } else {
                        // A refresh replaces the rows only once the new page has arrived, so a
                        // failed refresh keeps the old rows on screen.
                        videoList.clear();
                        videoList.addAll(response.body().getList());
                    }
                    // Positions are renumbered over the whole list: 18 old rows plus 18 new ones
                    // get positions 0 to 35.
                    for (int i = 0; i < videoList.size(); i++) {
                        videoList.get(i).setPosition(i);
                    }
                    // The adapter is given videoList itself, holding every page loaded so far, not
                    // just the page that just arrived.
                    adapter.addData(videoList);
                }
            }

            @Override
            public void onFailure(Call<ReportResponse<ListDTO>> call, Throwable t) {
                Log.e("@!", "onFailure: " + t.getMessage());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_nh, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        vipLayout = view.findViewById(R.id.cl_vip);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        adapter = new NhHomeAdapter(getContext());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        loadData(false);
        adapter.setOnItemClickListener(new NhHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), NhVideoActivity.class);
                intent.putExtra("position", 0);
                // Home rows are opened by getId with position 0, whereas history rows use the
                // video id.
                intent.putExtra("id", videoList.get(position).getId());
                startActivity(intent);
            }
        });
        goButton = view.findViewById(R.id.tv_go);
        goTopButton = view.findViewById(R.id.tv_go_top);
        svgaView = view.findViewById(R.id.svgaImage);
        NhSvgaUtils nhSvgaUtils = new NhSvgaUtils(getContext(), svgaView);
        nhSvgaUtils.initAnimator();
        nhSvgaUtils.startAnimator("nh_vip_2");
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BuyVipActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BuyVipActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), NhSearchActivity.class));
            }
        });
        view.findViewById(R.id.vip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipLayout.setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.ic_bg).setOnClickListener(new View.OnClickListener() {
            // The empty listener makes this view clickable, so taps on it are consumed instead of
            // reaching views beneath it.
            @Override
            public void onClick(View v) {

            }
        });
        // videoList is created only here, after loadData(false) above was enqueued; the response
        // handler reads and fills it, so it must exist before that response is handled.
        videoList = new ArrayList<>();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Armed at pause so that the next onResume looks up the user and may show the dialog.
        if (NhSPManager.getShowDialog()) {
            pendingVipDialog = true;
            Log.e("@!", "onPause1: " + NhSPManager.getShowDialog());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("@!", "NhVideoFragment:onResume " + NhSPManager.getShowDialog());
        // The price label is refreshed on every resume, separately from the dialog flow below.
        DataReport.INSTANCE.getVipConfig().enqueue(new Callback<ReportResponse<NhVipConfig>>() {
            @Override
            public void onResponse(Call<ReportResponse<NhVipConfig>> call, Response<ReportResponse<NhVipConfig>> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    if (response.body().getData().getVipConfigList() != null) {
                        // The first config with payType 2 sets the trial price label and stops;
                        // each entry before it sets the default label, so with types 1 then 2 the
                        // default is written first and then replaced. An empty list leaves the
                        // label unchanged.
                        for (int i = 0; i < response.body().getData().getVipConfigList().size(); i++) {
                            if (response.body().getData().getVipConfigList().get(i).getPayType() == 2) {
                                goTopButton.setText(NhDateUtil.fenToYuan(response.body().getData().getVipConfigList().get(i).getAmountText()) + "元试用会员");
                                break;
                            } else {
                                goTopButton.setText("立即开通");
                            }
                        }
                    } else {
                        goTopButton.setText("立即开通");
                    }
                } else {
                    goTopButton.setText("立即开通");
                }
            }

            @Override
            public void onFailure(Call<ReportResponse<NhVipConfig>> call, Throwable t) {
                goTopButton.setText("立即开通");
            }
        });

        // 处理待显示的弹窗
        if (pendingVipDialog) {
            // Cleared before the lookup, so a failed request does not re-arm it; only the
            // showDialog preference at a later pause or resume does.
            pendingVipDialog = false;
            DataReport.INSTANCE.getUserById(NhSPManager.getUserID()).enqueue(new Callback<ReportResponse<NhUserBean>>() {
                @Override
                public void onResponse(Call<ReportResponse<NhUserBean>> call, Response<ReportResponse<NhUserBean>> response) {
                    if (response.code() == 200 && response.body().getCode() == 200) {
                        Log.e("@!", "onResponse:z走了  ");
                        // A VIP user gets both the banner and the top button hidden and no dialog.
                        if (response.body().getData().isVip()) {
                            vipLayout.setVisibility(View.GONE);
                            Log.d("@!", "onResponse: 隐藏了vip");
                            goTopButton.setVisibility(View.GONE);
                        } else {
                            // 显示弹窗
                            if (vipDialog == null) {
                                vipDialog = new VipDialog();
                            }else{
                                // An existing instance is reused: dismiss is called on it first,
                                // then it is shown again under the same tag unless its dialog
                                // still reports showing.
                                vipDialog.dismiss();
                            }
                            if (vipDialog.getDialog() != null && vipDialog.getDialog().isShowing()) {
                                Log.e("@!", "onResponse: "+vipDialog.getDialog().isShowing());
                            } else {
                                vipDialog.show(getChildFragmentManager(), "VipDialog");
                            }
                            vipLayout.setVisibility(View.GONE);
                            goTopButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 显示弹窗
                        if (vipDialog == null) {
                            // A 200 status with a non-200 body code is handled like a non-VIP
                            // user: the dialog is shown and the top button made visible.
                            vipDialog = new VipDialog();
                        }else{
                            vipDialog.dismiss();
                        }
                        if (vipDialog.getDialog() != null && vipDialog.getDialog().isShowing()) {
                            Log.e("@!", "onResponse: "+vipDialog.getDialog().isShowing());
                        } else {
                            vipDialog.show(getChildFragmentManager(), "VipDialog");
                        }
                        vipLayout.setVisibility(View.GONE);
                        goTopButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ReportResponse<NhUserBean>> call, Throwable t) {
                    // A failed lookup shows nothing, and because the flag was already cleared it
                    // waits for the next arming.
                    Log.e("@!", "onFailure: " + t.getMessage());
                }
            });
        } else if (NhSPManager.getShowDialog()) {
            // The first resume with the preference set only arms the flag; the user lookup runs on
            // a later resume, after a pause has kept the flag true.
            pendingVipDialog = true;
            Log.e("@!", "onResume1: " + NhSPManager.getShowDialog());
        }
    }
}

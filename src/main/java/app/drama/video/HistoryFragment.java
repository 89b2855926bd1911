/*
 * Shows the viewing history as a vertical list and opens the player for a tapped row. Each
 * onResume clears historyList and chains two requests: the start-visit record is added first, then
 * the visit-record list is requested from inside that callback and appended after it. Only when
 * the second request ends, with data or not, is historyList handed to the adapter and the empty
 * view toggled. If the first request fails, the adapter keeps its previous rows.
 */
package app.drama.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.adapter.NhVideoHistoryAdapter;
import com.belmevel.quickapp.sdk.entity.ListDTO;
import com.belmevel.quickapp.sdk.report.DataReport;
import com.belmevel.quickapp.sdk.report.ReportResponse;
import com.belmevel.quickapp.sdk.ui.NhVideoActivity;
import com.belmevel.quickapp.sdk.weight.NhSPManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends Fragment {
    /**
     * Holds one load's rows: the list is cleared at the start of each onResume and passed whole to
     * the adapter once both requests are done.
     */
    public List<ListDTO> historyList;
    public NhVideoHistoryAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public static HistoryFragment instance;
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_nh_video_histotyctivity, container, false);

        historyList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recycler);
        emptyView = view.findViewById(R.id.text_view_empty);
        adapter = new NhVideoHistoryAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(new NhVideoHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), NhVideoActivity.class);
                // Position is 0 for every history row; the row is identified only by the id extra
                // below.
                intent.putExtra("position", 0);
                // History items are opened by their video id, not by getId as on the home screen.
                // The row is read from the adapter, which still shows it while a reload is pending.
                intent.putExtra("id",adapter.dataList.get(position).getVideoId());
                startActivity(intent);
            }
        });

        return view;
    }
    /**
     * onResume also runs right after onCreateView when the fragment is first shown, so the history
     * is requested only here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first makes each resume rebuild the list from scratch instead of appending to
        // the previous load's rows.
        historyList.clear();
        DataReport.INSTANCE.getStartVisitRecord(NhSPManager.getUa(),NhSPManager.getOaid()).enqueue(new Callback<ReportResponse<ListDTO>>() {
            @Override
            public void onResponse(Call<ReportResponse<ListDTO>> call, Response<ReportResponse<ListDTO>> response) {
                // The start record is listed only from a 200/200 start-visit response; the
                // visit records are requested whatever it answered.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    if (response.body().getData() != null) {
                        // Added before the visit records are requested, so it lands at index 0; a
                        // start record plus three visit records give four rows with the start
                        // record first.
                        historyList.add(response.body().getData());
                    }
                }
                // 调用VisitRecord().enqueue接口一次，获取数据
                DataReport.INSTANCE.VisitRecord().enqueue(new Callback<ReportResponse<List<ListDTO>>>() {
                    @Override
                    public void onResponse(Call<ReportResponse<List<ListDTO>>> call, Response<ReportResponse<List<ListDTO>>> response) {
                        // A non-200 status or body code skips the append but still falls through
                        // to refresh the adapter with whatever the start-visit step added.
                        if (response.code() == 200 && response.body().getCode() == 200) {
                            if (response.body().getData()!= null) {
                                historyList.addAll(response.body().getData());
                            }
                        }
                        // 更新适配器列表
                        adapter.addData(historyList);
                        // 如果列表为空，显示空视图
                        if (historyList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    // A failed visit-record request still publishes the start record, if one was
                    // added, so that row is shown on its own.
                    @Override
                    public void onFailure(Call<ReportResponse<List<ListDTO>>> call, Throwable t) {
                        // 更新适配器列表
                        adapter.addData(historyList);
                        // 如果列表为空，显示空视图
                        if (historyList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            @Override
            public void onFailure(Call<ReportResponse<ListDTO>> call, Throwable t) {
                // 如果列表为空，显示空视图
                if (historyList.size() == 0) {
                    // The visit records are never requested on this path and the adapter is not
                    // touched, so only the empty view reflects the cleared list.
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

    }
}

// Stand-in for the short-drama content SDK (not served by any registry): starts at once and serves the dramas of
// dramas.json beside it. The feed widget lists them; the detail widget "plays" episodes (it shows which one, nothing
// is decoded) and asks the host's listener before each; opened dramas are kept as watch history in preferences.
package com.bytedance.sdk.dp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves its dramas from a bundled dramas.json resource instead of the SDK's online catalog.
 * Opening a detail widget puts that drama first in a watch history kept in shared preferences.
 * Before each episode change, the host listener is asked whether to block it for an ad. The
 * widgets draw only plain text views, so nothing is played, unlike the real SDK's video player.
 */
public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    private static Application app;
    private static DPSdkConfig config;
    private static boolean started;

    public static void init(Application application, String settingsFile, DPSdkConfig c) {
        app = application;
        config = c;
        started = false;
    }

    /** Answers on the main looper; isStartSuccess() is true from then on. */
    public static void start(StartListener listener) {
        // The init settings are ignored here, and the start always reports success on a later
        // main-looper turn, whereas the real SDK's start can report a failure.
        post(() -> {
            started = true;
            listener.onStartComplete(true, "success");
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            DrawWidget w = new DrawWidget();
            w.params = params;
            return w;
        }

        @Override
        public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
            DetailWidget w = new DetailWidget();
            w.params = params;
            w.current = params.index;
            for (DPDrama d : dramas()) {
                if (d.id == params.id) w.drama = d;
            }
            if (w.drama != null) remember(w.drama, params.index);
            return w;
        }

        @Override
        public void getDramaHistory(int page, int size, DramaCallback callback) {
            List<DPDrama> all = history();
            int from = Math.min((page - 1) * size, all.size());
            List<DPDrama> list = new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
            post(() -> callback.onSuccess(list, new HashMap<>()));
        }
    };

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The resource is read and parsed again on every call, so the catalog is exactly what
     * dramas.json holds and is never fetched from the content service.
     */
    static List<DPDrama> dramas() {
        return Arrays.asList(new Gson().fromJson(new InputStreamReader(
                DPSdk.class.getResourceAsStream("dramas.json"), StandardCharsets.UTF_8), DPDrama[].class));
    }

    private static SharedPreferences prefs() {
        return app.getSharedPreferences("dp_sdk_history", Context.MODE_PRIVATE);
    }

    static List<DPDrama> history() {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(prefs().getString("list", "[]"), DPDrama[].class)));
    }

    static void remember(DPDrama drama, int index) {
        List<DPDrama> list = history();
        for (Iterator<DPDrama> it = list.iterator(); it.hasNext(); ) {
            if (it.next().id == drama.id) it.remove();
        }
        DPDrama d = new DPDrama();
        d.id = drama.id;
        d.title = drama.title;
        d.total = drama.total;
        d.coverImage = drama.coverImage;
        d.index = index;
        list.add(0, d);
        prefs().edit().putString("list", new Gson().toJson(list)).apply();
    }

    static Map<String, Object> extra(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        return map;
    }

    /** The feed: one row per drama; a tap hands the drama to the detail config's enter delegate. */
    public static class DrawWidget extends Fragment implements IDPWidget {
        DPWidgetDrawParams params;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            for (DPDrama d : dramas()) {
                TextView row = new TextView(getContext());
                row.setText("《" + d.title + "》 共" + d.total + "集");
                row.setPadding(32, 32, 32, 32);
                row.setOnClickListener(v -> {
                    DPDramaDetailConfig c = params.detailConfig;
                    if (c != null && c.enterDelegate != null) {
                        d.index = 1;
                        c.enterDelegate.onEnter(v.getContext(), d, 1);
                    }
                });
                list.addView(row);
            }
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(list);
            return scroll;
        }

        @Override
        public Fragment getFragment() {
            return this;
        }

        @Override
        public void setCurrentDramaIndex(int index) {
        }

        @Override
        public void destroy() {
        }
    }

    /** The episode player: shows the current episode; a tap stands for swiping on to the next one. */
    public static class DetailWidget extends Fragment implements IDPWidget {
        DPWidgetDramaDetailParams params;
        DPDrama drama;
        int current;
        TextView episode;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            episode = new TextView(getContext());
            episode.setGravity(Gravity.CENTER);
            episode.setOnClickListener(v -> setCurrentDramaIndex(current + 1));
            return episode;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (drama == null) {
                params.config.listener.onDPRequestFail(-1, "no drama " + params.id, null);
            } else {
                setCurrentDramaIndex(current);
            }
        }

        @Override
        public Fragment getFragment() {
            return this;
        }

        @Override
        public void setCurrentDramaIndex(int index) {
            if (drama == null || index < 1 || index > drama.total) return;
            IDPDramaListener l = params.config.listener;
            if (l.isNeedBlock(drama, index, extra(index))) {
                l.showAdIfNeeded(drama, () -> play(index), extra(index));
            } else {
                play(index);
            }
        }

        void play(int index) {
            if (drama == null) return;
            current = index;
            remember(drama, index);
            if (episode != null) episode.setText("《" + drama.title + "》 第" + index + "集");
            params.config.listener.onDPPageChange(index, extra(index));
            params.config.listener.onDPVideoPlay(extra(index));
        }

        @Override
        public void destroy() {
            drama = null;
        }
    }
}

/*
 * Shows a drama poster in a dialog with its cover image, name and description, taken from the
 * PosterBean in the fragment arguments, plus a close button that dismisses it. The caller must put
 * that bean under "list" before showing the dialog. With no arguments, or with another type under
 * that key, onCreateView fails.
 */
package app.vip.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.entity.PosterBean;
import com.belmevel.quickapp.sdk.weight.BDialogFragment;
import com.bumptech.glide.Glide;

//剧集海报
public class VideoShowDialog extends BDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, before the dialog is built, so the no-title style and the theme
        // take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle);
    }

    /**
     * Shows the PosterBean passed under "list".
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_video_show_nh, null);
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
        // where a plain dismiss would throw.
        root.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        PosterBean bean = (PosterBean) getArguments().getSerializable("list");
        // Glide is bound to this fragment, so the image load follows the fragment's lifecycle.
        Glide.with(this).load(bean.getCoverImage()).into((ImageView) root.findViewById(R.id.img));
        ((TextView) root.findViewById(R.id.tv_title)).setText(bean.getDramaName());
        ((TextView) root.findViewById(R.id.tv_content)).setText(bean.getDescription());
        return root;
    }
}

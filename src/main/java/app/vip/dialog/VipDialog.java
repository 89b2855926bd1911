/*
 * Offers VIP membership on the home screen in a dialog. The close button dismisses it, and the go
 * button opens BuyVipActivity and then closes the dialog. show removes this same instance from the
 * manager before adding it again, so the home screen can reuse one object for repeated showings.
 */
package app.vip.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.ui.BuyVipActivity;
import com.belmevel.quickapp.sdk.weight.BDialogFragment;

//首页开通会员
public class VipDialog extends BDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the dialog is built for the style and theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_vip_nh, null);
        root.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        // The purchase screen is started from the fragment while it is still attached; dismiss
        // comes after it.
        root.findViewById(R.id.tv_go).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), BuyVipActivity.class));
            dismiss();
        });
        return root;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The home screen shows the same instance again. Exceptions, such as showing after
            // state is saved, are printed and the dialog is not shown.
            manager.beginTransaction().remove(this).commit();
            // Both commits are queued in order, so the removal of this instance runs before the
            // add that super.show commits.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

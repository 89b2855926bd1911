package com.belmevel.quickapp.sdk.weight;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the SDK's dialogs.
 */
public class BDialogFragment extends DialogFragment {
}

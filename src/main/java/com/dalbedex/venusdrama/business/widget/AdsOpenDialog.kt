/*
 * Builds and shows a dialog that cannot be dismissed with the back key or an outside tap, offering
 * three buttons. Each button dismisses the dialog and then runs its matching callback. Returns
 * null, with no dialog made, when the activity is null.
 */
package com.dalbedex.venusdrama.business.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.dalbedex.venusdrama.databinding.Ads2OpenDialogBinding

fun showAdsOpenDialog(
    activity: Activity?,
    onOpenVip: () -> Unit,
    onCancel: () -> Unit,
    onWatchAd: () -> Unit
): CusDialog? {
    activity?:return null
    val dialog = CusDialog(activity)
    dialog.setCancelable(false)
    val binding = Ads2OpenDialogBinding.inflate(LayoutInflater.from(activity))
    dialog.setCustomView(binding.root)

    // Listeners are still attached and the dialog is still returned when the activity is destroyed
    // and show is skipped.
    if(!activity.isDestroyed){
        dialog.show()
    }
    binding.cancel2Button.setOnClickListener { v:View ->
        dialog.dismiss()
        onCancel()
    }

    binding.submitButton.setOnClickListener { v:View ->
        dialog.dismiss()
        onWatchAd()
    }

    binding.cancelButton.setOnClickListener { v:View ->
        dialog.dismiss()
        onOpenVip()
    }

    return dialog
}

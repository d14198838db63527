/*
 * Shows a progress label and seek bar that start hidden and appear once updateProgress gets a
 * positive maximum.
 */
package com.lorvedor.sdk.viewlibrary.view.studio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvedor.sdk.viewlibrary.databinding.ViewLiveStudioAuthorAssignmentBinding

class LiveStudioAuthorAssignmentView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding =
        ViewLiveStudioAuthorAssignmentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.visibility = View.GONE
    }

    /**
     * With progress 3 and max 10 the label reads 3/10. Max is set before progress, so the progress
     * is checked against the new maximum. A max of 0 never hides the view again.
     */
    fun updateProgress(progress: Int, max: Int) {
        if (max > 0) {
            binding.root.visibility = View.VISIBLE
        }
        binding.tvProgress.text = String.format("%s/%s", progress, max)
        binding.seekBar.max = max
        binding.seekBar.progress = progress
    }
}

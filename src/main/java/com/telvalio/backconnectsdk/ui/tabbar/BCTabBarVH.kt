/*
 * Draws one tab: its text, white when selected and black otherwise, a start, middle or end
 * background chosen by the tab's place in the row, and an optional tint. Taps report the position
 * given to this bind.
 */
package com.telvalio.backconnectsdk.ui.tabbar

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvalio.backconnectsdk.R
import com.telvalio.backconnectsdk.databinding.SingleBcTabBarItemBinding

class BCTabBarVH(private val mBinding: SingleBcTabBarItemBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    fun bind(
        item: String?,
        position: Int,
        totalSize: Int,
        selectedPosition: Int,
        selectedTabColor: Int? = null,
        unSelectedTabColor: Int? = null,
        onTabClicked: ((position: Int) -> Unit)
    ) {

        mBinding.tabText = item ?: ""
        mBinding.tvTabTextItem.setTextColor(
            ContextCompat.getColor(
                mBinding.root.context,
                if (position == selectedPosition) R.color.white else R.color.black
            )
        )

        // The first position is tested first, so a single tab uses the start drawable. With four
        // tabs, position 0 gets start, 3 gets end, and 1 and 2 get middle.
        if (position == 0) {
            mBinding.clBcTabItemParent.setBackgroundResource(
                if (selectedPosition == 0) R.drawable.bg_bc_tab_bar_start_selected_item else R.drawable.bg_bc_tab_bar_start_item
            )
            // A missing colour clears the tint, so the drawable keeps its own colour. The same rule
            // applies in all three branches.
            mBinding.clBcTabItemParent.backgroundTintList =
                (if (selectedPosition == 0) selectedTabColor else unSelectedTabColor)
                    ?.let { ColorStateList.valueOf(it) }
        } else if (position == totalSize - 1) {
            // Comparing selectedPosition with totalSize - 1 picks the selected end tab, since this
            // branch runs only when position equals totalSize - 1.
            mBinding.clBcTabItemParent.setBackgroundResource(
                if (selectedPosition == totalSize - 1) R.drawable.bg_bc_tab_bar_end_selected_item else R.drawable.bg_bc_tab_bar_end_item
            )
            mBinding.clBcTabItemParent.backgroundTintList =
                (if (selectedPosition == totalSize - 1) selectedTabColor else unSelectedTabColor)
                    ?.let { ColorStateList.valueOf(it) }
        } else {
            mBinding.clBcTabItemParent.setBackgroundResource(
                if (selectedPosition == position) R.drawable.bg_bc_tab_bar_middle_selected_item else R.drawable.bg_bc_tab_bar_middle_item
            )
            mBinding.clBcTabItemParent.backgroundTintList =
                (if (selectedPosition == position) selectedTabColor else unSelectedTabColor)
                    ?.let { ColorStateList.valueOf(it) }
        }

        // Replaced on each bind, so a recycled holder reports its current position and not the one
        // from its first bind.
        mBinding.clBcTabItemParent.setOnClickListener {
            onTabClicked(position)
        }

    }

}

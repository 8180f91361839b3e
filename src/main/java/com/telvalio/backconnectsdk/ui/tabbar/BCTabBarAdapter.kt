/*
 * Binds each tab text to a holder and keeps the current selection, redrawing every tab when one is
 * tapped.
 */
package com.telvalio.backconnectsdk.ui.tabbar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.telvalio.backconnectsdk.R
import com.telvalio.backconnectsdk.databinding.SingleBcTabBarItemBinding

class BCTabBarAdapter(
    private val tabsList: ArrayList<String>,
    private var selectedPosition:Int = 0,
    private val selectedTabColor:Int? = null,
    private val unSelectedTabColor:Int? = null,
    private val onTabSelectedListener:((Int) -> Unit)) :
    RecyclerView.Adapter<BCTabBarVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BCTabBarVH {
        val binding = DataBindingUtil.inflate<SingleBcTabBarItemBinding>(LayoutInflater.from(parent.context),R.layout.single_bc_tab_bar_item,parent,false)
        return BCTabBarVH(binding)
    }

    override fun getItemCount(): Int {
        return tabsList.size
    }

    override fun onBindViewHolder(holder: BCTabBarVH, position: Int) {
        // Example: with three tabs and tab 0 selected, tapping tab 2 sets selectedPosition to 2
        // and rebinds all rows. Tab 0 then shows its unselected start background and tab 2 its
        // selected end one, and 2 is reported. The selection is stored before the redraw so every
        // row sees it.
        holder.bind(tabsList.getOrNull(position),position,tabsList.size,selectedPosition,selectedTabColor,unSelectedTabColor,onTabClicked = {
            selectedPosition = it
            notifyDataSetChanged()
            onTabSelectedListener(selectedPosition)
        })
    }

}

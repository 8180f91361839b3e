/*
 * Feeds a list of strings to option rows, passing each row its position, the list size for the
 * separator rule and the shared tap callback.
 */
package com.telvalio.backconnectsdk.ui.optionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.telvalio.backconnectsdk.R
import com.telvalio.backconnectsdk.databinding.SingleBcOptionSheetDialogOptionItemBinding

/**
 * Keeps the caller's list by reference, so later binds read whatever that list holds at that time.
 */
class OptionsAdapter(private val options: ArrayList<String> = ArrayList(), private val onTapped:((position:Int)->Unit)):RecyclerView.Adapter<OptionSheetVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionSheetVH {
        val binding = DataBindingUtil.inflate<SingleBcOptionSheetDialogOptionItemBinding>(LayoutInflater.from(parent.context),R.layout.single_bc_option_sheet_dialog_option_item,parent,false)

        return OptionSheetVH(binding)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: OptionSheetVH, position: Int) {
        // getOrNull passes null instead of throwing if the position lies past the end of the list.
        holder.bind(options.getOrNull(position),position,options.size,onTapped)
    }

}

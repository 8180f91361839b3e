/*
 * Binds one option row: sets its text, shows the separator on every row but the last and forwards
 * taps with the row's position.
 */
package com.telvalio.backconnectsdk.ui.optionsheet

import androidx.recyclerview.widget.RecyclerView
import com.telvalio.backconnectsdk.databinding.SingleBcOptionSheetDialogOptionItemBinding
import com.telvalio.backconnectsdk.utils.hide
import com.telvalio.backconnectsdk.utils.show

class OptionSheetVH(private val binding: SingleBcOptionSheetDialogOptionItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item:String?,position:Int,totalSize:Int,onTapped:((position:Int)->Unit)){

        // Example: with totalSize 3, rows 0 and 1 show the separator and row 2 hides it.
        binding.option = item

        // The last option has no separator below it
        if (position == totalSize.minus(1)){
            binding.apply {
                vBcOptionSheetSeparator.hide()
            }
        }else {
            binding.apply {
                vBcOptionSheetSeparator.show()
            }
        }

        // Set again on each bind, so a recycled row reports its current position.
        binding.root.setOnClickListener {
            onTapped.invoke(position)
        }

    }

}

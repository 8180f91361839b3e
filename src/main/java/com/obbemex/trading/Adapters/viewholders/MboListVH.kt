/*
 * Holds one row of views that pairs a buy order with a sell order, each shown as three text
 * columns: order number, price and volume.
 */
package com.obbemex.trading.Adapters.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.obbemex.trading.Models.MBPMBOModel.Order
import com.obbemex.trading.databinding.MboListBinding

class MboListVH(val binding:MboListBinding) :RecyclerView.ViewHolder(binding.root){

    /**
     * Each side fills independently; a null order clears that side's views. position is
     * unused.
     */
    fun bind(buyOrder: Order?, sellOrder: Order?,position:Int){

        if(buyOrder != null){
            binding.tvBuyC1.text = buyOrder.orderNumber
            // price is a Double, so toString gives Kotlin's default form, such as 101.5 or 100.0,
            // not a fixed number of decimals.
            binding.tvBuyC2.text = buyOrder.price.toString()
            binding.tvBuyC3.text = buyOrder.volume.toString()
        } else {
            // RecyclerView reuses this holder for other rows, so without blanking, a row with no
            // buy order would keep the previous row's text.
            binding.tvBuyC1.text = ""
            binding.tvBuyC2.text = ""
            binding.tvBuyC3.text = ""
        }
        if(sellOrder != null){
            binding.tvSellC1.text = sellOrder.orderNumber
            binding.tvSellC2.text = sellOrder.price.toString()
            binding.tvSellC3.text = sellOrder.volume.toString()
        } else {
            binding.tvSellC1.text = ""
            binding.tvSellC2.text = ""
            binding.tvSellC3.text = ""
        }
    }
}

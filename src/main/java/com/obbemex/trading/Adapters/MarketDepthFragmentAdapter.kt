/*
 * Feeds a RecyclerView with a market-depth table where row N pairs the Nth buy order with the Nth
 * sell order of an MBOMBPResponse. setMBoResponse swaps the response and redraws every row.
 */
package com.obbemex.trading.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obbemex.trading.Adapters.viewholders.MboListVH
import com.obbemex.trading.Models.MBPMBOModel.MBOMBPResponse
import com.obbemex.trading.Models.MBPMBOModel.Order
import com.obbemex.trading.databinding.MboListBinding

class MarketDepthFragmentAdapter(
    private var response: MBOMBPResponse?
) : RecyclerView.Adapter<MboListVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MboListVH {
        val binding = MboListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MboListVH(binding)
    }

    fun setMBoResponse(response: MBOMBPResponse?) {
        this.response = response
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MboListVH, position: Int) {
        val buyOrder: Order? = response?.buyOrders?.getOrNull(position)
        val sellOrder: Order? = response?.sellOrders?.getOrNull(position)
        holder.bind(buyOrder, sellOrder, position)
    }

    /**
     * The row count follows the longer side: with 3 buy and 5 sell orders it is 5, and rows 3 and
     * 4 bind a null buy order. A null response gives 0 rows.
     */
    override fun getItemCount(): Int {
        val buyOrdersSize = response?.buyOrders?.size ?: 0
        val sellOrdersSize = response?.sellOrders?.size ?: 0
        return maxOf(buyOrdersSize, sellOrdersSize)
    }
}

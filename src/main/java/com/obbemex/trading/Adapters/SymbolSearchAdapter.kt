/*
 * Backs a list widget with searchable symbols, each shown in a one-line platform row as
 * symbol-market-exchange code, with a tap on the row reported to an ItemClick listener.
 * symbolsList is what getView shows and filter rewrites, while arraylist keeps the full set given
 * to the constructor. filter clears the shown list and refills it from that full copy before
 * notifying, so each query starts from the whole set rather than narrowing the previous result.
 */
package com.obbemex.trading.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.obbemex.trading.Adapters.listener.ItemClick
import com.obbemex.trading.Models.SymbolsModel.Symbol
import java.util.ArrayList
import java.util.Locale

class SymbolSearchAdapter(
    mContext: Context,
    symbolsList: List<Symbol>?,
    private val itemClick: ItemClick
) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    private var symbolsList: MutableList<Symbol> = symbolsList?.toMutableList() ?: mutableListOf()
    /**
     * Stays null when no list was given, and filter then always leaves the shown list empty.
     */
    private val arraylist: ArrayList<Symbol>? = symbolsList?.let { ArrayList(it) }

    override fun getCount(): Int {
        return symbolsList.size
    }

    override fun getItem(position: Int): Symbol {
        return symbolsList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder

        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
        }

        // Initialize ViewHolder
        if (convertView?.tag == null) {
            // A recycled row keeps its holder in the view tag, so findViewById runs once per
            // inflated row.
            holder = ViewHolder().apply {
                label = convertView?.findViewById(android.R.id.text1)
            }
            convertView?.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val symbol = symbolsList[position]

        holder.label?.text = "${symbol.symbol}-${symbol.market}-${symbol.exchangeCode}"

        // The listener is set again on every bind, so a recycled row reports the symbol at its
        // current position, not the one it first showed.
        holder.label?.setOnClickListener {
            itemClick.onItemClick(symbol)
        }

        return convertView!!
    }

    inner class ViewHolder {
        var label: TextView? = null
    }

    // Shows the symbols whose code starts with the upper-cased query, or all of them for an empty query
    fun filter(charText: String) {
        val text = charText.uppercase(Locale.getDefault())

        symbolsList.clear()

        if (text.isEmpty()) {
            arraylist?.let { symbolsList.addAll(it) }
        } else {
            arraylist?.forEach { item ->
                val symbol: String = item.symbol
                // The match is case-sensitive against the upper-cased query: the query "ab"
                // matches symbols starting with "AB" but not "Ab".
                if (symbol.startsWith(text)) {
                    symbolsList.add(item)
                }
            }
        }
        notifyDataSetChanged()
    }
}

/*
 * Shows a row of equal-width tabs built from a list of strings, inflated from its own layout
 * inside this frame. The constructor reads optional tint colours from XML attributes. Each
 * setTabOptionsList call replaces the tab texts and selection and rebuilds the grid and adapter.
 * Tab taps flow from the holder through the adapter to the listener set here.
 */
package com.telvalio.backconnectsdk.ui.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.telvalio.backconnectsdk.R
import com.telvalio.backconnectsdk.databinding.BcTabBarBinding

class BCTabBar : FrameLayout {

    /**
     * Only seeds each rebuilt adapter; taps change the adapter's own copy, not this field.
     */
    private var selectedPosition = 0
    private var tabList = ArrayList<String>()
    private val mContext: Context = this.context
    private var mBinding:BcTabBarBinding? = null
    private var mAdapter:BCTabBarAdapter? = null
    private var selectedTabColor:Int? = null
    private var unSelectedTabColor:Int? = null
    private var tabBackGroundColor:Int? = null
    private var onTabBarSelectedListener:((Int) -> Unit)? = null

    constructor(context: Context, attributeSet: AttributeSet?): super(context,attributeSet){

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.bc_tab_bar,this,true)

        if (attributeSet != null) {

            val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.BCTabBar)

            // With attributes present, both colours become non-null. Without attributes they stay
            // null and the holder leaves the drawables untinted.
            selectedTabColor = attributes.getColor(R.styleable.BCTabBar_selectedTabColor,-1)
            unSelectedTabColor = attributes.getColor(R.styleable.BCTabBar_unSelectedTabColor,-1)

            if (!isInEditMode) {
                // Builds an empty grid with one span until tabs are supplied.
                setViews()
                attributes.recycle()
            }

        }

    }

    private fun setViews() {
        mBinding?.rvBcTabBar?.apply {

            // One span per tab so all tabs sit in a single row
            layoutManager = GridLayoutManager(mContext,if (tabList.size == 0) 1 else tabList.size).apply{
                orientation = GridLayoutManager.VERTICAL
            }
        }

        mAdapter = BCTabBarAdapter(tabList,selectedPosition,selectedTabColor,unSelectedTabColor, onTabSelectedListener = {
            onTabBarSelectedListener?.invoke(it)
        })

        mBinding?.rvBcTabBar?.adapter = mAdapter
    }

    fun setTabOptionsList(list:ArrayList<String>,selectedPosition:Int){
        tabList.clear()
        tabList.addAll(list)
        this.selectedPosition = selectedPosition
        setViews()
    }

    fun setOnTabSelectedListener( onTabSelectedListener: (Int) -> Unit ){
        this.onTabBarSelectedListener = onTabSelectedListener
    }

}

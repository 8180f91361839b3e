/*
 * Shows a bottom sheet with a title, subtitle and list of string options, and reports a tapped
 * option or a cancel. newInstance packs the texts, options and peek height into the arguments;
 * onCreate reads them back, and onViewCreated fills the texts, applies the peek height and builds
 * the adapter. A tap reports the position and text, then dismisses the sheet.
 */
package com.telvalio.backconnectsdk.ui.optionsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvalio.backconnectsdk.R
import com.telvalio.backconnectsdk.databinding.FragmentOptionSheetDialogBinding

class OptionSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Shared with the adapter by reference; updateList edits it in place and then rebuilds the
     * adapter.
     */
    private var optionsList = ArrayList<String>()
    private var title = ""
    private var subTitle = ""
    private lateinit var mBinding: FragmentOptionSheetDialogBinding
    private lateinit var adapter: OptionsAdapter
    private var itemTapped: ((position: Int, item: String) -> Unit)? = null
    private var onCancelled: (() -> Unit)? = null
    private var peekHeight:Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString with a default also falls back on a stored null, so newInstance(title =
            // null) still shows the default title.
            title = it.getString("title", "Choose Option")
            subTitle = it.getString("subTitle", "tap on one of the below options")
            optionsList = it.getStringArrayList("options") ?: ArrayList()
            peekHeight = it.getInt("peekHeight",0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_option_sheet_dialog,
            container,
            false
        )
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.tvTitle.text = title
        mBinding.tvSubTitle.text = subTitle
        // newInstance(peekHeight = null) stores 0, which this skips, so the sheet keeps its own
        // peek height.
        peekHeight?.takeIf { it > 0 }?.let { (dialog as? BottomSheetDialog)?.behavior?.peekHeight = it }

        initAdapter()

    }

    private fun initAdapter() {

        adapter = OptionsAdapter(optionsList) {
            // A position past the end of the list reports an empty string instead of throwing.
            itemTapped?.invoke(it,optionsList.getOrNull(it) ?: "")
            dismiss()
        }

        mBinding.rvOptions.adapter = adapter
    }

    fun setSelectedItemListener(itemTapped: (position: Int, item: String) -> Unit) {
        this.itemTapped = itemTapped
    }

    fun setOnCancelListener(onCancel: () -> Unit) {
        this.onCancelled = onCancel
    }

    /**
     * Runs when the dialog is cancelled, such as by a back press or an outside touch, and not on
     * the dismiss after a tap.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelled?.invoke()
    }

    fun updateList(updatedOptionsList:ArrayList<String>){
        // Copied before clearing, so passing the fragment's own list does not leave it empty.
        val newItems = ArrayList(updatedOptionsList)
        optionsList.clear()
        optionsList.addAll(newItems)
        // Needs mBinding, so call this only after onCreateView has run.
        initAdapter()
    }

    companion object {

        @JvmStatic
        fun newInstance(title: String? = null, subTitle: String? = null, options: ArrayList<String>, peekHeight: Int? = 0) =
            OptionSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("subTitle", subTitle)
                    putStringArrayList("options", options)
                    putInt("peekHeight", peekHeight ?: 0)
                }
            }
    }

}

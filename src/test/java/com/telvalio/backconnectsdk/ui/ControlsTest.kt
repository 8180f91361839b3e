/*
 * Exercises two SDK controls inside a bare AppCompatActivity under Robolectric: the option bottom
 * sheet and the tab bar. Each test builds the control, then idles the main looper so the queued
 * fragment transaction and RecyclerView layout actually run. It then reads the texts of the
 * rendered rows, clicks one row and checks what the listener received, along with the visible
 * effect: the sheet is removed, or the tapped tab's text color changes.
 */
package com.telvalio.backconnectsdk.ui

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvalio.backconnectsdk.R
import com.telvalio.backconnectsdk.ui.optionsheet.OptionSheetDialogFragment
import com.telvalio.backconnectsdk.ui.tabbar.BCTabBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ControlsTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own activity that setup()
     * has moved through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Work posted to Robolectric's paused main looper runs only when idled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * childCount counts only the rows currently attached, not every adapter item.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).requireViewById<TextView>(id).text.toString() }

    @Test
    fun optionSheetShowsItsTextsAndReportsThePickedOption() {
        val sheet = OptionSheetDialogFragment.newInstance("Order type", "Tap the type of the order",
            arrayListOf("LIMIT", "MARKET", "STOP LOSS"), peekHeight = 320)
        var picked: Pair<Int, String>? = null
        sheet.setSelectedItemListener { position, item -> picked = position to item }
        sheet.show(activity.supportFragmentManager, "options")
        // show only commits a fragment transaction, so the view exists only after idling.
        idle()

        val view = sheet.requireView()
        assertEquals("Order type", view.requireViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Tap the type of the order", view.requireViewById<TextView>(R.id.tv_sub_title).text.toString())
        // The peekHeight given to newInstance must reach the dialog's bottom-sheet behavior.
        assertEquals(320, (sheet.dialog as BottomSheetDialog).behavior.peekHeight)
        val options = view.requireViewById<RecyclerView>(R.id.rv_options)
        assertEquals(listOf("LIMIT", "MARKET", "STOP LOSS"),
            (0 until options.childCount).map { ((options.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() })

        // Row 1 is "MARKET", so the listener should receive the pair 1 to "MARKET".
        options.getChildAt(1).performClick()
        idle()
        assertEquals(1 to "MARKET", picked)
        // isAdded being false means picking an option also removed the sheet.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun tabBarShowsItsTabsAndReportsTheTappedOne() {
        val tabBar = BCTabBar(activity, null)
        activity.setContentView(tabBar)
        tabBar.setTabOptionsList(arrayListOf("Buy", "Sell", "Orders"), 0)
        var tapped = -1
        tabBar.setOnTabSelectedListener { tapped = it }
        // Idling lets the RecyclerView lay out its three rows before they are read.
        idle()

        val tabs = tabBar.requireViewById<RecyclerView>(R.id.rv_bc_tab_bar)
        assertEquals(listOf("Buy", "Sell", "Orders"), tabs.texts(R.id.tv_tab_text_item))
        tabs.getChildAt(2).performClick()
        idle()
        assertEquals(2, tapped)
        val white = activity.getColor(R.color.white)
        // After tab 2 is tapped, its text is white while tab 0's is not, so the highlight moved
        // with the tap.
        assertEquals(white, tabs.getChildAt(2).requireViewById<TextView>(R.id.tv_tab_text_item).currentTextColor)
        assertFalse(white == tabs.getChildAt(0).requireViewById<TextView>(R.id.tv_tab_text_item).currentTextColor)
    }
}

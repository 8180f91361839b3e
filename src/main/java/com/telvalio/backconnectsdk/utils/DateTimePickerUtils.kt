/*
 * Opens the platform date picker filled with a given date, or with today's date by default, and
 * can disable days before or after the current moment. The picker's zero-based month is turned
 * into a one-based month before the callback, which receives day, month and year in that order.
 */
package com.telvalio.backconnectsdk.utils

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

object DateTimePickerUtils {
    /**
     * Default arguments are evaluated on each call, so they pick up the current date;
     * preSelectedMonth is zero-based like Calendar.MONTH.
     */
    fun showDatePicker(
        context: Context?, onDateSelected: (Int, Int, Int) -> Unit,
        disablePastDateSelection: Boolean = false,
        disableFutureDateSelection: Boolean = false,
        preSelectedDate: Int = Calendar.getInstance().get(
            Calendar.DAY_OF_MONTH
        ),
        preSelectedMonth: Int = Calendar.getInstance().get(
            Calendar.MONTH
        ),
        preSelectedYear: Int = Calendar.getInstance().get(
            Calendar.YEAR
        )
    ) {
        if (context == null) return
        val dialog = DatePickerDialog(
            context, { view, year, month, dayOfMonth ->
                val monthOfYear = month + 1
                onDateSelected.invoke(dayOfMonth, monthOfYear, year)
            }, preSelectedYear, preSelectedMonth, preSelectedDate
        )
        if (disablePastDateSelection) {
            // The minimum is the current moment, not the start of the day, so today stays
            // selectable while earlier days are disabled.
            dialog.datePicker.minDate = Calendar.getInstance().timeInMillis
        }
        if (disableFutureDateSelection) {
            dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        }
        if (!dialog.isShowing) dialog.show()
    }
}

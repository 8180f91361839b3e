/*
 * One cash book entry as Gson reads it, with balance, debit and credit kept as strings;
 * formattedDate turns its day/month/year date into readable text.
 */
package com.telvalio.backconnectsdk.models.cashbook

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.StringTokenizer

open class CashInfoItem {
    @Expose
    @SerializedName("runningBalance")
    var runningBalance: String? = null
    @Expose
    @SerializedName("transDate")
    var transDate: String? = null
    @Expose
    @SerializedName("index")
    var index: Int? = null
    @Expose
    @SerializedName("debit")
    var debit: String? = null
    @Expose
    @SerializedName("credit")
    var credit: String? = null
    @Expose
    @SerializedName("description")
    var description: String? = null

    /**
     * Sets the parsed day, month and year on a current-time Calendar, so "05/03/2021" gives "March
     * 05, 2021" in an English default locale.
     */
    fun formattedDate(): String? {
        try {
            if (transDate != null && transDate!!.contains("/")) {
                val cal = Calendar.getInstance()
                val tokens = StringTokenizer(transDate, "/")
                val sDay = tokens.nextToken()
                cal[Calendar.DAY_OF_MONTH] = sDay.toInt()
                val sMonth = tokens.nextToken()
                // Calendar months are zero-based, so "03" becomes 2, which is March.
                cal[Calendar.MONTH] = sMonth.toInt() - 1
                val sYear = tokens.nextToken()
                cal[Calendar.YEAR] = sYear.toInt()

                val formatted: String =
                    SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(cal.time)
                return formatted

            } else {
                 // A null or slash-free date gives this fixed text instead of null.
                 return "Date: N/A"
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Fewer than three parts or a non-numeric part lands here and returns the raw string.
            return transDate
        }
    }
}

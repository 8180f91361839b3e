/*
 * Provides extension helpers that validate email text, decode Base64 images, map month
 * abbreviations to indexes, parse and format amounts, and read typed lists from JSON replies. The
 * numeric helpers chain together. intoDouble and intoFloat strip spaces and commas and round to
 * two places. precise splits the plain decimal text and regroups its integer part through
 * commaFormat in the device locale. The list readers parse the JSON, check isSuccess, then hand
 * the response array to Gson.
 */
package com.telvalio.backconnectsdk.utils

import android.graphics.Bitmap
import android.util.Base64
import android.util.Patterns
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.telvalio.backconnectsdk.models.exchange.Exchange
import com.telvalio.backconnectsdk.models.market.MarketSymbol
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Null or empty input is rejected before the Android email pattern runs.
 */
fun String?.isValidEmail() =
    !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this.orEmpty()).matches()

/**
 * Results arrive through the callback. On null, empty or undecodable input the bitmap is null and
 * the message is set. A null bitmap returned by decodeByteArray is passed on with a null message.
 */
fun String?.base64ToBitmap(asBitmap: (Bitmap?, msg: String?) -> Unit) {
    if (isNullOrEmpty()) {
        asBitmap(null, "Invalid Base64 String")
        return
    }
    try {
        // Flag 0 is Base64.DEFAULT; malformed input makes decode throw, and the catch below
        // handles it.
        val decodedBytes = Base64.decode(this, 0)
        val bitmap =
            BitmapFactoryInstrumentation.decodeByteArray(
                decodedBytes, 0, decodedBytes.size
            )
        asBitmap(bitmap, null)
    } catch (e: Exception) {
        e.printStackTrace()
        asBitmap(null, "Invalid Base64 String")
    }
}

/**
 * Returns a zero-based index, so jan is 0. Null or unknown text also returns 0, which cannot be
 * told apart from January.
 */
fun String?.monthNameToInt(): Int {
    return when (this.orEmpty().lowercase()) {
        "jan" -> 0
        "feb" -> 1
        "mar" -> 2
        "apr" -> 3
        "may" -> 4
        "jun" -> 5
        "jul" -> 6
        "aug" -> 7
        "sep" -> 8
        "oct" -> 9
        "nov" -> 10
        "dec" -> 11
        else -> 0
    }
}

/**
 * Decimals are cut, not rounded. For 1234.567 the plain text is "1234.567", the decimals become
 * "56" and the integer part "1234" becomes "1,234" in an English locale, giving "1,234.56". For
 * 2.5 the decimals "5" are padded to "50".
 */
fun Double.precise(): String {
    return try {
        val plain = BigDecimal.valueOf(this).toPlainString()
        if (plain.contains(".")) {
            val decimalStr = plain.split(".").getOrNull(1).orEmpty().take(2).let {
                if (it.length < 2)
                    it + "0"
                else
                    it
            }
            "${plain.split(".").getOrNull(0).orEmpty().intoDouble().commaFormat()}.${decimalStr}"
        } else {
            "${this.commaFormat()}.00"
        }
    } catch (e: Exception) {
        e.printStackTrace()
        this.toString()
    }
}

fun Float.precise(): String {
    return try {
        // Building from toString uses the float's shortest text, so a value like 0.1f does not
        // pick up the extra digits of its double widening.
        val plain = BigDecimal(this.toString()).toPlainString()
        if (plain.contains(".")) {
            val decimalStr = plain.split(".").getOrNull(1).orEmpty().take(2).let {
                if (it.length < 2)
                    it + "0"
                else
                    it
            }
            "${plain.split(".").getOrNull(0).orEmpty().intoFloat().commaFormat()}.${decimalStr}"
        } else {
            "${this.commaFormat()}.00"
        }
    } catch (e: Exception) {
        e.printStackTrace()
        this.toString()
    }
}

/**
 * Grouping commas and spaces are removed before parsing, so "1,234.567" becomes 1234.57.
 * Unparseable text gives 0.0.
 */
fun String?.intoDouble(): Double {
    var value = 0.0
    if (!isNullOrEmpty()) {
        value = this
            .replace(" ", "")
            .replace(",", "")
            .trim()
            .toDoubleOrNull() ?: 0.0
        value = value.round()
    }
    return value
}

fun String?.intoFloat(): Float {
    var value = 0f
    if (!isNullOrEmpty()) {
        value = this
            .replace(" ", "")
            .replace(",", "")
            .trim()
            .toFloatOrNull() ?: 0f
        value = value.round()
    }
    return value
}

/**
 * Rounds by formatting the value to text with the given number of places and parsing it back. For
 * example, 1234.567 formats as "1234.57". Null or a failure yields 0.0.
 */
fun Double?.round(decimalPlaces: Int = 2): Double {
    return try {
        // Locale.ROOT keeps '.' as the decimal separator so the result parses back
        String.format(Locale.ROOT, "%.${decimalPlaces}f", this ?: 0.0).toDoubleOrNull() ?: 0.0
    } catch (e: Exception) {
        e.printStackTrace()
        0.0
    }
}

fun Float?.round(decimalPlaces: Int = 2): Float {
    return try {
        // Locale.ROOT keeps '.' as the decimal separator so the result parses back
        String.format(Locale.ROOT, "%.${decimalPlaces}f", this ?: 0.0).toFloatOrNull() ?: 0f
    } catch (e: Exception) {
        e.printStackTrace()
        0f
    }
}

/**
 * Groups digits by the device locale. NumberFormat keeps at most three fraction digits by default,
 * so 1234.5678 prints "1,234.568" in an English locale. Null prints "0".
 */
fun Double?.commaFormat(): String {
    return this?.let {
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(it)
    } ?: "0"
}

fun Float?.commaFormat(): String {
    return this?.let {
        "${NumberFormat.getNumberInstance(Locale.getDefault()).format(it)}"
    } ?: "0"
}

fun Int?.commaFormat(): String {
    return this?.let {
        NumberFormat.getNumberInstance(Locale.getDefault()).format(it)
    } ?: "0"
}

/**
 * Gson throws on malformed text, and asJsonObject throws when the root is not an object. Neither
 * is caught here, so the exception reaches callers.
 */
fun String?.parseJsonObject(): JsonObject? {
    if (this.isNullOrEmpty()) return null
    return JsonParser.parseString(this).asJsonObject
}

/**
 * True only when the first character, in either case, is V.
 */
fun String?.isVTSLogin(): Boolean {
    if (this.isNullOrEmpty()) return false
    val firstChar = this.uppercase().getOrNull(0)
    return firstChar == 'V'
}

/**
 * Expects an object whose "response" holds an "exchanges" array and that passes isSuccess. A
 * missing part or an empty array gives an empty list.
 */
fun String?.getExchangesList(): List<Exchange> {
    if (this == null) return emptyList()
    val decodedValue = this.parseJsonObject()
    if (!decodedValue.isSuccess()) return emptyList()

    val exchanges = if (decodedValue?.getAsJsonObject("response")
            ?.getAsJsonArray("exchanges") != null
    ) {
        decodedValue.getAsJsonObject("response").getAsJsonArray("exchanges")
    } else {
        null
    }

    if (exchanges == null || exchanges.isEmpty()) return emptyList()

    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Exchange
    // objects rather than maps.
    val type = object : TypeToken<List<Exchange>>() {}.type
    return try {
        // Mapping errors return an empty list, unlike parse errors from parseJsonObject, which
        // propagate.
        GsonInstrumentation.fromJson<List<Exchange>?>(Gson(), exchanges, type).orEmpty()
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}

/**
 * Follows the same steps as getExchangesList but reads the "symbols" array into MarketSymbol
 * objects.
 */
fun String?.getMarketSymbolsList(): List<MarketSymbol> {
    if (this == null) return emptyList()
    val decodedValue = this.parseJsonObject()
    if (!decodedValue.isSuccess()) return emptyList()

    val exchanges = if (decodedValue?.getAsJsonObject("response")
            ?.getAsJsonArray("symbols") != null
    ) {
        decodedValue.getAsJsonObject("response").getAsJsonArray("symbols")
    } else {
        null
    }

    if (exchanges == null || exchanges.isEmpty()) return emptyList()

    val type = object : TypeToken<List<MarketSymbol>>() {}.type
    return try {
        GsonInstrumentation.fromJson<List<MarketSymbol>?>(Gson(), exchanges, type).orEmpty()
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}

/*
 * Extension functions on nullable text widgets that read trimmed text (null counts as empty),
 * derive date-picker defaults from "d/m/y" text, install character-blocking input filters and
 * forward edits as strings. getData feeds the emptiness checks, the email check and the three
 * preFilled functions, so a null view behaves like blank text.
 */
package com.telvalio.backconnectsdk.utils

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import java.util.Calendar

/**
 * A null view or null text gives "", so callers never get null, and surrounding whitespace is
 * dropped.
 */
fun EditText?.getData() = this?.text?.toString()?.trim() ?: ""
fun AutoCompleteTextView?.getData() = this?.text?.toString()?.trim() ?: ""
fun TextView?.getData() = this?.text?.toString()?.trim() ?: ""
fun EditText?.isEmpty(): Boolean {
    if (this == null) return true
    return getData().isEmpty()
}

fun TextView?.isEmpty(): Boolean {
    if (this == null) return true
    return getData().isEmpty()
}

fun EditText?.isNotEmpty(): Boolean {
    if (this == null) return false
    return getData().isNotEmpty()
}

/**
 * Short-circuits, so the String email check only runs on non-blank text.
 */
fun EditText?.isValidEmail() = isNotEmpty() && getData().isValidEmail()

fun TextView?.preFilledDay(): Int {
    var day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    if (!isEmpty()) {
        val text = getData()
        if (text.contains("/")) {
            // "05/03/2024" gives 5; text without "/" or a non-numeric first part keeps today's
            // day.
            text.split("/").firstOrNull()?.toIntOrNull()?.let { day = it }
        }
    }
    return day
}

fun TextView?.preFilledMonth(): Int {
    var month = Calendar.getInstance().get(Calendar.MONTH)
    if (!isEmpty()) {
        val text = getData()
        if (text.contains("/")) {
            // Calendar.MONTH is zero-based, so "05/03/2024" gives 2; the fallback is already
            // zero-based and is not adjusted.
            text.split("/").getOrNull(1)?.toIntOrNull()?.let { month = it - 1 }
            return month
        }
    }
    return month
}

fun TextView?.preFilledYear(): Int {
    var year = Calendar.getInstance().get(Calendar.YEAR)
    if (!isEmpty()) {
        val text = getData()
        if (text.contains("/")) {
            // "05/03/2024" gives 2024; "05/03" keeps the current year.
            text.split("/").getOrNull(2)?.toIntOrNull()?.let { year = it }
        }
    }
    return year
}

fun TextView?.setIbanCharacterFilter() {
    val list = listOf("'", "\"", "\\", "\\\\")
    // The whole inserted chunk is compared to the list, so a single typed quote is dropped (""
    // result), while pasted text like "a'" is kept (null result).
    val invalidCharFilter = InputFilter { source, _, _, _, _, _ ->
        if (source?.let { list.contains("$it") } == true) {
            return@InputFilter ""
        }
        null
    }

    // Assigning a new array replaces every filter already set on the view.
    this?.filters = arrayOf(invalidCharFilter)
}

fun TextView?.setNameCharacterFilter() {
    val list = listOf(
        "'",
        "\"",
        "\\",
        "\\\\",
        "/",
        "-",
        "(",
        ")",
        ":",
        ";",
        "%",
        "$",
        "#",
        "@",
        "^",
        "*",
        "!",
        "`",
        "~",
        "_",
        "+",
        "{",
        "}",
        "[",
        "]",
        "<",
        ">",
        ",",
        "?"
    )
    val invalidCharFilter = InputFilter { source, _, _, _, _, _ ->
        if (source?.let { list.contains("$it") } == true) {
            return@InputFilter ""
        }
        null
    }

    this?.filters = arrayOf(invalidCharFilter)
}

fun TextView?.setAddressCharacterFilter() {
    val list = listOf(",", "*", "#", "/", ".")
    val invalidCharFilter = InputFilter { source, _, _, _, _, _ ->
        if (source?.let { list.contains("$it") } == true) {
            return@InputFilter ""
        }
        null
    }

    this?.filters = arrayOf(invalidCharFilter)
}

fun EditText?.initWatcher(textChanged: (String) -> Unit) {
    // Each call adds another listener, so calling it twice invokes the callback twice per edit.
    this?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            textChanged.invoke(p0?.toString() ?: "")
        }
    })
}

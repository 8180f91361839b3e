package com.telvalio.backconnectsdk.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.text.util.Linkify
import android.util.Base64
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.navigation.Navigation
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Util {

    private val TAG = Util::class.java.simpleName

    @JvmField
    var logOutString: String = ""

    @JvmField
    var logOut: Boolean = false

    /**
     * toInt truncates: 3 dp at density 2.625 is 7.875, which becomes 7 px.
     */
    fun dp2px(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    /**
     * Values are pixels. Views whose params do not support margins are left untouched.
     */
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    @JvmStatic
    fun hideKeyboard(context: Activity) {
        val view = context.currentFocus
        if (view != null) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun performMainNavigation(activity: Activity?, navViewId: Int, fragmentId: Int) {
        // activity must be non-null; the !! throws otherwise.
        Navigation.findNavController(activity!!, navViewId).navigate(fragmentId)
    }

    fun performHelpNavigation(activity: Activity?, navViewId: Int, fragmentId: Int) {
        Navigation.findNavController(activity!!, navViewId).navigate(fragmentId)
    }

    /**
     * Non-numeric input throws NumberFormatException. "1234567.5" becomes "1,234,567.50", and 0.5
     * becomes ".50" because the integer part is optional. Separators follow the default locale.
     */
    fun getFormattedAmount(amount: String): String {
        val formatter = DecimalFormat("#,###,###,###.00")
        return formatter.format(amount.toDouble())
    }

    fun getEncodedImage(bm: Bitmap?): String {
        val baos = ByteArrayOutputStream()
        // A null bitmap encodes zero bytes. The quality argument has no effect for lossless PNG.
        bm?.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val bytes = baos.toByteArray()
        // DEFAULT wraps output lines every 76 characters.
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    fun getDecodedImage(encoded: String): Bitmap? {
        var decodedByte: Bitmap? = null
        try {
            val decodedString = Base64.decode(encoded, Base64.DEFAULT)
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true // Only get dimensions
            }
            BitmapFactory.decodeByteArray(
                decodedString,
                0,
                decodedString.size,
                options
            )
            // Bounds-only pass first, so the full image is never allocated. For a 2000x1500 source
            // this yields 2 and a 1000x750 bitmap.
            options.inSampleSize = calculateInSampleSize(options, 500, 500) // Downsample toward 500x500
            options.inJustDecodeBounds = false
            decodedByte = BitmapFactory.decodeByteArray(
                decodedString,
                0,
                decodedString.size,
                options
            )
        } catch (e: Exception) {
        }
        return decodedByte
    }

    /**
     * Function to calculate the inSampleSize value for BitmapFactory.Options.
     * It determines the scaling factor required to load the image at a lower resolution.
     * The goal is to reduce memory usage when decoding images.
     *
     * @param options The BitmapFactory.Options object containing image dimensions.
     * @param reqWidth The requested image width (target size).
     * @param reqHeight The requested image height (target size).
     * @return The calculated inSampleSize value (power of 2, to downscale the image).
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        // Get the original height and width of the image
        val height: Int = options.outHeight
        val width: Int = options.outWidth
        var inSampleSize = 1

        // Calculate the sample size if the image is larger than the requested size
        if (height > reqHeight || width > reqWidth) {

            // Calculate half width and half height
            val halfWidth: Int = width / 2
            val halfHeight: Int = height / 2

            // Determine the biggest inSampleSize value (power of 2) that keeps both
            // half height and half width at least the requested height and width
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Function to save a Bitmap to the internal storage as a PNG file.
     * This function writes the image to the app's private storage directory.
     *
     * @param bitmap The Bitmap to be saved.
     * @param filename The filename to save the image as.
     * @param context The application context to access internal storage.
     * @return The absolute file path of the saved image.
     */
    @Throws(IOException::class)
    fun saveBitmapToFile(bitmap: Bitmap, filename: String, context: Context): String {

        // Create a file reference in the app's internal storage directory
        val file = File(context.filesDir, filename)

        // Open an output stream and write the bitmap as PNG
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }

        // Return the file path
        return file.absolutePath
    }

    /**
     * Function to load a Bitmap from a saved file path.
     * This function retrieves an image from the specified file path.
     *
     * @param filePath The file path to load the image from.
     * @return The loaded Bitmap object, or null if loading fails.
     */
    fun loadBitmapFromFile(filePath: String): Bitmap? =
        try {
            // Decode the file as a bitmap
            BitmapFactory.decodeFile(filePath)
        } catch (e: Exception) {
            null // Return null if an error occurs
        }

    fun sendEmail(mContext: Context, addresses: Array<String>, subject: String?, body: String?) {

        try {
            val emailIntentGmail = Intent(Intent.ACTION_VIEW)
            emailIntentGmail.type = "plain/text"
            emailIntentGmail.data = Uri.parse(TextUtils.join(",", addresses)) // to emails

            // Targets the Gmail compose screen directly; if it is absent, startActivity throws and
            // the catch falls back to a generic send.
            emailIntentGmail.setClassName(
                "com.google.android.gm", "com.google.android.gm.ComposeActivityGmail"
            );
            emailIntentGmail.putExtra(Intent.EXTRA_EMAIL, addresses);

            subject?.let {
                emailIntentGmail.putExtra(Intent.EXTRA_SUBJECT, it);
            }
            body?.let {
                emailIntentGmail.putExtra(Intent.EXTRA_TEXT, it); // Body of the content
            }

            mContext.startActivity(emailIntentGmail);

        } catch (e: Exception) {

            val emailIntent = Intent(Intent.ACTION_SEND);
            emailIntent.setType("*/*");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses); // A String[] of email addresses.
            subject?.let {
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, it);
            }
            body?.let {
                emailIntent.putExtra(Intent.EXTRA_TEXT, it); // Body of the content
            }
            // When no app can handle the intent, nothing is shown and no error is raised.
            if (emailIntent.resolveActivity(mContext.packageManager) != null) {
                mContext.startActivity(emailIntent);
            }
        }

    }

    fun sendEmailWithAttachments(
        mContext: Context,
        addresses: Array<String>,
        subject: String?,
        body: String?,
        attachments: ArrayList<Uri?>
    ) {
        // An empty list sends nothing.
        if (attachments.isNotEmpty()) {
            val mListAttachments = ArrayList<Uri?>()
            // This authority must match the FileProvider declared for the app. getUriForFile
            // throws IllegalArgumentException for files outside its configured paths.
            val packageName: String = mContext.packageName + ".provider"
            for (attachment in attachments) {
                mListAttachments.add(
                    FileProvider.getUriForFile(
                        mContext, packageName, File(
                            attachment?.path
                        )
                    )
                )
            }

            val email = createEmailIntent(mListAttachments, addresses, subject, body);
            // A chooser lets the user pick the mail app each time.
            mContext.startActivity(Intent.createChooser(email, "Send email..."))
        }
    }

    private fun createEmailIntent(
        mListAttachments: ArrayList<Uri?>, addresses: Array<String>, subject: String?, body: String?
    ): Intent {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.setType("vnd.android.cursor.dir/email");
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mListAttachments);
        return intent
    }

    fun gotoWhatsApp(
        ctx: Context,
        activity: Activity?
    ) {
        // The business app is checked first, so it wins when both are installed.
        if (isAppInstalled(ctx, "com.whatsapp.w4b")) {
            openWhatsApp(
                "+00 000 000 0000",
                "com.whatsapp.w4b",
                ctx,
                activity
            ) //FOR WHATSAPP BUSINESS
        } else if (isAppInstalled(ctx, "com.whatsapp")) {
            openWhatsApp(
                "+00 000 000 0000",
                "com.whatsapp",
                ctx,
                activity
            ) //FOR WHATSAPP NORMAL
        } else {
            Toast.makeText(activity, "WhatsApp is not installed", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * On Android 11 and later, packages not declared in the manifest's queries element look
     * uninstalled here.
     */
    private fun isAppInstalled(ctx: Context, packageName: String): Boolean {
        val pm = ctx.packageManager
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    private fun openWhatsApp(
        numero: String,
        pkg: String,
        ctx: Context,
        activity: Activity?
    ) {
        // With a null activity no package manager is available, so nothing is launched.
        val pm: PackageManager? = activity?.packageManager
        val whatsappIntent = Intent(Intent.ACTION_VIEW)
        try {
            val url = "https://api.whatsapp.com/send?phone=$numero&text=Hi"
            // Pinning the package keeps the link from opening in a browser or the other WhatsApp
            // variant.
            whatsappIntent.setPackage(pkg)
            whatsappIntent.data = Uri.parse(url)

            if (pm?.let { whatsappIntent.resolveActivity(it) } != null) {
                ctx.startActivity(whatsappIntent)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /** Makes the web addresses, e-mail addresses and phone numbers in the text tappable. */
    @JvmStatic
    fun linkify(textView: TextView) {
        Linkify.addLinks(textView, Linkify.ALL)
    }

    fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    fun saveImageToStorage(context: Context, bitmap: Bitmap): String {

        // Names have one-second resolution, so two saves in the same second write to the same
        // file.
        val SDF = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val timeStamp: String = SDF.format(Date())
        val name = "JPEG_" + timeStamp + ".jpg"


        val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        try {
            val file = File(directory, name)
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            return file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            // Callers get an empty path when writing fails.
            return ""
        }

    }

    @Throws(ParseException::class)
    fun convertDate(date: String?): String? {
        // Null or empty input gives "", while unparseable text throws ParseException.
        if (date == null || date.isEmpty()) return ""
        // Both formats use the default locale and time zone and parse leniently, so out-of-range
        // fields roll over instead of failing.
        val inputFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        val outputFormat: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
        val inputDate: Date? = inputFormat.parse(date)
        return inputDate?.let { outputFormat.format(it) }
    }

}

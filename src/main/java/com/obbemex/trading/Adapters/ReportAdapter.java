/*
 * Lists reports in a RecyclerView, each row with a title, a date and two actions. Preview logs an
 * analytics event and opens the report URL in a PdfViewFragment in place of the current content,
 * adding a back-stack entry; download logs another event and hands the URL to the system
 * DownloadManager. Before a download on versions below Android 10, CheckPermission checks storage
 * write access and, through reqPermission, either asks the system for it or shows a dialog
 * pointing to the app's settings. Both paths need the adapter's context to be the hosting
 * activity.
 */
package com.obbemex.trading.Adapters;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obbemex.trading.Fragments.PdfViewFragment;
import com.obbemex.trading.Models.RoportsModel.ReportModelClass;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.HSnackBar;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {

    List<ReportModelClass> list;
    /**
     * Used for analytics, toasts, system services and fragment transactions, and cast to
     * AppCompatActivity and Activity, so it must be such an activity.
     */
    Context context;

    public ReportAdapter(Context context, List<ReportModelClass> list) {
        this.context = context;
        this.list = list;


    }


    @NonNull
    @Override
    public ReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ReportAdapter.ViewHolder holder, int position) {

        // Final so both click listeners can use the item bound to this row; each bind attaches
        // fresh listeners for the new item.
        final ReportModelClass item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.date.setText(item.getDate());

        holder.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null URL only shows a toast instead of opening the viewer.
                if (item.getUrl() != null) {
                    Bundle params = new Bundle();

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    mFirebaseAnalytics.logEvent("report_file_view", null);

                    Bundle bundle = new Bundle();

                    // The report URL is passed to the viewer under the key "pdf".
                    bundle.putString("pdf", item.getUrl());
                    Fragment fmnt = new PdfViewFragment();
                    FragmentManager fragmentManager;
                    // Throws ClassCastException if the context is not an AppCompatActivity.
                    fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fmnt.setArguments(bundle);
                    // Replaces whatever fragment fills flContent; the back-stack entry lets Back
                    // return to the previous screen.
                    fragmentTransaction.replace(R.id.flContent, fmnt);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                } else
                    Toast.makeText(context, "File is Empty", Toast.LENGTH_SHORT).show();
            }
        });

        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // From Android 10 the permission check is skipped; below that, a missing
                // permission starts a request and this tap only shows the snackbar, so the user
                // taps again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        || CheckPermission("Storage", Manifest.permission.WRITE_EXTERNAL_STORAGE, context, 101)) {
                    try {


                        // A null URL does nothing here, with no message shown.
                        if (item.getUrl() != null) {
                            Bundle params = new Bundle();

                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            mFirebaseAnalytics.logEvent("report_file_download", null);


                            // The URL is queued with the system download service, and the
                            // notification bar shows progress and completion.
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.getUrl()));
                            request.setDescription("Selected Report is being downloaded");//appears the same in Notification bar while downloading
                            request.allowScanningByMediaScanner();
                            request.setTitle("Downloading Report");
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            // Saves into the app's own external files directory, under Downloads,
                            // using the report title as the file name.
                            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, item.getTitle());
                            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            // enqueue only queues the request, so the snackbar below reports the
                            // start, not completion.
                            manager.enqueue(request);

                            Log.d("report", "saved: ");
                            HSnackBar.showMsg(holder.root, "Download start");
                        }


                    } catch (Exception ex) {
                        // Failures are logged and the user is told the download could not start.
                        Log.d("report", "exception: " + ex.getMessage());
                        HSnackBar.showMsg(holder.root, "Download failed");
                    }

                } else {
                    HSnackBar.showMsg(holder.root, "Please give Permission to save file");
                }

            }
        });
    }

    /**
     * Returns true if the permission is already granted; otherwise it starts a request through
     * reqPermission and returns false at once, before the user answers. code is the request code
     * handed to the activity's permission callback.
     */
    public static boolean CheckPermission(String reason, String perm, Context context, int code) {
        if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
            reqPermission(perm, context, code, reason);
            return false;
        } else {
            return true;
        }
    }


    public static void reqPermission(final String permission, final Context mContext, int code, final String Message) {
        // When no rationale is due, the system permission dialog is requested directly; otherwise
        // a custom dialog explains where to grant access in settings.
        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission)) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{permission}, code);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // Not cancelable and has only a Settings button, so pressing it is the only way to
            // close the dialog.
            builder.setCancelable(false);
            builder.setTitle("Permission");
            builder.setMessage("You needs to Grant Access " + Message + " From Settings >> AppInfo >> Permissions For Using Application");
            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                    try {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens the system details page for the package named here, which must
                        // match the app's own package.
                        intent.setData(Uri.parse("package:" + "com.obbemex.trading"));
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException anotfe) {
                        Toast.makeText(mContext, "You need to Grant Access " + Message + " From Settings >> AppInfo >> Permissions For Using Application", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views; root anchors the snackbars from the download action.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, detail, date, preview, download;
        ImageView image;
        RelativeLayout root;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            detail = view.findViewById(R.id.txtHighlight);
            date = view.findViewById(R.id.txtDate);
            preview = view.findViewById(R.id.preview);
            image = view.findViewById(R.id.image);
            download = view.findViewById(R.id.download);
            root = view.findViewById(R.id.root);
        }
    }


}

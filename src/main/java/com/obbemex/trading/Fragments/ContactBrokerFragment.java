/*
 * Binds three image buttons and gives each one an intent. The call button uses ACTION_DIAL with a
 * tel: URI for NavigationDrawerActivity.CONTACT_NUMBER, the mail button uses ACTION_SENDTO with
 * mailto: for the broker_email string, and the message button uses ACTION_SENDTO with smsto: for
 * the same number. All three go through open, which turns a missing handler app into a toast.
 * onResume sets the action bar title.
 */
package com.obbemex.trading.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.trading.NavigationDrawerActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.HToast;

/**
 * Call, mail and message buttons that open the dialer, the e-mail composer and the messaging app
 * addressed to the broker.
 */
public class ContactBrokerFragment extends Fragment
{
    @BindView(R.id.call_btn) ImageView callBtn;
    @BindView(R.id.mail_btn) ImageView mailBtn;
    @BindView(R.id.msg_btn) ImageView msgBtn;

    public ContactBrokerFragment()
    {
        // Required empty public constructor
    }

    public static ContactBrokerFragment newInstance()
    {
        return new ContactBrokerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_contact_broker, container, false);
        ButterKnife.bind(this, view);
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // places the call.
        callBtn.setOnClickListener(v -> open(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + NavigationDrawerActivity.CONTACT_NUMBER))));
        mailBtn.setOnClickListener(v -> open(new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + getString(R.string.broker_email)))));
        msgBtn.setOnClickListener(v -> open(new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:" + NavigationDrawerActivity.CONTACT_NUMBER))));
        return view;
    }

    @Override
    public void onResume()
    {
        // Casts the host to AppCompatActivity; the title is set on every resume so it comes back
        // each time this fragment returns to view.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null)
            actionbar.setTitle("Contact Broker");
        super.onResume();
    }

    private void open(Intent intent)
    {
        // startActivity throws ActivityNotFoundException when no installed app handles the intent,
        // and the catch below turns that into a toast.
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            HToast.showMsg(getActivity(), "No app can open this.");
        }
    }
}

/*
 * Settings menu. After its layout is bound, it sets the action bar title on each resume. Either
 * button replaces the activity's flContent container with the change-password or change-PIN
 * fragment and adds the transaction to the back stack, so pressing back returns here.
 */
package com.obbemex.trading.Fragments;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.trading.R;

/**
 * Settings screen of the drawer: its two buttons open the change-password and change-PIN screens.
 */
public class SettingFragment extends Fragment
{
    @BindView(R.id.text_change_pass) Button tvChangePass;
    @BindView(R.id.text_change_pin) Button tvChangePin;

    public SettingFragment()
    {
        // Required empty public constructor
    }

    public static SettingFragment newInstance()
    {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume()
    {
        // The title is set again on every resume, including when back returns here from a settings
        // screen.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null)
            actionbar.setTitle("Settings");
        super.onResume();
    }

    /**
     * Both buttons share this handler; any id other than the password button's opens the PIN
     * screen.
     */
    @OnClick({R.id.text_change_pass, R.id.text_change_pin})
    void pickSetting(View view)
    {
        Fragment fragment = view.getId() == R.id.text_change_pass
                ? ChangePassFragment.newInstance() : ChangePinFragment.newInstance();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flContent, fragment)
                .addToBackStack("")
                .commit();
    }
}

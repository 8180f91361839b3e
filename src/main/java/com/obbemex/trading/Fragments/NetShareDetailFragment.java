/*
 * Shows one NetShareCustody record as read-only text. newInstance stores the record's Gson JSON in
 * the arguments bundle, onCreate parses it back once, and onCreateView binds the layout's text
 * views and copies one getter into each. Sending JSON rather than the object keeps the argument a
 * plain string, which the bundle keeps when the fragment is saved and recreated.
 */
package com.obbemex.trading.Fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obbemex.trading.Models.NetShareModel.NetShareCustody;
import com.obbemex.trading.R;

/**
 * The twelve figures of one net-share custody row, shown over the NetSharesFragment list.
 */
public class NetShareDetailFragment extends Fragment
{
    /**
     * Bundle key used by both newInstance and onCreate; if the two ever differ, the record is
     * never found and the views stay blank.
     */
    private static final String ARG_CUSTODY = "netShareCustody";

    @BindView(R.id.textView_symbol) TextView textView_symbol;
    @BindView(R.id.textView_symbolName) TextView textView_symbolName;
    @BindView(R.id.textView_cdcTradable) TextView textView_cdcTradable;
    @BindView(R.id.textView_closingRate) TextView textView_closingRate;
    @BindView(R.id.textView_CorpAct) TextView textView_CorpAct;
    @BindView(R.id.textView_CustodyBalance) TextView textView_CustodyBalance;
    @BindView(R.id.textView_Forward) TextView textView_Forward;
    @BindView(R.id.textView_PhyTradable) TextView textView_PhyTradable;
    @BindView(R.id.textView_Registered) TextView textView_Registered;
    @BindView(R.id.textView_Regular) TextView textView_Regular;
    @BindView(R.id.textView_Spot) TextView textView_Spot;
    @BindView(R.id.textView_UnRegistered) TextView textView_UnRegistered;

    /**
     * Parsed record; stays null when the fragment has no arguments, and then onCreateView leaves
     * the views with their layout text.
     */
    private NetShareCustody netShareCustody;

    /**
     * Recreation after a configuration change goes through this constructor, which is why the
     * record travels in the arguments and not as a constructor parameter.
     */
    public NetShareDetailFragment()
    {
        // Required empty public constructor
    }

    /**
     * json is a NetShareCustody serialised with Gson.
     */
    public static NetShareDetailFragment newInstance(String json)
    {
        NetShareDetailFragment fragment = new NetShareDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CUSTODY, json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Guards a fragment built without newInstance; a missing string makes Gson's fromJson
        // return null, so the record stays unset either way.
        if (getArguments() != null)
            netShareCustody = new Gson().fromJson(getArguments().getString(ARG_CUSTODY), NetShareCustody.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_net_share_detail, container, false);
        // The bound view fields are null until this call, so it must come before any setText
        // below.
        ButterKnife.bind(this, view);
        // Each getter's value goes straight to setText, so it is shown exactly as the model
        // returns it, with no formatting or rounding.
        if (netShareCustody != null)
        {
            textView_symbol.setText(netShareCustody.getSymbol());
            textView_symbolName.setText(netShareCustody.getSymbolName());
            textView_cdcTradable.setText(netShareCustody.getCdcTradable());
            textView_closingRate.setText(netShareCustody.getClosingRate());
            textView_CorpAct.setText(netShareCustody.getCorpAct());
            textView_CustodyBalance.setText(netShareCustody.getCustodyBalance());
            textView_Forward.setText(netShareCustody.getForward());
            textView_PhyTradable.setText(netShareCustody.getPhyTradable());
            textView_Registered.setText(netShareCustody.getRegistered());
            textView_Regular.setText(netShareCustody.getRegular());
            textView_Spot.setText(netShareCustody.getSpot());
            textView_UnRegistered.setText(netShareCustody.getUnRegistered());
        }
        return view;
    }
}

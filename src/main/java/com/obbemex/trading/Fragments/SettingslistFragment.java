/*
 * Shows a fixed menu of five entries in a list and opens a child screen when some of them are
 * tapped. onCreateView inflates the layout, and setUpViews fills the label list and attaches an
 * inner adapter that reads those labels directly. Each row's click handler asks the parent
 * SettingsOptionsFragment to swap in the chosen screen, so this fragment must be hosted as a child
 * of that fragment.
 */
package com.obbemex.trading.Fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obbemex.trading.R;

import java.util.ArrayList;

public class SettingslistFragment extends Fragment
{


    /**
     * Labels in display order; a row's position in this list decides which click action the row
     * performs.
     */
    private ArrayList<String> arrayListSittingsList = new ArrayList<>();

    private ListView listViewSettingsList;

    public SettingslistFragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.settings_list_fragment, container, false);

        setUpViews(rootView);

        return rootView;
    }

    private void setUpViews(View rootView)
    {
        listViewSettingsList = (ListView)rootView.findViewById(R.id.listViewSettingsList);
        // The list field outlives the view, so it is cleared before refilling; without this each
        // recreated view would append another five entries.
        arrayListSittingsList.clear();
        arrayListSittingsList.add("Settings");
        arrayListSittingsList.add("Margin Detail");
        arrayListSittingsList.add("Cash Book");
        arrayListSittingsList.add("Social Profile");
        arrayListSittingsList.add("Events");

        SettingsListBaseAdapter settingsListBaseAdapter = new SettingsListBaseAdapter();
        listViewSettingsList.setAdapter(settingsListBaseAdapter);
    }

    @Override
    public void onResume()
    {
        // Each return to this screen resets the parent's toolbar title; the cast fails if the
        // parent is not a SettingsOptionsFragment.
        super.onResume();
        ((SettingsOptionsFragment)getParentFragment()).setToolbarTitle("More");
    }

    private class SettingsListBaseAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // Row count follows the label list, so adding a label adds a row, though it also needs
            // a matching case in the click switch below to do anything.
            return arrayListSittingsList.size();
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A row is inflated only when no recycled view is passed in; a recycled row just gets
            // its text and click listener replaced.
            LayoutInflater inflater = getLayoutInflater(getArguments());

            View settingsList_adapter = convertView;

            if(settingsList_adapter == null)
            {
                settingsList_adapter = inflater.inflate(R.layout.design_settings_list,parent,false);
            }

            TextView textViewName = (TextView)settingsList_adapter.findViewById(R.id.textViewSName);
            textViewName.setText(arrayListSittingsList.get(position));
            // The listener sits on the text view rather than the whole row and captures this row's
            // position. Positions 0 and 4 push a new screen onto the parent's back stack, while 1
            // to 3 do nothing when tapped.
            textViewName.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    switch(position)
                    {
                        case 0:
                            SettingsNewFragment settingsFRagment = SettingsNewFragment.newInstance();
                            ((SettingsOptionsFragment)getParentFragment()).replaceFragment(settingsFRagment,true);
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            ((SettingsOptionsFragment)getParentFragment()).replaceFragment(EventsFragment.newInstance(),true);
                            break;
                    }
                }
            });
            return settingsList_adapter;
        }
    }
}

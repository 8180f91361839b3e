/*
 * Hosts a social section: its own toolbar becomes the activity's action bar, and child screens are
 * stacked in a container under a child fragment manager, starting with a feed screen.
 * replaceFragment either swaps the root screen or adds a screen on the back stack. Every
 * back-stack change triggers onBackStackChanged, which resumes the top child and shows the up
 * arrow only when something sits above the feed. Feed video taps arrive through the adapter's
 * listener interface and open a video player activity.
 */
package com.obbemex.trading.Fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.trading.Adapters.SocialFeedAdapter;
import com.obbemex.trading.Models.Social.Pojo.Datum;
import com.obbemex.trading.R;
import com.obbemex.trading.SwipingTabsActivity;
import com.obbemex.trading.VideoPlayerActivity;

public class SocialFragment extends Fragment implements FragmentManager.OnBackStackChangedListener, SocialFeedAdapter.OnFeedVideoClickListener
{
    /**
     * Child manager set in onCreate and shared by replaceFragment and onBackStackChanged.
     */
    public FragmentManager fragmentManager;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public SocialFragment()
    {
        // Required empty public constructor
    }

    /**
     * Both strings are stored in the arguments bundle so they survive recreation; onCreate reads
     * them back into mParam1 and mParam2.
     */
    public static SocialFragment newInstance(String param1, String param2)
    {
        SocialFragment fragment = new SocialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The listener is registered once per fragment instance, before any child transaction runs
        // in onViewCreated.
        fragmentManager = getChildFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
    }

    private String mParam1;
    private String mParam2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_social, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // The host must be a SwipingTabsActivity. The feed is then shown as the root child without
        // a back-stack entry, so it sits beneath every stacked screen.
        super.onViewCreated(view, savedInstanceState);
        ((SwipingTabsActivity) getActivity()).getDelegate().setSupportActionBar(toolbar);
        replaceFragment(feedFragment, false);
    }

    /**
     * Without the back stack, the container content is replaced. With it, the new screen is added
     * on top, keeping the earlier screen underneath, and the entry is named after the fragment's
     * class. commit is asynchronous, so the logged count does not yet include this transaction.
     */
    public void replaceFragment(Fragment fragment, boolean isAddToBackStack)
    {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (!isAddToBackStack)
        {
            fragmentTransaction.replace(R.id.container_social_fragments, fragment).commit();
        }

        else
        {
            fragmentTransaction.add(R.id.container_social_fragments, fragment);
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
            fragmentTransaction.commitAllowingStateLoss();
        }
        Log.e("replaceFragment", "BackStackEntryCount: " + fragmentManager.getBackStackEntryCount());
    }

    @Override
    public void onBackStackChanged()
    {
        final int backStackCount = fragmentManager.getBackStackEntryCount();
        Log.e("onBackStackChanged", "BackStackEntryCount: " + backStackCount);
        try
        {
            // Indexes the child list by the back-stack count: the feed sits at index 0 and each
            // back-stacked add raises the count by one, so this picks the newest screen. Any
            // exception, such as an index out of range, is printed and ignored.
            fragmentManager.getFragments().get(backStackCount).onResume();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // The up arrow is hidden when the feed is on top or the count is 0, and shown
            // otherwise. In that case the toolbar's navigation click is routed to the activity's
            // back handling.
            if (fragmentManager.getFragments().get(backStackCount) instanceof FeedFragment)
            {
                ((SwipingTabsActivity) getActivity()).getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            else if (backStackCount > 0)
            {
                ((SwipingTabsActivity) getActivity()).getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        getActivity().onBackPressed();
                    }
                });
            }
            else
            {
                ((SwipingTabsActivity) getActivity()).getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Needs the toolbar bound by onCreateView, so it must not be called before the view exists.
     */
    public void setToolbarTitle(String str)
    {
        toolbar.setTitle(str);
    }

    /**
     * Created with the fragment, so the same feed instance is reused whenever the view is rebuilt.
     */
    private FeedFragment feedFragment = new FeedFragment();

    @Override
    public void onFeedVideoClick(Datum datum)
    {
        try
        {
            // Only the first attachment's code is sent, as the videoCode extra. A missing feed or
            // an empty attachment list throws; the error is printed and no player opens.
            Integer code = datum.getFeed().getAttachment().get(0).getCode();
            getActivity().startActivity(new Intent(getActivity(), VideoPlayerActivity.class)
                    .putExtra("videoCode", code));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}

/*
 * Holds a ViewPager whose pages are created on demand by an adapter on this fragment's child
 * fragment manager, and opens it at the page index passed to newInstance.
 */
package com.obbemex.trading.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obbemex.trading.R;

/**
 * Two pages: the market watch (0) and the portfolio (1). The page made current gets
 * setMenuVisibility(true), which the pages use to refresh.
 */
public class WatchlistPagerFragment extends Fragment {

    private static final String ARG_PAGE = "page";

    public static WatchlistPagerFragment newInstance(int page) {
        WatchlistPagerFragment fragment = new WatchlistPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchlist_pager, container, false);
        ViewPager viewPager = view.findViewById(R.id.watchlistPager);
        // The child fragment manager ties the pages to this fragment's lifecycle. getItem is
        // called only when no page is stored yet for a position, so it must return a new fragment
        // each time.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new MarketFragment() : new PortfolioNewFragment();
            }
        });
        // Without arguments the pager opens at page 0; ViewPager clamps an index outside 0 to 1 to
        // the nearest page.
        viewPager.setCurrentItem(getArguments() != null ? getArguments().getInt(ARG_PAGE) : 0);
        return view;
    }
}

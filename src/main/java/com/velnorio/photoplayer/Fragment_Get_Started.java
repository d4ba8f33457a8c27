/*
 * Displays a paged help section for one range: newInstance stores the range in the arguments,
 * onCreate reads it back, and onCreateView sets the title, attaches an Adapter_Fragment_Help for
 * that range to the ViewPager and binds the circle indicator to it. The position field decides
 * whether the pager is moved to a page when the view is created, and onSaveInstanceState writes
 * the current page under "pPosition". When destroyed, the fragment is passed to the application's
 * reference watcher.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.viewpagerindicator.CirclePageIndicator;

public class Fragment_Get_Started extends Fragment {

    public ViewPager viewPager;

    public int range, position;

    public static Fragment_Get_Started newInstance(int range) {
        Fragment_Get_Started fragment = new Fragment_Get_Started();
        Bundle args = new Bundle();
        args.putInt("pRange", range);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        range = getArguments().getInt("pRange");
        // A restored fragment gets -1, so onCreateView skips setCurrentItem and leaves the
        // ViewPager on the page it restores itself; a fresh fragment starts at page 0.
        position = savedInstanceState != null ? -1 : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        My_Utils.log(Fragment_Get_Started.class,"onCreateView()");
        View v = inflater.inflate(R.layout.fragment_get_started, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.fragment_get_started_view_pager);
        TextView title = (TextView) v.findViewById(R.id.fragment_get_started_title);
        Context context = getContext();
        My_Application_Base.current.getResources().getInteger(R.integer.app_code);
        // The title always comes from page 0 of the range, whichever page is shown.
        title.setText(My_Utils.getHelpTitle2(context, range, 0));

        CirclePageIndicator indicator = (CirclePageIndicator) v.findViewById(R.id.fragment_get_started_indicator);

        Adapter_Fragment_Help adapter = new Adapter_Fragment_Help(getContext(), getChildFragmentManager(), range);
        viewPager.setAdapter(adapter);
        if (position !=-1) viewPager.setCurrentItem(position);

        // Bound after setAdapter, because the indicator takes its page count from the pager's
        // adapter.
        indicator.setViewPager(viewPager);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        My_Utils.log(Fragment_Get_Started.class,"onSaveInstanceState()");
        position = viewPager.getCurrentItem();
        outState.putInt("pPosition",position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        My_Application_Base.getRefWatcher(getActivity()).watch(this);
    }
}

/*
 * Renders one help page. newInstance stores the range and page position in the arguments, onCreate
 * reads them back, and onCreateView fills the title and the pinchable content text from My_Utils
 * for that same range and position pair. When destroyed, the fragment is passed to the
 * application's reference watcher.
 */
package com.velnorio.photoplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.velnorio.photoplayer.extensions.My_Pinchable_TextView;

public class Fragment_Help_Viewpager_Item extends Fragment {

    public int range, position;

    public static Fragment_Help_Viewpager_Item newInstance(int range, int position) {
        Fragment_Help_Viewpager_Item fragment = new Fragment_Help_Viewpager_Item();
        Bundle args = new Bundle();
        args.putInt("pRange",range);
        args.putInt("pPosition", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        range = getArguments().getInt("pRange");

        position = getArguments().getInt("pPosition");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help_viewpager_item, container, false);
        TextView title = (TextView) v.findViewById(R.id.fragment_help_viewpager_item_title);
        My_Pinchable_TextView content = (My_Pinchable_TextView) v.findViewById(R.id.fragment_help_viewpager_item_content);

        title.setText(My_Utils.getHelpTitle2(getContext(), range, position));
        content.setText(My_Utils.getHelpContent2(getContext(), range, position));
        // this enables the links in the help to be pressed
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Makes the content focusable so that, with the link movement method, key navigation can
        // reach and activate the links in the text.
        content.setFocusable(true);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        My_Application_Base.getRefWatcher(getActivity()).watch(this);
    }
}

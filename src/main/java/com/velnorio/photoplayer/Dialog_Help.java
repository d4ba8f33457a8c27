/*
 * Shows a paged help dialog: a ViewPager filled by Adapter_Fragment_Help, a circle indicator
 * linked to that pager, and a confirm button that dismisses the dialog. The current page index is
 * saved in onSaveInstanceState and restored in onCreate, so recreation returns to the same page.
 * When the dialog is first shown, a one-time show listener limits its width.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;


import com.viewpagerindicator.CirclePageIndicator;

public class Dialog_Help extends DialogFragment implements View.OnClickListener {

  /**
   * Page index to open; it is 0 on first creation and the last saved page afterwards.
   */
  public int position;
  /**
   * Kept as a field so onSaveInstanceState can read the current page; this requires onCreateView
   * to have run.
   */
  public ViewPager pager;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(savedInstanceState != null) {
      position = savedInstanceState.getInt("pPosition");
    } else {
      position = 0;
    }
    My_Utils.log(Dialog_Help.class,"onCreate() initial position %s",position);
  }

  /**
   * The arguments are set to an empty Bundle, and the frameless style matches the message dialog,
   * with the width limited on show.
   */
  public static Dialog_Help newInstance() {
    Dialog_Help Dialog_Help = new Dialog_Help();

    // No input
    Bundle args = new Bundle();
    Dialog_Help.setArguments(args);
    Dialog_Help.setStyle(STYLE_NO_FRAME, R.style.dialog_max_width);

    return Dialog_Help;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    My_Utils.log(Dialog_Help.class, "onCreateView()");
    View view = inflater.inflate(R.layout.dialog_help, container, false);
    pager = view.findViewById(R.id.dialog_help_view_pager);
    CirclePageIndicator indicator = view.findViewById(R.id.dialog_help_indicator);
    TextView confirm = view.findViewById(R.id.dialog_help_confirm);
    confirm.setOnClickListener(this);
    Context context = getContext();
    // A child fragment manager is used because the help pages are fragments nested inside this
    // dialog fragment.
    FragmentManager fragmentManager = getChildFragmentManager();
    My_Application_Base.current.getResources().getInteger(R.integer.app_code);
    Adapter_Fragment_Help adapter =
        new Adapter_Fragment_Help(context, fragmentManager, 0);
    pager.setAdapter(adapter);
    // Restores the saved page before the indicator is attached, so the indicator starts on the
    // same page.
    if(position != -1) pager.setCurrentItem(position);

    indicator.setViewPager(pager);

    // Runs only on the first show because the listener clears itself; the width becomes 95% of the
    // decor width, capped by My_Utils.dpToPx(500).
    getDialog().setOnShowListener(new DialogInterface.OnShowListener() {

      @Override public void onShow(DialogInterface dialogInterface) {
        if(getDialog() != null) {
          Window   window = getDialog().getWindow();
          if(window != null) {
            // Limit the width to 95% of the window, at most 500dp
            double  decorWidth = (double)window.getDecorView().getWidth();
            // For example, a 1000-pixel decor gives 950 unless the 500dp conversion is smaller.
            int     maxWidth = Math.min((int)(decorWidth*0.95),My_Utils.dpToPx(500));
            WindowManager.LayoutParams wp = window.getAttributes();
            wp.width = maxWidth;
            window.setAttributes(wp);
            My_Utils.log(getClass(),"onCreateView() width %s",maxWidth);
          }
          getDialog().setOnShowListener(null);
        }
      }
    });
    return view;
  }

  @Override public void onClick(View v) {
    switch(v.getId()) {
      case R.id.dialog_help_confirm:
        dismiss();
        break;
      default:
        break;
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    My_Utils.log(Dialog_Help.class, "onSaveInstanceState()");
    // Reads the live page from the pager rather than relying on the field, which is only updated
    // here.
    position = pager.getCurrentItem();
    outState.putInt("pPosition", position);
    super.onSaveInstanceState(outState);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if(getActivity() != null) My_Application_Base.getRefWatcher(getActivity()).watch(this);
  }

}

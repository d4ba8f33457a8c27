/*
 * Provides an observable toolbar title for data binding. When given the main activity's binding,
 * it also stores the toolbar app-name text size in My_Preferences.instance, which must already
 * exist.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;

import com.velnorio.photoplayer.databinding.ActivityMainBinding;

public class Toolbar_View_Model {

    public final ObservableField<String> title;


    public Toolbar_View_Model(ViewDataBinding binding) {
        title = new ObservableField<>();

        if (binding instanceof ActivityMainBinding) {
            ActivityMainBinding mainBinding = (ActivityMainBinding) binding;
            My_Preferences.instance.setFullFontSize(mainBinding.toolbarBinding.appName.getTextSize());
        }
    }

}

/*
 * Holds the views of the fragment_photo_album layout and three bindable variables: a
 * Fragment_Photo_Album_View_Model and two Adapter_Spinner values, one for sorting and one for
 * filtering. Subclasses implement the three setters, and the getters return the public fields they
 * read. The static inflate() and bind() factories load R.layout.fragment_photo_album and cast the
 * resulting binding to this type.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Adapter_Spinner;
import com.velnorio.photoplayer.Fragment_Photo_Album_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_Callback_Spinner;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_RecyclerView;

public abstract class FragmentPhotoAlbumBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once, in the constructor, from the view the subclass passes in.
     */
    public final My_Callback_Spinner filterSpinner;
    public final My_Callback_Spinner callbackSpinner;
    public final LinearLayout container;
    public final My_RecyclerView recyclerView;
    public final LinearLayout bottomContainer;
    public final My_ImageView scrollDownButton;
    public final My_ImageView scrollUpButton;
    public final TextView emptyTextView;
    public final TextView albumNameView;
    public Fragment_Photo_Album_View_Model viewmodel;

    /**
     * Reads the sortSpinnerAdapter field declared below; it is null until something assigns it.
     */
    public Adapter_Spinner getSortspinneradapter() { return this.sortSpinnerAdapter; }

    /**
     * Reads filterSpinnerAdapter, which is likewise null until assigned.
     */
    public Adapter_Spinner getFilterspinneradapter() { return this.filterSpinnerAdapter; }

    public abstract void setSortspinneradapter(Adapter_Spinner SortSpinnerAdapter);

    public abstract void setFilterspinneradapter(Adapter_Spinner FilterSpinnerAdapter);

    public abstract void setViewmodel(Fragment_Photo_Album_View_Model Viewmodel);

    public Fragment_Photo_Album_View_Model getViewmodel() {
        return viewmodel;
    }

    /**
     * Public and mutable, so subclass setters can write them and the getters above can read them.
     */
    public Adapter_Spinner sortSpinnerAdapter;
    public Adapter_Spinner filterSpinnerAdapter;

    /**
     * The views arrive in the order the subclass lists them, and the constructor stores each in
     * the field of the same name.
     */
    public FragmentPhotoAlbumBinding(Object bindingComponent, View root, int localFieldCount
        , My_Callback_Spinner filterSpinner
        , My_Callback_Spinner callbackSpinner
        , LinearLayout container
        , My_RecyclerView recyclerView
        , LinearLayout bottomContainer
        , My_ImageView scrollDownButton
        , My_ImageView scrollUpButton
        , TextView emptyTextView
        , FrameLayout frameLayout2
        , TextView albumNameView
    ) {
        // localFieldCount sets how many observables the subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.filterSpinner = filterSpinner;
        this.callbackSpinner = callbackSpinner;
        this.container = container;
        this.recyclerView = recyclerView;
        this.bottomContainer = bottomContainer;
        this.scrollDownButton = scrollDownButton;
        this.scrollUpButton = scrollUpButton;
        this.emptyTextView = emptyTextView;
        this.albumNameView = albumNameView;
    }

    public static FragmentPhotoAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards to the deprecated overload with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPhotoAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates fragment_photo_album into root if attachToRoot is true and casts the binding
        // that comes back.
        return (FragmentPhotoAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_album, root, attachToRoot, bindingComponent);
    }
    public static FragmentPhotoAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPhotoAlbumBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and attachToRoot false, the inflated view is not added to any group.
        return (FragmentPhotoAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_album, null, false, bindingComponent);
    }
    public static FragmentPhotoAlbumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPhotoAlbumBinding bind(View view, Object bindingComponent) {
        // Binds a view already inflated from fragment_photo_album instead of inflating a new one.
        return (FragmentPhotoAlbumBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_photo_album);
    }
}

/*
 * Supplies the string items of a spinner, building each row from the spinner_item data-binding
 * layout and styling it by the adapter's TYPE. getView picks which child of the layout's switcher
 * shows the item, while getDropDownView always shows the text2 child and sizes it from dimension
 * resources. Every row created binds the one shared Adapter_Spinner_View_Model, so a setFontSizePx
 * call reaches each row bound to it. replaceAll swaps the whole item list through a single
 * runnable handed to Threads.runOnUiThread.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnorio.photoplayer.databinding.SpinnerItemBinding;
import com.velnorio.photoplayer.utilities.Threads;

import java.util.ArrayList;

public class Adapter_Spinner
        extends ArrayAdapter<String> {
    
    public interface OnSelectedItemChangedListener {
        void onChange(View view, String item, int position, int initList, int status, int filterType);
    }
    
    public enum TYPE {SPINNER_ITEM, BUTTON, BUTTON_SEMI}
    
    /**
     * Set at construction; it decides the displayed child in getView and the dropdown row height
     * in getDropDownView.
     */
    public TYPE type;
    
    public int allPhotosPosition;
    
    public int inSlideshowPosition;
    
    public int sourcesFirstPosition;
    
    public Adapter_Spinner_View_Model viewModel;
    
    /**
     * True selects the spinner_greater_width dimension for dropdown rows, false selects
     * spinner_minimum_width; only the context-and-type constructor can set it true.
     */
    public boolean greaterWidth;
    
    
    public Adapter_Spinner(Context context, TYPE type) {
        super(context, R.layout.spinner_item);
        greaterWidth = false;
        // Every type except BUTTON_SEMI gets the wider dropdown rows from this constructor.
        if (type != TYPE.BUTTON_SEMI)
            greaterWidth = true;
        viewModel = new Adapter_Spinner_View_Model(type, My_Utils.getFloaterFontSize());
        this.type = type;
        // The three position fields start at -1 and keep that value until their setters are
        // called; the adapter itself only stores and returns them.
        allPhotosPosition = -1;
        inSlideshowPosition = -1;
        sourcesFirstPosition = -1;
        
    }
    
    
    public Adapter_Spinner(Context context, String[] objects, TYPE type) {
        super(context, R.layout.spinner_item, objects);
        // Unlike the other constructor, this one leaves greaterWidth false for every type, so its
        // dropdown rows use the minimum width.
        greaterWidth = false;
        viewModel = new Adapter_Spinner_View_Model(type, My_Utils.getFloaterFontSize());
        this.type = type;
        allPhotosPosition = -1;
        inSlideshowPosition = -1;
        sourcesFirstPosition = -1;
    }
    
    
    public void setFontSizePx(float fontSizePx) {
        viewModel.setFontSizePx(fontSizePx);
    }
    
    
    public void setAllPhotosPosition(int allPhotosPosition) {
        this.allPhotosPosition = allPhotosPosition;
    }
    
    
    public void setInSlideshowPosition(int inSlideshowPosition) {
        this.inSlideshowPosition = inSlideshowPosition;
    }
    
    
    public void setSourcesFirstPosition(int sourcesFirstPosition) {
        this.sourcesFirstPosition = sourcesFirstPosition;
    }
    
    
    public int getAllPhotosPosition() {
        return allPhotosPosition;
    }
    
    
    public int getInSlideshowPosition() {
        return inSlideshowPosition;
    }
    
    
    public int getSourcesFirstPosition() {
        return sourcesFirstPosition;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new binding is inflated on every call and convertView is never reused; a position at
        // or past getCount yields an empty View instead of an item.
        if (position < getCount()) {
            SpinnerItemBinding spinnerItemBinding = SpinnerItemBinding.inflate(LayoutInflater.from(getContext()));
            if (spinnerItemBinding != null) {
                TextView textView;
                // Child 0 of the flipper shows text2 and child 1 shows text1; only SPINNER_ITEM uses
                // the plain text child.
                if (type == TYPE.SPINNER_ITEM) {
                    spinnerItemBinding.switcher.setDisplayedChild(0);
                    textView = spinnerItemBinding.text2;
                } else {
                    spinnerItemBinding.switcher.setDisplayedChild(1);
                    textView = spinnerItemBinding.text1;
                }
                textView.setText(getItem(position));
                // text2 always gets the text as well, so it holds the current item even when text1
                // is the child on display.
                spinnerItemBinding.text2.setText(getItem(position));
                spinnerItemBinding.setViewmodel(viewModel);
                return spinnerItemBinding.getRoot();
            }
        }
        return new View(getContext());
    }
    
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position < getCount()) {
            SpinnerItemBinding spinnerItemBinding = SpinnerItemBinding.inflate(LayoutInflater.from(getContext()));
            if (spinnerItemBinding != null) {
                // Dropdown rows ignore type when picking the child: each one shows text2.
                spinnerItemBinding.switcher.setDisplayedChild(0);
                spinnerItemBinding.text2.setText(getItem(position));
                // BUTTON_SEMI rows use the floater height, while SPINNER_ITEM and BUTTON rows use
                // spinner_height; sizes come from My_Application_Base.current's resources, not
                // from the adapter's context.
                if (type == TYPE.BUTTON_SEMI)
                    spinnerItemBinding.text2.setHeight(My_Application_Base.current.getResources().getDimensionPixelSize(R.dimen.spinner_height_floater));
                else
                    spinnerItemBinding.text2.setHeight(My_Application_Base.current.getResources().getDimensionPixelSize(R.dimen.spinner_height));
                if (greaterWidth)
                    spinnerItemBinding.text2.setWidth(My_Application_Base.current.getResources().getDimensionPixelSize(R.dimen.spinner_greater_width));
                else
                    spinnerItemBinding.text2.setWidth(My_Application_Base.current.getResources().getDimensionPixelSize(R.dimen.spinner_minimum_width));
                spinnerItemBinding.setViewmodel(viewModel);
                return spinnerItemBinding.getRoot();
            }
        }
        return new View(getContext());
    }
    
    
    public void replaceAll(ArrayList<String> items) {
        // clear and addAll run together inside one runnable, and the items list is read only when
        // that runnable runs; ArrayAdapter notifies observers after each of the two calls by
        // default.
        Threads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clear();
                addAll(items);
            }
        });
    }
}

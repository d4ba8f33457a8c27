/*
 * Wraps a data-binding object as a RecyclerView item holder whose item view is the binding's root;
 * bind pushes an object into the layout, unbind releases the binding.
 */
package com.velnorio.photoplayer.utilities;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class My_ViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;
    public boolean bound = true;

    public My_ViewHolder(ViewDataBinding binding) {
        super(binding.getRoot ());
        this.binding = binding;
    }

    public boolean getIsBound() {
        return bound;
    }

    public void unbind()
    {
        if( binding != null ) {
            binding.unbind ();
            bound = false;
        }
    }

    public void bind(Object obj) {
        // Executing pending bindings right away updates the view before bind returns, instead of
        // at the next frame.
        binding.setVariable (5, obj);
        binding.executePendingBindings ();
    }

}

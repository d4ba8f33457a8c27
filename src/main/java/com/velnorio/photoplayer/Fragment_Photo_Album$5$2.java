package com.velnorio.photoplayer;

/**
 * Posted when the target view holder already exists: focuses its item view, and if focus is
 * refused moves focus to the toolbar's open-drawer icon when a toolbar was given.
 */
public class Fragment_Photo_Album$5$2 implements Runnable {

    public final Fragment_Photo_Album$5 parent;
    public final Adapter_Photo_Album_Item_View_Model model;

    public Fragment_Photo_Album$5$2(Fragment_Photo_Album$5 parent, Adapter_Photo_Album_Item_View_Model model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void run() {
        if (!model.itemView.requestFocus()) {
            if (parent.toolBar!=null) parent.toolBar.setFocusOnOpenDrawerIcon();
        }
    }
}

package com.velnorio.photoplayer;

/**
 * Runs 500 ms after the outer Runnable scrolled toward a position whose view was not bound,
 * looking the view holder up again because the scroll may have laid it out by now, then focusing
 * it.
 */
public class Fragment_Photo_Album$5$3 implements Runnable {

    public final Fragment_Photo_Album$5 parent;
    public final int position;

    public Fragment_Photo_Album$5$3(Fragment_Photo_Album$5 parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        boolean success = false;
        Adapter_Photo_Album_Item_View_Model model = (Adapter_Photo_Album_Item_View_Model) Fragment_Photo_Album.getRecyclerView(parent.album).findViewHolderForAdapterPosition(position);
        if (model != null) {
            success = model.itemView.requestFocus();
        } else {
            My_Utils.logW(Fragment_Photo_Album.class,"setSelection() grid mode %s show position %s view not found", Fragment_Photo_Album.getGridMode(parent.album), position);
        }
        // Both a missing holder and a refused focus end on the toolbar's open-drawer icon, when a
        // toolbar was given.
        if (!success) {
            if (parent.toolBar!=null) parent.toolBar.setFocusOnOpenDrawerIcon();
        }
    }
}

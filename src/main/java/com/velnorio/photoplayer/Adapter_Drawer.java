/*
 * Feeds a RecyclerView with drawer rows, one per show position of a single show type, and keeps
 * one row marked as the current show. addAll swaps the whole list on the UI thread, picks the
 * selected row from the current show, cancels jobs tagged "drawer_item" and posts
 * PostDrawerAdapterUpdated. Binding sets activation and appearance at once, then looks up the
 * show's name and count off the main thread and queues a Job_Drawer_Item for the holder. Clicks
 * move the selection unless the slideshows are dirty, and always post a PostClickInDrawer carrying
 * the underlying position.
 */
package com.velnorio.photoplayer;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.databinding.AdapterDrawerItemBinding;
import com.velnorio.photoplayer.jobs.Job_Drawer_Item;
import com.velnorio.photoplayer.utilities.PostDrawerAdapterUpdated;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class Adapter_Drawer extends RecyclerView.Adapter<Adapter_Drawer_Item_View_Model>
    implements Adapter_Drawer_Item_View_Model.OnClickListener  {

    /**
     * Underlying show positions in display order, so adapter index i maps to positions.get(i);
     * only addAll's UI-thread runnable replaces it.
     */
    public ArrayList<Integer> positions = new ArrayList<>();
    /**
     * Show type of the current list, -1 until the first addAll; it also forms the high part of
     * each item id.
     */
    public int showType = -1;
    /**
     * Adapter index of the activated row, or -1 for none.
     */
    public int selectedPosition = -1;
    /**
     * Appearance applied to every holder on bind; setAppearance does not notify, so new values
     * reach only rows bound afterwards.
     */
    public boolean checkable;
    public float alpha;
    public int visibility;
    public static int findCurrentShowPosition(Adapter_Drawer cur, int type, ArrayList<Integer> positions){
        return cur.getCurrentShowPosition(type, positions);
    }
    /**
     * Returns -1 when the current show has another type, and also when its position is not in the
     * list, since indexOf gives -1 then.
     */
    private int getCurrentShowPosition(int type, ArrayList<Integer> positions){
        My_Show show = new My_Show(-1);
        show.setToCurrentShow();
        if (show.getShowType() == type){
            return positions.indexOf(show.getUnderlyingPosition());
        }else{
            return -1;
        }
    }
    /**
     * Notifies the new row, then the old one only if it differs: selected 2 then clicking 5
     * refreshes 5 and 2, while clicking 5 again refreshes only 5.
     */
    private void resetSelectedShow(int position){
        int prevSelected = selectedPosition;
        selectedPosition = position;
        My_Utils.log(Adapter_Drawer.class, "resetSelectedShow() selected position %s was %s",
                selectedPosition, prevSelected);
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        if (prevSelected != -1 && prevSelected != selectedPosition){
            notifyItemChanged(prevSelected);
        }
    }
    public void setAppearance(boolean checkable, float alpha, int visibility){
        this.checkable = checkable;
        this.alpha = alpha;
        this.visibility = visibility;
    }

    public Adapter_Drawer(){
        // Stable ids let the background bind step compare the holder's item id against the id
        // captured at bind time.
        setHasStableIds(true);
    }
    /**
     * Values are captured as finals and applied later on the UI thread; the caller's elements are
     * copied into positions, not shared.
     */
    public void addAll(final ArrayList<Integer> positions, final int showType){
        My_Utils.log(Adapter_Drawer.class, "addAll() size %s show type %s, was %s", positions.size(), showType, this.showType);
        Threads.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                Adapter_Drawer.this.showType = showType;
                Adapter_Drawer.this.positions.clear();
                Adapter_Drawer.this.positions.addAll(positions);
                // Selection is computed against the new list and type before notifyDataSetChanged,
                // so the rebound rows get the right activated state.
                selectedPosition = findCurrentShowPosition(Adapter_Drawer.this, showType, positions);
                My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "drawer_item");
                Adapter_Drawer.this.notifyDataSetChanged();
                // Posted only after the notify, so listeners see the adapter already holding the
                // new list.
                EventBus.getDefault().post(new PostDrawerAdapterUpdated(true));
            }
        });
    }
    @Override
    public int getItemCount() {
        return positions.size();
    }
    @Override
    public long getItemId(int position){
        long id = -1;
        if (positions != null){
            // Example: show type 2 and position 37 give 2*1000000+37 = 2000037; ids stay apart
            // across types while positions are under 1000000.
            int offset = showType * 1000000;
            id = offset + positions.get(position);
        }
        return id;
    }
    @Override
    public void onBindViewHolder(final Adapter_Drawer_Item_View_Model viewModel, int position) {
        if (position == -1){return;}
        // Captured at bind time so the background runnable can tell whether the holder still shows
        // this item.
        final int boundShowType = showType;
        final int boundPosition = positions.get(position);
        final long boundId = getItemId(position);
        // Activation comes from selectedPosition, which resetSelectedShow keeps in step by
        // notifying old and new rows.
        viewModel.itemView.setActivated(viewModel.getAdapterPosition() == selectedPosition);
        viewModel.alpha.set(alpha);
        viewModel.visibility.set(visibility);
        viewModel.checkable.set(checkable);
        viewModel.setClickInterface(this);
        // The show lookup runs through Threads.runButNotOn with the main thread excluded. The
        // adapter position and item id are checked again because the holder may have been
        // recycled, removed or bound again by then.
        Threads.runButNotOn(new Runnable() {
                @Override
                public void run() {
                    if (viewModel.getAdapterPosition() != -1 && viewModel.getItemId() == boundId) {
                        viewModel.setShowType(boundShowType);
                        My_Show show = new My_Show(boundShowType);
                        show.setUnderlyingPosition(boundPosition);
                        viewModel.setAlbumPositionAndLocation(boundPosition, show.getAlbumLocation2());
                        String name = show.getName();
                        viewModel.name.set(name);
                        viewModel.setDetachedFromWindow(false);
                        viewModel.setCounter(String.valueOf(show.getCursorCount()));
                        // Jobs already tagged with this holder's album location are cancelled
                        // before a fresh Job_Drawer_Item is added for the holder.
                        My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, viewModel.getAlbumLocation());
                        My_Application_Base.current.getJobManager().addJobInBackground(new Job_Drawer_Item(viewModel));
                    }
                }
            }
            , Looper.getMainLooper().getThread());
    }
    @Override
    public void onViewDetachedFromWindow(Adapter_Drawer_Item_View_Model viewModel){
        // The flag is set first so setCounter and setPhotoRecords ignore updates that arrive after
        // detaching.
        viewModel.setDetachedFromWindow(true);
        My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, viewModel.getAlbumLocation());
        viewModel.unbind();
    }

    @Override
    public void onViewAttachedToWindow(Adapter_Drawer_Item_View_Model vh){
        // Binds again on attach, pairing with the unbind done on detach.
        vh.bind(vh);
    }
    @Override
    public Adapter_Drawer_Item_View_Model onCreateViewHolder(ViewGroup parent,
                                                             int viewType){
        //Inflate a new item view each time the recycler view asks for one.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AdapterDrawerItemBinding binding = AdapterDrawerItemBinding.
                inflate(inflater, parent, false);

        return new Adapter_Drawer_Item_View_Model(binding);
    }

    @Override
    public void onClick(Adapter_Drawer_Item_View_Model.CLICK type, int position) {
        // Selection stays put while the slideshows are dirty, but the click event is posted either
        // way.
        if (!My_Slideshows.getInstance().getDirty()) {
            resetSelectedShow(position);
        }
        // The event carries the underlying position from positions, not the adapter index, and
        // longPress is true only for a LONG click.
        EventBus.getDefault().post(new PostClickInDrawer(type == Adapter_Drawer_Item_View_Model.CLICK.LONG, positions.get(position)));
    }
    class PostClickInDrawer{
        public boolean longPress;
        public int position;
        public PostClickInDrawer(boolean longPress, int position){
            this.longPress = longPress;
            this.position = position;
        }
        public boolean isLongPress(){
            return longPress;
        }
        public int getPosition() {
            return position;
        }
    }
}

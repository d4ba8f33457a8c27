package com.velnorio.photoplayer;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/******************************************************************************************************************************
 * View model to support data-binding for dialog_manage_photos.xml
 * Automatically opens keyboard for copy/move new album name edit view by focus listener when adding new album
 * and closes it after clicking copy/move
******************************************************************************************************************************/
public class Dialog_Manage_Photos_View_Model
{
    /**
     * Fields are Observable so the layout's bindings update when they change.
     */
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> message = new ObservableField<>();
    public final ObservableInt action = new ObservableInt(); // Dialog action eg 301 delete, 302 new album
    public final ObservableField<String> newAlbumName = new ObservableField<>();
    public final ObservableInt sourceIndex = new ObservableInt();
    public final ObservableField<String> sourceRoot = new ObservableField<>(); // Root location suggested for the new album in the selected source
    public ArrayList<Source_Record> sources;
    public OnCompleted listener;

    public interface OnCompleted
    {
        void onCompleted(Dialog_Manage_Photos.CLICK click, String newAlbumLocation);
    }

	public Dialog_Manage_Photos_View_Model(int action, String title, String message, String newAlbumName, ArrayList<Source_Record> newAlbumSources, int spinnerPosition, OnCompleted listener)
    {
        this.action.set(action);
        this.title.set(title);
        this.message.set(message);
        this.newAlbumName.set(newAlbumName);
        this.sources = newAlbumSources;
        this.listener = listener;
        this.sourceIndex.set(spinnerPosition);
    }

	private void closeKeyboard(View view)
    {
        if (isNewAlbum())
            My_Utils.closeKeyboard2(view);
    }

    public boolean isDelete()
    {
        return action.get() == 301;
    }

    public boolean isNewAlbum()
    {
        // Add new album with at least one source
        return action.get() == 302 && sources.size() > 0;
    }

    /**
     *  Get new album location from the entered name and the source selected in the spinner and verify it
     * @param view Used to get context to get resources
     * @param name New album name entered
     * @return Valid new album location, else an empty string after showing the error
     */
    private String getNewAlbumLocation(View view, String name)
    {
        String errorMessage;
        // A Google Photos album can't be used as the new album location
        int slash = name.indexOf(File.separator);
        // Only the part before the first separator is compared, e.g. "<google photos label>/Trip"
        // is refused but "Trip" alone is not.
        boolean isGooglePhotos = slash > - 1 && name.substring(0, slash).equals(view.getContext().getString(R.string.google_photos));
        if (isGooglePhotos)
        {
            errorMessage = new StringBuilder().append(name).append(view.getContext().getString(R.string.cantbeused)).toString();
        }
        else
        {
            String newAlbumLocationName;
            boolean exists;
            // A -1 index, from an empty source list or no valid selection, counts as an existing
            // location so the name is refused.
            if (sourceIndex.get() != -1)
            {
                // Check the new album location is unique
                newAlbumLocationName = new StringBuilder().append(My_Utils.getNewAlbumRootLocation(sources.get(sourceIndex.get()))).append(File.separator).append(name).toString();
                exists = My_Albums.getInstance().getAllAlbumLocations(false).contains(newAlbumLocationName);
            }
            else
            {
                // No source selected
                My_Utils.logW(Dialog_Manage_Photos_View_Model.class, "getNewAlbumLocation() no match found position %s names %s",
                        sourceIndex.get(), getSourceNames().toString());
                exists = true;
                newAlbumLocationName = "";
            }

            if (exists)
            {
                errorMessage = view.getContext().getString(R.string.albumexists);
            }
            else if (My_Utils.albumNameStartsWithDot(name))
            {
                // Album name must not start with a dot
                errorMessage = view.getContext().getString(R.string.albumcannotstartwithdot);
            }
            else
            {
                // An empty name is allowed, the photos are put in the root
                if (name.equals(""))
                    My_Utils.setToast(3, false, view.getContext().getString(R.string.photosputinroot));
                return newAlbumLocationName;
            }
        }

        My_Utils.setToast(2, true, errorMessage);

        // An empty string is the failure signal; callers must not complete the dialog when they
        // get it, and they don't.
        return  "";
    }

    /**
     * Set source root into binding member to visually suggest where the album will be located if adding new album
     * @param sourceName Source name
     */
    private void setSourceRoot(String sourceName)
    {
	    Context context = My_Application_Base.current;
	    ArrayList<String> sourceNames = getSourceNames();
	    // Looked up by name, so two sources with the same name always resolve to the first one.
	    int position = sourceNames.indexOf(sourceName);
        if (position != -1)
        {
            // Type 3 is checked before the cloud storage category, so it gets its own root even if
            // it is also cloud storage.
            if (sources.get(position).type == 3)
                sourceRoot.set(File.separator + context.getString(R.string.my_drive) + File.separator + context.getString(R.string.pictures) + File.separator);
            else if (sources.get(position).isCategoryCloudStorage())
                // Cloud storage has default location Pictures
                sourceRoot.set(File.separator + context.getString(R.string.pictures) + File.separator);
            else if (sources.get(position).isTypeUsb())
                // USB has default location root
                sourceRoot.set(File.separator);
            else
                // Others have default location Pictures
                sourceRoot.set(File.separator + context.getString(R.string.pictures) + File.separator);
        }
        else
        {
            // No match found so default to Pictures
            My_Utils.logW(Dialog_Manage_Photos_View_Model.class, "setSourceRoot() no match found source name %s names %s",
                    sourceName, getSourceNames().toString());
            sourceRoot.set(File.separator + context.getString(R.string.pictures) + File.separator);
        }
    }

	public void onClickConfirm(TextView view)
	{
        listener.onCompleted(Dialog_Manage_Photos.CLICK.OK, "");
	}

	public void onClickCancel(TextView view)
	{
        listener.onCompleted(Dialog_Manage_Photos.CLICK.CANCEL, "");
	}

    public void openKeyboard(View view)
    {
        // No need to show keyboard unless adding new album
        if (isNewAlbum())
            My_Utils.openKeyboard2(view);
    }

    public void onClickHelp(TextView view)
	{
        closeKeyboard(view);

        // Only actions 302 and 303 have help; the other actions only close the keyboard here.
        switch (action.get())
        {
            case 302:
                My_Utils.showHelp(view.getContext(),
                        false,
                        My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 7 : 3,
                        3,
                        2);
                break;
            case 303:
                My_Utils.showHelp(view.getContext(),
                        false,
                        My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 7 : 3,
                        2,
                        2);
                break;
        }
	}

    public void onClickCopy(TextView view)
    {
        if (action.get() == 302)
        {
            // A null name leaves the dialog open without an error; an empty name is still
            // validated.
            if (newAlbumName.get() != null)
            {
                String newAlbumLocation = getNewAlbumLocation(view, newAlbumName.get());
                if (! newAlbumLocation.equals(""))
                {
                    // The keyboard is closed only on success, so it stays up while the user
                    // corrects a rejected name.
                    closeKeyboard(view);
                    listener.onCompleted(Dialog_Manage_Photos.CLICK.COPY, newAlbumLocation);
                }
            }
        }
        else
            listener.onCompleted(Dialog_Manage_Photos.CLICK.COPY, "");
    }

    public void onClickMove(TextView view)
    {
        if (action.get() == 302)
        {
            if (newAlbumName.get() != null)
            {
                String newAlbumLocation = getNewAlbumLocation(view, newAlbumName.get());
                if (! newAlbumLocation.equals(""))
                {
                    closeKeyboard(view);
                    listener.onCompleted(Dialog_Manage_Photos.CLICK.MOVE, newAlbumLocation);
                }
            }
        }
        else
            listener.onCompleted(Dialog_Manage_Photos.CLICK.MOVE, "");
    }

    private ArrayList<String> getSourceNames()
    {
        ArrayList<String> sourceNames = new ArrayList<>();
        for (Source_Record source : sources)
            sourceNames.add(source.name);
        return sourceNames;
    }

    /**
     * When source changes, sets new root displayed to visually suggest where the album will be located
     */
    public static void updateSourceRoot(Dialog_Manage_Photos_View_Model dialog, String newSourceName)
    {
        dialog.setSourceRoot(newSourceName);
    }

    /**
     * Handle user navigation after selecting item on spinner
     */
    public Adapter_Spinner.OnSelectedItemChangedListener getOnSelectedItemChangedListener()
    {
        return new Adapter_Spinner.OnSelectedItemChangedListener()
        {
            @Override
            public void onChange(View view, String name, int position, int databindingMidPoint, int highlight, int fontSize)
            {
                // Only a changed position is set, so a reselect does not re-fire the index's
                // change notification.
                if (position != sourceIndex.get())
                    sourceIndex.set(position);
                // An empty name keeps the new index but leaves the saved preference and the shown
                // root unchanged.
                if (name.equals(""))
                {
                    // Invalid source name
                    My_Utils.logW(Dialog_Manage_Photos_View_Model.class, "onChange() new source invalid");
                }
                else
                {
                    // Save preferred source so it shows as default
                    My_Preferences.instance.setPreferredSourceName(name);
                    updateSourceRoot(Dialog_Manage_Photos_View_Model.this, name);
                }
            }
        };
    }

    public View.OnFocusChangeListener getOnFocusChangeListener()
    {
        return new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                My_Utils.log(this.getClass().getEnclosingClass(), "onFocusChange() has focus %s", hasFocus);
                if (hasFocus)
                    openKeyboard(view); // pop up the keyboard
                else
                    closeKeyboard(view);
            }
        };
    }

    public TextView.OnEditorActionListener getOnEditorActionListener()
    {
        return new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
            {
                My_Utils.log(this.getClass().getEnclosingClass(), "onEditorAction() action id %s event %s", actionId, event);

                // Both a hardware Enter key and the IME's done action close the keyboard;
                // returning true consumes the event so the default editor handling does not also
                // run.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        (actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE)
                {
                    // Enter or done pressed
                    closeKeyboard(view);
                    return true;
                }
                else
                    return false;
            }
        };
    }

}

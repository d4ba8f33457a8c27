/*
 * Checks the generated data-binding code in two ways. A dialog shown on a host activity must put
 * its title into its first child view and close when its third child is clicked. Direct calls to
 * the generated bind method and the mapper must reject a view from another layout and a view
 * without a tag, and return null for a layout that has no binding.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorio.photoplayer.databinding.DialogRemoveSourceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /** The dialog binds its view model, then sets the title field: the rebind puts it on screen, and a click reaches the dialog. */
    @Test
    public void dialogViewModelReachesItsViewsThroughTheMapper() {
        // The activity serves only as a host with a fragment manager.
        Activity_Help host = Robolectric.buildActivity(Activity_Help.class).setup().get();
        Dialog_Remove_Source dialog = Dialog_Remove_Source.newInstance("Remove Dropbox?", 2);
        dialog.show(host.getSupportFragmentManager(), "confirm_remove");
        // Idling the main looper lets the fragment transaction and pending bindings run before the
        // views are read.
        ShadowLooper.idleMainLooper();
        ViewGroup root = (ViewGroup) dialog.getView();
        TextView title = (TextView) root.getChildAt(0);
        assertEquals("Remove Dropbox?", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // The child at index 2 is the dialog's click target.
        root.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // The tag no longer being found shows the click dismissed the dialog.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("confirm_remove"));
    }

    /** As the 3.x runtime: a view of another layout is refused, a view without tag throws, an unknown layout gets null. */
    @Test
    public void mapperRefusesViewsThatAreNotItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(My_Application_Base.current);
        // A real layout is inflated so its root carries that layout's binding tag, which the
        // message shows as the layout name plus _0.
        View other = inflater.inflate(R.layout.dialog_continue_without_saving, null);
        try {
            DialogRemoveSourceBinding.bind(other);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for dialog_remove_source is invalid. Received: layout/dialog_continue_without_saving_0", e.getMessage());
        }
        try {
            DialogRemoveSourceBinding.bind(new View(My_Application_Base.current));
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        // A support-library layout id has no binding, so the mapper returns null instead of
        // throwing.
        assertNull(new DataBinderMapperImpl().getDataBinder(null, other, R.layout.abc_action_bar_title_item));
    }
}

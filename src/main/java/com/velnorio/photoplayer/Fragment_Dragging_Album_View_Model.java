/*
 * Holds the observable values the dragging album layout binds to: two photo records, name, size,
 * page size, count and source text, plus two margins set from the album's centre point.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Point;

public class Fragment_Dragging_Album_View_Model
{
  // This is really used to draw the album structure.
  public final ObservableField<Photo_Record> firstPhoto  = new ObservableField<>();  // Should have its own model and model like that used by the Photo_ViewPager_Fragment
  public final ObservableField<Photo_Record> secondPhoto = new ObservableField<>();
  public final ObservableField<String>       albumName   = new ObservableField<>();
  public final ObservableInt                 width       = new ObservableInt();
  public final ObservableInt                 height      = new ObservableInt();
  public final ObservableInt                 pageSize    = new ObservableInt();
  public final ObservableField<String>       countText   = new ObservableField<>();
  public final ObservableField<String>       recordText  = new ObservableField<>();
  public final ObservableInt marginX = new ObservableInt( );
  public final ObservableInt marginY = new ObservableInt( );

// --------------------------------------
  public void setMargins( Point offsets )
  {
    // Each margin is how far the left or top edge (centre minus half the size) lies past zero,
    // else 0; for example, width 200 and centre x 60 give 60 - 100 = -40.
    marginX.set( Math.min( 0, ( offsets.x - this.width.get() / 2 ) ) );
    marginY.set( Math.min( 0, ( offsets.y - this.height.get() / 2 ) ) );
  }
}

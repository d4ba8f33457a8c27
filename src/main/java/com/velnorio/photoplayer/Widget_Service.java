/*
 * Supplies the widget stack with items through a factory built from the application context and
 * the request intent, which carries the widget id.
 */
package com.velnorio.photoplayer;

import android.content.Intent;
import android.widget.RemoteViewsService;

@SuppressWarnings("ALL")
public class Widget_Service extends RemoteViewsService {

    public Widget_Service() {
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        My_Utils.log(Widget_Service.class, "onGetViewFactory()");
        // Qualified because inside this subclass the simple name means the inherited
        // RemoteViewsService.RemoteViewsFactory interface.
        return (new com.velnorio.photoplayer.RemoteViewsFactory(this.getApplicationContext(), intent));
    }

}

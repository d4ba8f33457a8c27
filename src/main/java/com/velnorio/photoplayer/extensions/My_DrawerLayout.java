/*
 * Drawer layout that always passes EXACTLY measure specs to DrawerLayout, which rejects other
 * modes from its parent.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class My_DrawerLayout extends DrawerLayout
{
    public My_DrawerLayout(Context context)
    {
        this(context, null);
    }

    public My_DrawerLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public My_DrawerLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec)
    {
        // Keeps each size but replaces the mode. For example, AT_MOST 1080 becomes EXACTLY 1080,
        // and an UNSPECIFIED spec becomes an exact spec of whatever size it carries.
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);

        widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthSpec, heightSpec);
    }
}

/*
 * Declares no members beyond ViewPager.OnPageChangeListener, so implementers supply only its
 * callbacks.
 */
package indicator.res;

import android.support.v4.view.ViewPager;

public interface IndicatorPageListener extends ViewPager.OnPageChangeListener
{
}

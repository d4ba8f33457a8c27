/*
 * Runs under Robolectric against the built app's Resources. It checks that ids in
 * IndicatorDefaultIds, IndicatorDefaultDimens and IndicatorDefaultIntegers resolve to the expected
 * entries and values, and that IndicatorStyleables' index constants select the intended attributes
 * from their arrays.
 */
package indicator.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The indicator's numeric resource ids name the built app's resources. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorDefaultsTest {

    @Test
    public void defaultIdsResolveToTheAppsResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("default_circle_indicator_centered",
                res.getResourceEntryName(IndicatorDefaultIds.default_circle_indicator_centered));
        assertTrue(res.getBoolean(IndicatorDefaultIds.default_circle_indicator_centered));
        // getDimension returns pixels, so a 3dp radius is expected as 3 times density, for example
        // 6.0 at density 2; the 0.01 tolerance absorbs float rounding.
        assertEquals(3 * res.getDisplayMetrics().density,
                res.getDimension(IndicatorDefaultDimens.default_circle_indicator_radius), 0.01f);
        assertEquals(300, res.getInteger(IndicatorDefaultIntegers.default_underline_indicator_fade_delay));
    }

    @Test
    public void styleableIndexesReadTheirAttributes() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // A wrong index constant or a reordered array gives another attribute's name here.
        assertEquals("fillColor", res.getResourceEntryName(
                IndicatorStyleables.CirclePageIndicator[IndicatorStyleables.CirclePageIndicator_fillColor]));
        assertEquals("strokeWidth", res.getResourceEntryName(
                IndicatorStyleables.CirclePageIndicator[IndicatorStyleables.CirclePageIndicator_strokeWidth]));
        // The length is that of the array passed in, six ids here; after recycle the TypedArray
        // must not be read.
        TypedArray a = RuntimeEnvironment.getApplication().obtainStyledAttributes(
                IndicatorStyleables.ViewPagerIndicator);
        assertEquals(6, a.length());
        a.recycle();
    }
}

/*
 * Supplies the pages of a help ViewPager, where helpType chooses the page set and its page count.
 * The numbers for the section types depend on the app_code integer resource: code 0 uses 5 to 8,
 * any other code uses 1 to 4. In the main help (type 0), the pages at those same numbers open
 * Fragment_Get_Started and the rest open Fragment_Help_Viewpager_Item.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class Adapter_Fragment_Help extends FragmentPagerAdapter {
    /**
     * Stays 0 when helpType matches none of the branches, so the pager shows no pages.
     */
    public int pageCount = 0;
    public int helpType = -1;
    public Context context;
    public Adapter_Fragment_Help(Context context, FragmentManager fm, int helpType) {
        super(fm);
        this.helpType = helpType;
        this.context = context;
        // The page numbering depends on the configured app code
        int appCode = My_Application_Base.current.getResources().getInteger(R.integer.app_code);
        // Example: with app code 0, helpType 6 counts manage_photos_one_title_array; with app code
        // 1, helpType 2 picks the same array.
        if (helpType
                == 0){
            pageCount = context.getResources().getStringArray(R.array.help_title_array).length;
        }else
        if (helpType
                == (appCode == 0 ? 5 : 1)){
            pageCount = context.getResources().getStringArray(R.array.get_started_title_array).length;
        }else
        if (helpType
                == (appCode == 0 ? 6 : 2)){
            pageCount = context.getResources().getStringArray(R.array.manage_photos_one_title_array).length;
        }else
        if (helpType
                == (appCode == 0 ? 7 : 3)){
            pageCount = context.getResources().getStringArray(R.array.manage_photos_two_title_array).length;
        }else
        if (helpType
                == (appCode == 0 ? 8 : 4)){
            pageCount = context.getResources().getStringArray(R.array.popup_help_title_array).length;
        }
    }

    @Override
    public Fragment getItem(int position) {
        int appCode = My_Application_Base.current.getResources().getInteger(R.integer.app_code);
        if (helpType
                == 0){
            // A main-help page whose index equals a section number opens that section's Get
            // Started fragment; with app code 1, page 3 gives Fragment_Get_Started.newInstance(3).
            if (position == (appCode == 0 ? 5 : 1)) {
                position = (appCode == 0 ? 5 : 1);
                return Fragment_Get_Started.newInstance(position);
            }else
            if (position == (appCode == 0 ? 6 : 2)) {
                position = (appCode == 0 ? 6 : 2);
                return Fragment_Get_Started.newInstance(position);
            }else
            if (position == (appCode == 0 ? 7 : 3)) {
                position = (appCode == 0 ? 7 : 3);
                return Fragment_Get_Started.newInstance(position);
            }else
            if (position == (appCode == 0 ? 8 : 4)) {
                position = (appCode == 0 ? 8 : 4);
                return Fragment_Get_Started.newInstance(position);
            }else{
                // Main-help pages that match no section number, and every page of the other help
                // types, use the generic help item.
                return Fragment_Help_Viewpager_Item.newInstance(helpType, position);
            }
        }else{
            return Fragment_Help_Viewpager_Item.newInstance(helpType, position);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}

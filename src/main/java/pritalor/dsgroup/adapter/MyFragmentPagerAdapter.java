/*
 * Feeds a ViewPager four chart pages. getItem builds a new fragment for a position and passes it a
 * "current_page" argument, and getPageTitle gives that position's tab title. Positions 0 to 2 map
 * to fixed chart fragments, and the default branch, which with PAGE_COUNT of 4 means only position
 * 3, gives MyFragment.
 */
package pritalor.dsgroup.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import pritalor.dsgroup.BarChartFragment;
import pritalor.dsgroup.BarChartNew;
import pritalor.dsgroup.LineGraphFragment;
import pritalor.dsgroup.MyFragment;

/* Pages of the dashboard pager on the main screen: the sale charts of the month */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * This count must match the cases in getItem and getPageTitle. A larger value would add more
     * MyFragment pages, all titled "Category Wise Sale".
     */
    final int PAGE_COUNT = 4;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new BarChartNew();
                break;
            case 1:
                fragment = new BarChartFragment();
                break;
            case 2:
                fragment = new LineGraphFragment();
                break;
            default:
                fragment = new MyFragment();
                break;
        }
        Bundle data = new Bundle();
        // The page number is one-based: position 2 is stored as 3.
        data.putInt("current_page", position + 1);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Target Vs Sale";
            case 1:
                return "Focus Target";
            case 2:
                return "Target Vs Achievement";
            default:
                return "Category Wise Sale";
        }
    }
}

/*
 * Supplies the three pages of a retailer's visit pager, titled from TITLES. getCount follows the
 * length of TITLES. getItem builds a fresh fragment for positions 0 and 1, and HistoryBooking for
 * every other position, so position 2 gives the history page.
 */
package pritalor.dsgroup.callWiseReporting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/** The tabs of a retailer's visit screen (RetailerClass, RetailerClass1): information, stock, previous bookings. */
public class RetailerClassAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length sets the page count, so each title needs a matching page in getItem.
     */
    private static final String[] TITLES = {"Information", "Stock", "History"};

    public RetailerClassAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new RetailerInformationFragment();
            case 1:
                return new RetailerBalanceStockFragment();
            default:
                return new HistoryBooking();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

/*
 * Parental control tabs. The titles are built once from the login type. getItem maps a position to
 * a new fragment, with the password page always last. getCount and getPageTitle read the same
 * title array, so the page count and titles stay aligned. The two style methods recolour a tab's
 * title view when it is selected or unselected.
 */
package app.live.categories;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briteTor.R;

import java.util.ArrayList;

import app.parental.categories.ParentalCategoriesFragment;
import app.parental.categories.PasswordSettingFragment;
import app.parental.categories.SeriesCategoryFragment;
import app.parental.categories.VodCategoryFragment;

/**
 * The pages of the parental control tabs: the live, movie and series category locks and the password;
 * an M3U playlist has one "ALL" page of its groups and the password.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final String[] tabTitles;
    private final boolean m3u;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<Integer> tabIds, String loginType) {
        super(fragmentManager);
        this.context = context;
        // Exact match here, so only a loginType of exactly "m3u" gives the two-page layout.
        this.m3u = "m3u".equals(loginType);
        String password = context.getString(R.string.update_password_heading);
        // M3U gives 2 titles; otherwise 4, with the password title last in both.
        this.tabTitles = m3u ? new String[]{"ALL", password} : new String[]{context.getString(R.string.categories),
                context.getString(R.string.vod_categories), context.getString(R.string.series_categories), password};
    }

    @Override
    public Fragment getItem(int position) {
        // The last index is 1 for M3U and 3 otherwise.
        if (position == tabTitles.length - 1) {
            return new PasswordSettingFragment();
        }
        // M3U position 0 and non-M3U position 1 both get VodCategoryFragment.
        if (m3u || position == 1) {
            return new VodCategoryFragment();
        }
        // Non-M3U: 0 gives ParentalCategoriesFragment and 2 gives SeriesCategoryFragment.
        return position == 0 ? new ParentalCategoriesFragment() : new SeriesCategoryFragment();
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    /** The selected tab's title: white, in the given typeface (null: the default). */
    public void applySelectedStyle(View tabView, Typeface typeface) {
        applyStyle(tabView, typeface, "#ffffff");
    }

    /**
     * Black title for a tab that is not selected.
     */
    public void applyUnselectedStyle(View tabView, Typeface typeface) {
        applyStyle(tabView, typeface, "#000000");
    }

    /**
     * A null tab view is skipped; the tab layout must contain tv_tab_service_name.
     */
    private static void applyStyle(View tabView, Typeface typeface, String color) {
        if (tabView != null) {
            TextView title = tabView.findViewById(R.id.tv_tab_service_name);
            title.setTypeface(typeface);
            title.setTextColor(Color.parseColor(color));
        }
    }
}

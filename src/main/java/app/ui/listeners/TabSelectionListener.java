/*
 * Tab listener for ParentalControlFragment that keeps the fragment's ViewPager on the chosen tab
 * and restyles that tab's custom title view. Positions 0 and 3 are styled here with the default
 * typeface and a white (selected) or black (unselected) title colour. Positions 1 and 2 are handed
 * to the adapter's applySelectedStyle and applyUnselectedStyle, and any other position gets no
 * styling. The custom view must contain tv_tab_service_name, as the fragment sets it up.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briteTor.R;

import app.live.categories.TabPagerAdapter;

/**
 * Moves the ViewPager of ParentalControlFragment to the chosen tab and colours the tab labels.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    /**
     * Its viewPager field is read on every selection, so the pager must exist before any tab is
     * chosen.
     */
    public final ParentalControlFragment fragment;
    /**
     * Styling delegate for positions 1 and 2. For any position from 0 to 3, a null adapter makes
     * the handler throw.
     */
    public final TabPagerAdapter adapter;

    public TabSelectionListener(ParentalControlFragment fragment, TabPagerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // A null tab throws a NullPointerException before any styling.
        if (tab != null) {
            View view = tab.getCustomView();
            int position = tab.getPosition();
            // Positions 0 and 3 are recoloured here, 1 and 2 go to the adapter, and higher
            // positions fall through unchanged.
            if (position == 0) {
                TabPagerAdapter adapter2 = this.adapter;
                if (adapter2 != null) {
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(R.id.tv_tab_service_name);
                        // Passing null to setTypeface selects the default typeface.
                        textView.setTypeface(null);
                        textView.setTextColor(Color.parseColor("#000000"));
                        return;
                    }
                    return;
                }
                throw null;
            } else if (position != 1 && position != 2) {
                if (position == 3) {
                    TabPagerAdapter adapter3 = this.adapter;
                    if (adapter3 != null) {
                        if (view != null) {
                            TextView textView2 = (TextView) view.findViewById(R.id.tv_tab_service_name);
                            textView2.setTypeface(null);
                            textView2.setTextColor(Color.parseColor("#000000"));
                            return;
                        }
                        return;
                    }
                    throw null;
                }
            } else {
                TabPagerAdapter adapter4 = this.adapter;
                if (adapter4 != null) {
                    // The custom view is passed on even when null.
                    adapter4.applyUnselectedStyle(view, null);
                    return;
                }
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "tab");
            throw null;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            ViewPager viewPager = this.fragment.viewPager;
            if (viewPager != null) {
                // The pager moves before styling, so the page changes even when the tab has no
                // custom view.
                viewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                int position = tab.getPosition();
                if (position == 0) {
                    TabPagerAdapter adapter2 = this.adapter;
                    if (adapter2 != null) {
                        if (view != null) {
                            TextView textView = (TextView) view.findViewById(R.id.tv_tab_service_name);
                            textView.setTypeface(null);
                            textView.setTextColor(Color.parseColor("#ffffff"));
                            return;
                        }
                        return;
                    }
                    throw null;
                } else if (position != 1 && position != 2) {
                    if (position == 3) {
                        TabPagerAdapter adapter3 = this.adapter;
                        if (adapter3 != null) {
                            if (view != null) {
                                TextView textView2 = (TextView) view.findViewById(R.id.tv_tab_service_name);
                                textView2.setTypeface(null);
                                textView2.setTextColor(Color.parseColor("#ffffff"));
                                return;
                            }
                            return;
                        }
                        throw null;
                    }
                } else {
                    TabPagerAdapter adapter4 = this.adapter;
                    if (adapter4 != null) {
                        adapter4.applySelectedStyle(view, null);
                        return;
                    }
                    throw null;
                }
            } else {
                // A fragment without a ViewPager makes selection throw a NullPointerException.
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "tab");
            throw null;
        }
    }
}

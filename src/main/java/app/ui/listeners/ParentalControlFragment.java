package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briteTor.R;

import app.ui.core.database.DbUtils;
import app.live.categories.TabPagerAdapter;

import java.util.ArrayList;

/**
 * Parental control screen: a tab layout whose pages come from a TabPagerAdapter.
 */
public final class ParentalControlFragment extends Fragment {

    public final String param1Key = "param1";
    public final String param2Key = "param2";
    public OnFragmentInteractionListener listener;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<Integer> tabIds = new ArrayList();

    public interface OnFragmentInteractionListener {
    }

    @Override // androidx.fragment.app.Fragment
    public void T(Context context) {
        if (context == null) {
            k0.k.b.c.f("context");
            throw null;
        }
        super.T(context);
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override // androidx.fragment.app.Fragment
    public void W(Bundle savedInstanceState) {
        super.W(savedInstanceState);
        // The two argument strings are read and discarded, so arguments change nothing in this
        // fragment.
        if (this.j_2 != null) {
            Bundle bundle = this.j_2;
            if (bundle != null) {
                bundle.getString(this.param1Key);
                Bundle bundle2 = this.j_2;
                if (bundle2 != null) {
                    bundle2.getString(this.param2Key);
                } else {
                    k0.k.b.c.e();
                    throw null;
                }
            } else {
                k0.k.b.c.e();
                throw null;
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View a0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            k0.k.b.c.f("inflater");
            throw null;
        }
        View inflate = inflater.inflate(R.layout.fragment_parental_cotrol, container, false);
        k0.k.b.c.b(inflate, "inflater.inflate(R.layou\u2026cotrol, container, false)");
        View view = inflate;
        this.viewPager = (ViewPager) inflate.findViewById(R.id.pager1);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_invoices1);
        m();
        Activity activity = i();
        if (activity == null) {
            k0.k.b.c.e();
            throw null;
        }
        // The preferences object is fetched but not used; only its side effect of opening the file
        // remains.
        activity.getSharedPreferences("loginPrefs", 0);
        Context context = m();
        // The login type picks the tab set: "m3u" gives one "ALL" tab, anything else gives three
        // category tabs. Both sets end with the password tab.
        String isTabVisible = DbUtils.getLoginType(context);
        if (k0.k.b.c.a(isTabVisible, "m3u")) {
            TabLayout tabLayout2 = this.tabLayout;
            if (tabLayout2 != null) {
                TabLayout.g newTab = tabLayout2.h();
                newTab.a("ALL");
                // Only the first tab added to an empty layout is selected.
                boolean selectTab = tabLayout2.e.isEmpty();
                tabLayout2.a(newTab, selectTab);
            } else {
                k0.k.b.c.e();
                throw null;
            }
        } else {
            TabLayout tabLayout3 = this.tabLayout;
            if (tabLayout3 != null) {
                TabLayout.g newTab2 = tabLayout3.h();
                newTab2.a(A().getString(R.string.categories));
                boolean selectTab2 = tabLayout3.e.isEmpty();
                tabLayout3.a(newTab2, selectTab2);
            }
            TabLayout tabLayout4 = this.tabLayout;
            if (tabLayout4 != null) {
                TabLayout.g newTab3 = tabLayout4.h();
                newTab3.a(A().getString(R.string.vod_categories));
                boolean selectTab3 = tabLayout4.e.isEmpty();
                tabLayout4.a(newTab3, selectTab3);
            }
            TabLayout tabLayout5 = this.tabLayout;
            if (tabLayout5 != null) {
                TabLayout.g newTab4 = tabLayout5.h();
                newTab4.a(A().getString(R.string.series_categories));
                boolean selectTab4 = tabLayout5.e.isEmpty();
                tabLayout5.a(newTab4, selectTab4);
            }
        }
        TabLayout tabLayout6 = this.tabLayout;
        if (tabLayout6 != null) {
            TabLayout.g newTab5 = tabLayout6.h();
            newTab5.a(A().getString(R.string.update_password_heading));
            boolean selectTab5 = tabLayout6.e.isEmpty();
            tabLayout6.a(newTab5, selectTab5);
        }
        TabLayout tabLayout7 = this.tabLayout;
        if (tabLayout7 != null) {
            tabLayout7.setTabGravity(0);
        }
        g0.k.b.r childFragmentManager = l();
        TabLayout tabLayout8 = this.tabLayout;
        if (tabLayout8 == null) {
            k0.k.b.c.e();
            throw null;
        }
        tabLayout8.getTabCount();
        Context context2 = m();
        if (context2 == null) {
            k0.k.b.c.e();
            throw null;
        }
        k0.k.b.c.b(context2, "context!!");
        ArrayList<Integer> arrayList = this.tabIds;
        // A null login type throws here, before the adapter is built.
        if (isTabVisible == null) {
            k0.k.b.c.e();
            throw null;
        }
        // The adapter gets the login type so its pages line up with the tabs added above.
        TabPagerAdapter adapter = new TabPagerAdapter(childFragmentManager, context2, arrayList, isTabVisible);
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.setAdapter(adapter);
        }
        TabLayout tabLayout9 = this.tabLayout;
        if (tabLayout9 == null) {
            k0.k.b.c.e();
            throw null;
        }
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views below must be
        // applied after this call.
        tabLayout9.setupWithViewPager(this.viewPager);
        TabLayout tabLayout10 = this.tabLayout;
        Integer tabCount = tabLayout10 != null ? Integer.valueOf(tabLayout10.getTabCount()) : null;
        if (tabCount == null) {
            k0.k.b.c.e();
            throw null;
        }
        int count = tabCount;
        // Give every tab a custom view holding its title.
        for (int i = 0; i < count; i++) {
            TabLayout tabLayout11 = this.tabLayout;
            TabLayout.g tabAt = tabLayout11 != null ? tabLayout11.g(i) : null;
            if (tabAt != null) {
                View inflate2 = LayoutInflater.from(adapter.context).inflate(R.layout.tablayout_invoices, null);
                k0.k.b.c.b(inflate2, "LayoutInflater.from(cont\u2026tablayout_invoices, null)");
                View rootView = inflate2;
                TextView textView = (TextView) inflate2.findViewById(R.id.tv_tab_service_name);
                k0.k.b.c.b(textView, "tv");
                textView.setText(adapter.tabTitles[i]);
                tabAt.e = rootView;
                tabAt.b();
            }
        }
        TabLayout tabLayout12 = this.tabLayout;
        TabLayout.g firstTab;
        // The first tab starts white because it is selected, and the second starts black. If there
        // is only one tab, as in the m3u case, the second lookup yields null and is skipped.
        View view5 = (tabLayout12 == null || (firstTab = tabLayout12.g(0)) == null) ? null : firstTab.e;
        TabLayout tabLayout13 = this.tabLayout;
        TabLayout.g secondTab;
        View view6 = (tabLayout13 == null || (secondTab = tabLayout13.g(1)) == null) ? null : secondTab.e;
        if (view5 != null) {
            TextView txt = (TextView) view5.findViewById(R.id.tv_tab_service_name);
            txt.setTypeface(null);
            txt.setTextColor(Color.parseColor("#ffffff"));
        }
        if (view6 != null) {
            TextView txt2 = (TextView) view6.findViewById(R.id.tv_tab_service_name);
            txt2.setTypeface(null);
            txt2.setTextColor(Color.parseColor("#000000"));
        }
        ViewPager viewPager3 = this.viewPager;
        if (viewPager3 != null) {
            viewPager3.setCurrentItem(0);
        }
        ViewPager viewPager4 = this.viewPager;
        if (viewPager4 != null) {
            TabLayout tabLayout14 = this.tabLayout;
            TabLayout.h pageChangeListener = new TabLayout.h(tabLayout14);
            // The listener list on the ViewPager is created on first use before adding the
            // TabLayout's page-change listener.
            if (viewPager4.V == null) {
                viewPager4.V = new ArrayList();
            }
            viewPager4.V.add(pageChangeListener);
        }
        TabLayout tabLayout15 = this.tabLayout;
        if (tabLayout15 != null) {
            TabSelectionListener selectionListener = new TabSelectionListener(this, adapter);
            // The contains check stops the same selection listener from being added twice.
            if (!tabLayout15.I.contains(selectionListener)) {
                tabLayout15.I.add(selectionListener);
            }
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void c0() {
        H = true;
    }

    @Override // androidx.fragment.app.Fragment
    public void d0() {
        H = true;
    }
}

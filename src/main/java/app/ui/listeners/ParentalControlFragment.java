/*
 * Builds the tabbed parental-control screen. onCreateView inflates the layout and adds tabs chosen
 * by the playlist type from DbUtils. It then attaches a TabPagerAdapter to the ViewPager and links
 * the TabLayout to it, which rebuilds the tabs from the adapter's pages. Each rebuilt tab gets a
 * custom title view filled from the adapter's tabTitles. Initial title colours are set by hand,
 * and a TabSelectionListener keeps pager position and title styling in step afterwards. The host
 * activity must implement OnFragmentInteractionListener, or attaching fails.
 */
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
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briteTor.R;

import app.core.data.db.DbUtils;
import app.live.categories.TabPagerAdapter;

import java.util.ArrayList;

/**
 * Parental control screen: a tab layout whose pages come from a TabPagerAdapter.
 */
public final class ParentalControlFragment extends Fragment {

    /**
     * Argument keys looked up in onCreate.
     */
    public final String param1Key = "param1";
    public final String param2Key = "param2";
    /**
     * Set in onAttach from the host context; attaching throws if the host does not implement the
     * interface.
     */
    public OnFragmentInteractionListener listener;
    /**
     * Both views come from the inflated layout in onCreateView and are read later by
     * TabSelectionListener.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Handed to the TabPagerAdapter as this fragment creates it, empty.
     */
    public ArrayList<Integer> tabIds = new ArrayList();

    public interface OnFragmentInteractionListener {
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // A null context throws before super.onAttach runs. A context that is not an
        // OnFragmentInteractionListener throws a RuntimeException whose message names the context.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; with none, onCreate does nothing beyond the superclass call.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.getString(this.param1Key);
                Bundle bundle2 = getArguments();
                if (bundle2 != null) {
                    bundle2.getString(this.param2Key);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_parental_cotrol, container, false);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou\u2026cotrol, container, false)");
        View view = inflate;
        // Both ids must exist in fragment_parental_cotrol, because later steps either skip or
        // throw when either view is null.
        this.viewPager = (ViewPager) inflate.findViewById(R.id.pager1);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_invoices1);
        getContext();
        Activity activity = getActivity();
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        activity.getSharedPreferences("loginPrefs", 0);
        Context context = getContext();
        // The playlist type picks the initial tab set and is passed to the adapter. It must be
        // non-null, as checked before the adapter is built.
        String playlistType = DbUtils.getPlaylistType(context);
        if (kotlin.jvm.internal.Intrinsics.areEqual(playlistType, "m3u")) {
            TabLayout tabLayout2 = this.tabLayout;
            if (tabLayout2 != null) {
                TabLayout.Tab newTab = tabLayout2.newTab();
                newTab.setText("ALL");
                // A tab is selected on adding only while the layout is empty, so the first tab
                // added becomes the selected one, for example ALL for m3u.
                boolean selectTab = tabLayout2.getTabCount() == 0;
                tabLayout2.addTab(newTab, selectTab);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        } else {
            TabLayout tabLayout3 = this.tabLayout;
            if (tabLayout3 != null) {
                TabLayout.Tab newTab2 = tabLayout3.newTab();
                newTab2.setText(getResources().getString(R.string.categories));
                boolean selectTab2 = tabLayout3.getTabCount() == 0;
                tabLayout3.addTab(newTab2, selectTab2);
            }
            TabLayout tabLayout4 = this.tabLayout;
            if (tabLayout4 != null) {
                TabLayout.Tab newTab3 = tabLayout4.newTab();
                newTab3.setText(getResources().getString(R.string.vod_categories));
                boolean selectTab3 = tabLayout4.getTabCount() == 0;
                tabLayout4.addTab(newTab3, selectTab3);
            }
            TabLayout tabLayout5 = this.tabLayout;
            if (tabLayout5 != null) {
                TabLayout.Tab newTab4 = tabLayout5.newTab();
                newTab4.setText(getResources().getString(R.string.series_categories));
                boolean selectTab4 = tabLayout5.getTabCount() == 0;
                tabLayout5.addTab(newTab4, selectTab4);
            }
        }
        // The password tab is added last in both cases, giving 2 tabs for m3u and 4 otherwise
        // before the pager link rebuilds them.
        TabLayout tabLayout6 = this.tabLayout;
        if (tabLayout6 != null) {
            TabLayout.Tab newTab5 = tabLayout6.newTab();
            newTab5.setText(getResources().getString(R.string.update_password_heading));
            boolean selectTab5 = tabLayout6.getTabCount() == 0;
            tabLayout6.addTab(newTab5, selectTab5);
        }
        TabLayout tabLayout7 = this.tabLayout;
        if (tabLayout7 != null) {
            // Gravity 0 is TabLayout.GRAVITY_FILL, which spreads tabs across the available width.
            tabLayout7.setTabGravity(0);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        TabLayout tabLayout8 = this.tabLayout;
        // A null tab layout throws here, before the adapter is built.
        if (tabLayout8 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        tabLayout8.getTabCount();
        Context context2 = getContext();
        if (context2 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
        ArrayList<Integer> arrayList = this.tabIds;
        if (playlistType == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The child fragment manager makes the adapter's pages nested fragments of this one, so
        // they follow this fragment's lifecycle.
        TabPagerAdapter adapter = new TabPagerAdapter(childFragmentManager, context2, arrayList, playlistType);
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.setAdapter(adapter);
        }
        TabLayout tabLayout9 = this.tabLayout;
        if (tabLayout9 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // setupWithViewPager removes the tabs added above and creates one per adapter page, titled
        // from the adapter's page titles. The count read next therefore equals the adapter's page
        // count.
        tabLayout9.setupWithViewPager(this.viewPager);
        TabLayout tabLayout10 = this.tabLayout;
        Integer tabCount = tabLayout10 != null ? Integer.valueOf(tabLayout10.getTabCount()) : null;
        if (tabCount == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The count is read once, so the loop bound stays fixed while custom views are attached.
        int count = tabCount;
        // Give every tab a custom view holding its title.
        for (int i = 0; i < count; i++) {
            TabLayout tabLayout11 = this.tabLayout;
            TabLayout.Tab tabAt = tabLayout11 != null ? tabLayout11.getTabAt(i) : null;
            if (tabAt != null) {
                // Inflated with the adapter's context and no parent, so layout_* attributes on the
                // root are not applied.
                View inflate2 = LayoutInflater.from(adapter.context).inflate(R.layout.tablayout_invoices, null);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(inflate2, "LayoutInflater.from(cont\u2026tablayout_invoices, null)");
                View rootView = inflate2;
                TextView textView = (TextView) inflate2.findViewById(R.id.tv_tab_service_name);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv");
                // tabTitles must hold at least as many entries as there are tabs, or this index
                // throws.
                textView.setText(adapter.tabTitles[i]);
                tabAt.setCustomView(rootView);
            }
        }
        TabLayout tabLayout12 = this.tabLayout;
        TabLayout.Tab firstTab;
        // The selection listener is added only after the pager link has selected the first tab, so
        // it never styles that initial state. Tab 0 therefore gets white title text and tab 1
        // black here, the colours the listener uses for selected and unselected positions. A
        // missing tab yields a null view and is skipped.
        View view5 = (tabLayout12 == null || (firstTab = tabLayout12.getTabAt(0)) == null) ? null : firstTab.getCustomView();
        TabLayout tabLayout13 = this.tabLayout;
        TabLayout.Tab secondTab;
        View view6 = (tabLayout13 == null || (secondTab = tabLayout13.getTabAt(1)) == null) ? null : secondTab.getCustomView();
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
            // Page 0 matches the first tab, which is the selected one.
            viewPager3.setCurrentItem(0);
        }
        ViewPager viewPager4 = this.viewPager;
        if (viewPager4 != null) {
            TabLayout tabLayout14 = this.tabLayout;
            // Lets swipes on the pager move the tab indicator and selection.
            TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout14);
            viewPager4.addOnPageChangeListener(pageChangeListener);
        }
        TabLayout tabLayout15 = this.tabLayout;
        if (tabLayout15 != null) {
            // Clicking a tab then moves the pager and restyles titles through this listener.
            TabSelectionListener selectionListener = new TabSelectionListener(this, adapter);
            // addOnTabSelectedListener does not add the same selection listener twice.
            tabLayout15.addOnTabSelectedListener(selectionListener);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        super.onDetach();
    }
}

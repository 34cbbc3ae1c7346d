/*
 * Shows the live categories in a RecyclerView and drives three popups from the toolbar. onCreate
 * inflates the menu straight into the toolbar and starts CategoryLoadTask. That task counts live
 * streams and reads the unlocked live categories off the main thread, then builds the adapter and
 * adds the All and Favourites rows. Each menu choice builds a full-screen popup through showPopup,
 * which stores it in popupWindow; the popup's buttons get listeners that receive this activity or
 * that popup.
 */
package com.briteTor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.util.ArrayList;

import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.epg2.AppUtils;
import app.live.categories.CategoryAdapter;
import app.ui.listeners.LiveCloseClickListener;
import app.ui.listeners.LiveDismissClickListener;
import app.ui.listeners.LiveFinishClickListener;
import app.ui.listeners.LiveSortClickListener;
import kotlin.jvm.internal.Ref;
import unnamed.LiveFlowDismissListener;

/**
 * Live TV categories: All, Favourites and the user's live categories with their channel counts, in
 * the saved order. A tap opens the live player on the category; the toolbar sorts, refreshes the
 * TV guide and logs out.
 */
public class LiveActivityNewFlow extends AppCompatActivity {
    public Context context;
    public PopupWindow popupWindow;
    public AsyncTask<String, Void, ArrayList<Category>> sortTask;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_new_flow);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is not made the support action bar, so the menu is inflated here and its
        // clicks are routed to onOptionsItemSelected by hand.
        toolbar.inflateMenu(R.menu.menu_live);
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        findViewById(R.id.bt_back).setOnClickListener(new LiveFinishClickListener(this));
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // executeOnExecutor returns the task itself, so sortTask holds the running
        // CategoryLoadTask.
        sortTask = new CategoryLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_sort) {
            showSortPopup();
        } else if (id == R.id.menu_load_tv_guide) {
            // showConfirmPopup must run before the listener is made, since it creates popupWindow
            // and LiveCloseClickListener is handed that new popup.
            View view = showConfirmPopup(R.string.confirm_to_refresh, R.string.do_you_want_toproceed);
            view.findViewById(R.id.bt_start_recording).setOnClickListener(new LiveCloseClickListener(this, popupWindow));
            view.findViewById(R.id.bt_close).setOnClickListener(new LiveDismissClickListener(this));
        } else if (id == R.id.action_logout) {
            View view = showConfirmPopup(R.string.logout_title, R.string.logout_message);
            view.findViewById(R.id.bt_start_recording).setOnClickListener(new LiveFlowDismissListener(1, this));
            // The close button gets the popup just shown, since showConfirmPopup above replaced
            // popupWindow.
            view.findViewById(R.id.bt_close).setOnClickListener(new LiveFlowDismissListener(0, popupWindow));
        }
        return super.onOptionsItemSelected(item);
    }

    /** The sort popup: default, A-Z or Z-A; LiveSortClickListener saves the choice and reloads. */
    private void showSortPopup() {
        View view = AppUtils.inflateSortLayout(this);
        // The root view goes to the listener inside a kotlin.jvm.internal.Ref.ObjectRef holder.
        Ref.ObjectRef<View> root = new Ref.ObjectRef<>();
        root.element = view;
        // The three hidden choices are ones this screen does not offer.
        for (int id : new int[]{R.id.rb_lastadded, R.id.rb_channel_asc, R.id.rb_channel_desc}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        String order = DbUtils.getSortOrder(this);
        // A saved order of "1" checks A-Z, "2" checks Z-A, and any other value checks the default.
        int checked = "1".equals(order) ? R.id.rb_atoz : "2".equals(order) ? R.id.rb_ztoa : R.id.rb_normal;
        ((RadioButton) view.findViewById(checked)).setChecked(true);
        RadioGroup radioGroup = view.findViewById(R.id.rg_radio);
        view.findViewById(R.id.bt_save_changes).setOnClickListener(new LiveSortClickListener(this, radioGroup, root, this));
        view.findViewById(R.id.bt_close).setOnClickListener(new LiveDismissClickListener(this));
        showPopup(view);
    }

    /** The shared Yes/No popup with a title and a message; the caller sets the buttons' listeners. */
    private View showConfirmPopup(int title, int message) {
        // Reuses the delete-recording popup layout; its two text views take the title and the
        // message.
        View view = AppUtils.inflateDeletePopup(this);
        ((TextView) view.findViewById(R.id.tv_parental_password)).setText(title);
        ((TextView) view.findViewById(R.id.tv_delete_recording)).setText(message);
        showPopup(view);
        return view;
    }

    private void showPopup(View view) {
        // Each call replaces popupWindow with the new focusable, full-screen popup centred over
        // the list, so listeners made afterwards see only the latest one.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }

    /**
     * Loads the live categories and shows them. The adapter sorts the list it is given, so All and
     * Favourites are put on top after it is made.
     */
    @SuppressLint("StaticFieldLeak")
    public final class CategoryLoadTask extends AsyncTask<String, Void, ArrayList<Category>> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the main thread.
         */
        private int liveCount;

        @Override
        protected void onPreExecute() {
            // The loader shows before the database read and hides in onPostExecute.
            findViewById(R.id.pb_loader).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Category> doInBackground(String... strings) {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            liveCount = dbHelper.getStreamCount("live");
            // The count covers all live streams, while the list covers only unlocked categories.
            ArrayList<Category> categories = dbHelper.getUnlockedCategories("live");
            dbHelper.close();
            return categories;
        }

        @Override
        protected void onPostExecute(ArrayList<Category> categories) {
            findViewById(R.id.pb_loader).setVisibility(View.GONE);
            // This is checked before All and Favourites are added, so the empty text reflects only
            // the user's own categories.
            findViewById(R.id.tv_noStream).setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
            adapter = new CategoryAdapter(categories, context);
            // Example: with three categories the list becomes All (id "0", count liveCount),
            // Favourites (id "-1", count 0), then the three.
            categories.add(0, new Category("0", getString(R.string.all), liveCount));
            categories.add(1, new Category("-1", getString(R.string.live_favourites), 0));
            recyclerView.setAdapter(adapter);
        }
    }
}

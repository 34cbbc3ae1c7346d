package com.briteTor.catchup.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.util.ArrayList;

import app.archive.listener.ConfirmClickListener;
import app.archive.listener.FlowRefreshClickListener;
import app.archive.listener.FlowSortClickListener;
import app.archive.listener.PopupDismissListener;
import app.archive.listener.WindowCloseClickListener;
import app.catchup.listeners.CategoryItem;
import app.catchup.listeners.CategoryListAdapter;
import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.epg2.AppUtils;

/**
 * Catch-up categories: All and the live categories that hold channels with catch-up, each with the
 * number of those channels, in the saved order; a search box narrows them. A tap opens the
 * category's channels (TVArchiveActivityLayout); the buttons sort, refresh the channels and refresh
 * the TV guide.
 */
public class TVArchiveActivityNewFlow extends AppCompatActivity {
    public Context context;
    public AsyncTask<Void, Void, ArrayList<Object>> sortTask;
    public PopupWindow sortPopup;
    /** The refresh-guide confirm popup. */
    public PopupWindow popupWindow;
    public RecyclerView recyclerView;
    public CategoryListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_archive_new_flow);
        context = this;
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.bt_sort).setOnClickListener(v -> showSortPopup());
        findViewById(R.id.bt_refresh).setOnClickListener(new FlowRefreshClickListener(this));
        findViewById(R.id.bt_refresh_guide).setOnClickListener(v -> showGuidePopup());
        TextView emptyView = findViewById(R.id.tv_noStream);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter stays null until the first load finishes, so typing early does
                // nothing.
                if (adapter != null) {
                    adapter.filter(s.toString(), emptyView);
                }
            }
        });
        // On the thread pool this load runs alongside other AsyncTasks instead of queueing behind
        // them on the serial default executor.
        sortTask = new ReloadListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The sort popup: default, A-Z or Z-A; FlowSortClickListener saves the choice and reloads. */
    private void showSortPopup() {
        View view = AppUtils.inflateSortLayout(this);
        // Only Default, A-Z and Z-A are offered here.
        for (int id : new int[]{R.id.rb_lastadded, R.id.rb_channel_asc, R.id.rb_channel_desc}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View save = view.findViewById(R.id.bt_save_changes);
        // FlowSortClickListener saves the button it is made with, so each choice gives Save a new one.
        ((RadioGroup) view.findViewById(R.id.rg_radio)).setOnCheckedChangeListener((group, checkedId) ->
                save.setOnClickListener(new FlowSortClickListener(this, group.findViewById(checkedId), view, this)));
        String order = DbUtils.getSortOrder(this);
        // The saved values here differ from the channel screen. "1" is A-Z, "2" is Z-A, and
        // anything else is Default.
        int checked = "1".equals(order) ? R.id.rb_atoz : "2".equals(order) ? R.id.rb_ztoa : R.id.rb_normal;
        ((RadioButton) view.findViewById(checked)).setChecked(true);
        view.findViewById(R.id.bt_close).setOnClickListener(new WindowCloseClickListener(this, sortPopup));
        sortPopup.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }

    /** Asks before downloading the TV guide again (ConfirmClickListener). */
    private void showGuidePopup() {
        View view = AppUtils.inflateDeletePopup(this);
        ((TextView) view.findViewById(R.id.tv_parental_password)).setText(R.string.confirm_to_refresh);
        ((TextView) view.findViewById(R.id.tv_delete_recording)).setText(R.string.do_you_want_toproceed);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.bt_start_recording).setOnClickListener(new ConfirmClickListener(this, popupWindow));
        view.findViewById(R.id.bt_close).setOnClickListener(new PopupDismissListener(this, popupWindow));
        popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }

    /**
     * Loads the categories that have catch-up channels and shows them in a new adapter. The adapter
     * sorts the list it is given, so All is put on top after it is made.
     */
    @SuppressLint("StaticFieldLeak")
    public class ReloadListTask extends AsyncTask<Void, Void, ArrayList<Object>> {

        @Override
        protected void onPreExecute() {
            // This runs on the main thread before doInBackground, so the loader appears before the
            // database work starts.
            findViewById(R.id.pb_loader).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Object> doInBackground(Void... voids) {
            // This runs off the main thread. context is the activity and is used only to open the
            // database.
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            ArrayList<Object> categories = new ArrayList<>();
            // Only unlocked live categories are listed.
            for (Category category : dbHelper.getUnlockedCategories("live")) {
                // Each category's channels are loaded just to count them. A category with none is
                // left out.
                int count = dbHelper.getChannelsByCategory(category.categoryId).size();
                if (count > 0) {
                    // CategoryItem keeps the shown name first and the id second.
                    categories.add(new CategoryItem(category.categoryName, category.categoryId, 0, count, 0));
                }
            }
            dbHelper.close();
            return categories;
        }

        @Override
        protected void onPostExecute(ArrayList<Object> categories) {
            findViewById(R.id.pb_loader).setVisibility(View.GONE);
            // Emptiness is decided before All is added, so All never appears on its own.
            findViewById(R.id.tv_noStream).setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
            // The adapter sorts the list it is given here, so All is inserted afterwards into the
            // same list to stay first.
            adapter = new CategoryListAdapter(categories, context);
            if (!categories.isEmpty()) {
                // All uses id "0" and a count of 0.
                categories.add(0, new CategoryItem(getString(R.string.all), "0", 0, 0, 0));
            }
            recyclerView.setAdapter(adapter);
        }
    }
}

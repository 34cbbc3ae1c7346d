/*
 * Reads the saved accounts from MultiUserDbHandler and appends an add-user item. It then shows
 * them in a three-column grid through UserListAdapter, which also receives the empty-state and
 * header views.
 */
package com.briteTor.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.util.List;

import app.core.ListItem;
import app.live.categories.UserListAdapter;
import app.ui.data.db.MultiUserDbHandler;

/**
 * Lists the saved accounts; a tap logs in as one of them, the last tile adds one (LoginActivity).
 */
public class MultiUserActivity extends AppCompatActivity {
    public UserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_user);
        List<ListItem> users = new MultiUserDbHandler(this).getUsers();
        ListItem addUser = new ListItem();
        addUser.username = getString(R.string.multiuser_add_user);
        // The add-user item is always last, so a size of 1 below means no saved accounts exist.
        users.add(addUser);
        View emptyLayout = findViewById(R.id.ll_no_data_found);
        View header = findViewById(R.id.tv_header_title);
        if (users.size() == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            header.setVisibility(View.GONE);
        }
        RecyclerView list = findViewById(R.id.my_recycler_view);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UserListAdapter(this, users, emptyLayout, header);
        list.setAdapter(adapter);
    }
}

package app.core.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.data.ArchiveChannel;
import app.core.data.db.DatabaseHelper;

/**
 * The movie grid of VodActivityNewFlowSubCategories.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ArchiveChannel> items;
    public final Context context;
    public final DatabaseHelper databaseHelper;

    public CategoryAdapter(List<ArchiveChannel> items, Context context, DatabaseHelper databaseHelper) {
        this.items = items;
        this.context = context;
        this.databaseHelper = databaseHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

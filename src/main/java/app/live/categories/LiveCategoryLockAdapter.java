/*
 * Binds categories to list rows that show each category's name and the lock state stored for the
 * user name read from "loginPrefs". The constructor opens a DatabaseHelper when a context is
 * given. Each bind prepares the lock table, loads the row's LockInfo into the shared lockInfo
 * field and sets the open or locked icon. It then attaches a LiveLockClickListener, which toggles
 * the lock using this adapter's database, username and lockInfo, and a CategoryKeyListener, which
 * turns Enter or D-pad center into that click. showNoRecordMessage passes its text and TextView to
 * a FilterRunnable on a new thread.
 */
package app.live.categories;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.db.LockInfo;
import app.core.data.Category;

import com.briteTor.Activity.ParentalControlActivitity;
import com.briteTor.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LiveCategoryLockAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Holds the same list object that categories receives in the constructor.
     */
    public final ArrayList<Category> items;
    /**
     * Not checked in the constructor, so it may be null until it is assigned.
     */
    public ArrayList<Category> categories;
    public ArrayList<Category> filtered;
    public SharedPreferences prefs;
    /**
     * Used as a lookup key both here and by LiveLockClickListener through this adapter.
     */
    public String username = "";
    /**
     * Written by every bind and by every click in LiveLockClickListener, so it holds only the
     * latest lookup result.
     */
    public LockInfo lockInfo;
    /**
     * Null when the adapter was built with a null context, and binding then throws.
     */
    public DatabaseHelper lockDb;
    /**
     * Refers only to the holder created most recently.
     */
    public CategoryViewHolder lastHolder;

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list is not treated as empty: Intrinsics.throwNpe() runs and the method ends by throwing, so
        // categories must be set before the adapter is attached.
        ArrayList<Category> list = this.categories;
        if (list == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return list.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_category_list_item, parent, false);
        this.lastHolder = new CategoryViewHolder(view);
        return this.lastHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        } else {
            // Only holders made by onCreateViewHolder pass this cast.
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            // A null list skips the row content, but the key listener below is still attached.
            if (categories != null) {
                Category category = categories.get(position);
                // A null element yields a null id, which then throws just below.
                String categoryId = category != null ? category.categoryId : null;
                String categoryName = category != null ? category.categoryName : null;
                // Every bound category needs a non-null id, or the bind throws.
                if (categoryId == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The table is prepared only when lockDb exists. A null lockDb then throws on the
                // next check, so a null context makes every bind fail.
                if (lockDb != null) {
                    lockDb.prepareLockTable(DbUtils.getUserId(context));
                }
                if (lockDb == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The lookup is keyed by user name, category id and the current user id.
                lockInfo = lockDb.getLockInfo(username, categoryId, DbUtils.getUserId(context));
                // On SDK 21 and below the icon is first set directly with setImageResource, then
                // set again as a drawable just below.
                if (Build.VERSION.SDK_INT <= 21) {
                    ImageView holder1 = (ImageView) viewHolder.itemView.findViewById(R.id.iv_lock_staus);
                    if (holder1 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    holder1.setImageResource(R.drawable.lock_open);
                }
                // The open icon is set on every bind so that a recycled row is reset before the
                // status check.
                final ImageView holder1 = (ImageView) viewHolder.itemView.findViewById(R.id.iv_lock_staus);
                if (holder1 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (this.context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                holder1.setImageDrawable(this.context.getResources().getDrawable(R.drawable.lock_open, null));
                // A status of "1" marks the category as locked
                if (lockInfo != null) {
                    String status = lockInfo.status;
                    // Only "1" shows the locked icon. For example, status "0" or a null LockInfo
                    // leaves the open icon from above.
                    if (status != null && "1".equals(status)) {
                        if (Build.VERSION.SDK_INT <= 21) {
                            ImageView lockedView = (ImageView) viewHolder.itemView.findViewById(R.id.iv_lock_staus);
                            if (lockedView == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            lockedView.setImageResource(R.drawable.lock);
                        }
                        final ImageView lockedView = (ImageView) viewHolder.itemView.findViewById(R.id.iv_lock_staus);
                        if (lockedView == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        if (this.context == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        lockedView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.lock, null));
                    }
                }
                TextView nameView = (TextView) viewHolder.itemView.findViewById(R.id.tv_category_name);
                if (nameView != null) {
                    // A missing name view is skipped rather than thrown.
                    nameView.setText(category.categoryName);
                }

                RelativeLayout categoryLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.rl_category);
                if (categoryLayout == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // A new listener is created per bind, capturing this row's id, name and holder.
                categoryLayout.setOnClickListener(new LiveLockClickListener(this, categoryId, viewHolder, categoryName));
            }
            // The Enter or D-pad center handler on rl_category1 clicks rl_category, which runs the
            // listener set above.
            RelativeLayout keyLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.rl_category1);
            if (keyLayout == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                keyLayout.setOnKeyListener(new CategoryKeyListener(viewHolder));
            }
        }
    }

    /**
     * Both arguments must be non-null or this throws. Each call starts its own thread.
     */
    public final void showNoRecordMessage(String text, TextView tvNoRecordFound) {
        if (text == null) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            throw null;
        } else if (tvNoRecordFound == null) {
            Intrinsics.checkParameterIsNotNull(tvNoRecordFound, "tvNoRecordFound");
            throw null;
        } else {
            (new Thread(new FilterRunnable(this, text, tvNoRecordFound))).start();
        }
    }

    /**
     * No argument is null-checked. When context is null, prefs, lockDb and lockInfo stay null and
     * username stays "".
     */
    public LiveCategoryLockAdapter(ArrayList<Category> categories, Context context, ParentalControlActivitity mContext, Typeface typeFace) {
        super();
        this.categories = categories;
        this.context = context;
        this.items = categories;
        if (context != null) {
            this.prefs = this.context.getSharedPreferences("loginPrefs", 0);
            SharedPreferences sharedPreferences = this.prefs;
            this.username = sharedPreferences != null ? sharedPreferences.getString("username", "") : null;
            this.lockDb = new DatabaseHelper(this.context);
            this.lockInfo = new LockInfo();
        }

    }

    /**
     * No views are cached. Binding and CategoryKeyListener look up views through itemView each
     * time.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}

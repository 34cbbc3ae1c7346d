/*
 * Binds categories to list rows that show each category's name and a lock icon for the user name
 * read from "loginPrefs". The constructor opens a DatabaseHelper. Each bind prepares the lock
 * table for the current user id, loads that category's LockInfo into the shared lockInfo field,
 * and picks the open or closed icon from its status. Click and key listeners are created again on
 * every bind and carry the row's id, name and holder. showNoRecordMessage passes its text and
 * TextView to a NoRecordRunnable on a new thread.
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

/**
 * Variant of LiveCategoryLockAdapter with stricter constructor checks and more tolerant binding.
 */
public final class CategoryLockAdapter extends RecyclerView.Adapter {
    /**
     * May be null. In that case the constructor skips the preferences and database setup, and
     * binding any row with a non-null id throws at the context check.
     */
    public final Context context;
    /**
     * Holds the same list object that categories holds after construction. Because this field is
     * final, it keeps that list even if categories is later reassigned.
     */
    public final ArrayList<Category> items;
    public ArrayList<Category> categories;
    public ArrayList<Category> filtered;
    public SharedPreferences prefs;
    /**
     * Keeps "" when context is null. Otherwise it holds the stored user name, with "" as the
     * default. It is the first key of every lock lookup.
     */
    public String username = "";
    /**
     * Overwritten by the lookup on every bind, so it holds the result for the row bound most
     * recently, not a value per row.
     */
    public LockInfo lockInfo;
    public DatabaseHelper lockDb;
    /**
     * Refers only to the holder created most recently. Earlier holders are not tracked.
     */
    public CategoryListViewHolder lastHolder;




    @Override
    public int getItemViewType(int position) {
        // All rows use one layout, so every position reports the same view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        ArrayList<Category> list = this.categories;
        // The constructor rejects a null list, so this throw is reached only if categories is set
        // to null later.
        if (list == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return list.size();
    }

    @Override
    public CategoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so the layout params from the XML apply.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_category_list_item, parent, false);
        this.lastHolder = new CategoryListViewHolder(mView);
        return this.lastHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        } else {
            // The cast only succeeds for holders made by onCreateViewHolder above. Any other
            // ViewHolder type throws ClassCastException.
            CategoryListViewHolder rowHolder = (CategoryListViewHolder) holder;
            ArrayList<Category> list = this.categories;
            // When categories is null, all row content is skipped, but the key listener below is
            // still attached.
            if (list != null) {
                // position must be within the list or get throws. A null element is not guarded,
                // so reading its categoryId throws.
                Category category = list.get(position);
                String categoryId = category.categoryId;
                String categoryName = category.categoryName;
                // Unlike LiveCategoryLockAdapter, a null id skips the lock lookup and icon update instead
                // of throwing, but the name and click listener are still bound.
                if (categoryId != null) {
                    if (lockDb != null) {
                        // The table is prepared before every lookup, once per bind, and only when
                        // a database exists.
                        lockDb.prepareLockTable(DbUtils.getUserId(this.context));
                    }
                    // Without a database (null context), lockInfo becomes null, which later leaves
                    // the open icon in place.
                    lockInfo = lockDb != null ? lockDb.getLockInfo(username, categoryId, DbUtils.getUserId(this.context)) : null;
                    if (Build.VERSION.SDK_INT <= 21) {
                        ImageView lockView = (ImageView) rowHolder.itemView.findViewById(R.id.iv_lock_staus);
                        if (lockView == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        lockView.setImageResource(R.drawable.lock_open);
                    }

                    // The open icon is set on every bind so that a recycled row that showed a
                    // locked icon for another category is reset. Resources.getDrawable with a
                    // Theme argument is the API 21 form.
                    ImageView lockIcon = (ImageView) rowHolder.itemView.findViewById(R.id.iv_lock_staus);
                    if (lockIcon == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (this.context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    lockIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.lock_open, null));
                    // A status of "1" marks the category as locked
                    if (lockInfo != null){

                        String status = lockInfo.status;
                        // Only the exact string "1" switches the icon to locked. For example, a
                        // status of "0", null or "2" keeps the open icon set above.
                        if (status != null && "1".equals(status)) {
                            if (Build.VERSION.SDK_INT <= 21) {
                                ImageView lockedView = (ImageView) rowHolder.itemView.findViewById(R.id.iv_lock_staus);
                                if (lockedView == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                lockedView.setImageResource(R.drawable.lock);
                            }

                            ImageView lockedView = (ImageView) rowHolder.itemView.findViewById(R.id.iv_lock_staus);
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
                }


                // The name is set even when the id is null. A missing TextView is skipped rather
                // than thrown.
                TextView nameView = (TextView) rowHolder.itemView.findViewById(R.id.tv_category_name);
                if (nameView != null) {
                    nameView.setText(category.categoryName);
                }

                // Unlike the name view, a missing rl_category view throws here.
                RelativeLayout categoryLayout = (RelativeLayout) rowHolder.itemView.findViewById(R.id.rl_category);
                if (categoryLayout == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // A new listener is built on every bind so it carries this row's current id and
                // name. The id can be null here.
                categoryLayout.setOnClickListener(new LockClickListener(this, categoryId, rowHolder, categoryName));
            }

            // The key listener is attached whether or not the row data was bound. A missing
            // rl_category1 view throws.
            RelativeLayout keyLayout = (RelativeLayout) rowHolder.itemView.findViewById(R.id.rl_category1);
            if (keyLayout == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                keyLayout.setOnKeyListener(new EnterKeyListener(rowHolder));
            }
        }
    }
    /**
     * Both arguments must be non-null or this throws. Each call starts a separate new thread, so
     * repeated calls can run concurrently.
     */
    public final void showNoRecordMessage(String text, TextView tvNoRecordFound) {
        if (text == null) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            throw null;
        } else if (tvNoRecordFound == null) {
            Intrinsics.checkParameterIsNotNull(tvNoRecordFound, "tvNoRecordFound");
            throw null;
        } else {
            (new Thread(new NoRecordRunnable(this, text, tvNoRecordFound))).start();
        }
    }

    /**
     * categories, mContext and typeFace must all be non-null or construction throws. Only context
     * may be null.
     */
    public CategoryLockAdapter( ArrayList<Category> categories,  Context context,  ParentalControlActivitity mContext, Typeface typeFace) {
        super();
        // Unlike LiveCategoryLockAdapter, this throws at construction if categories is null, so
        // getItemCount never sees a null list from here.
        if (categories == null) {
            Intrinsics.checkParameterIsNotNull(categories, "arrayList1");
            throw null;
        }
        this.categories = categories;
        this.context = context;
        if (mContext == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (typeFace == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            this.items = categories;
            // With a null context, prefs, lockDb and lockInfo stay null and username stays "".
            if (context != null) {
                this.prefs = this.context.getSharedPreferences("loginPrefs", 0);
                SharedPreferences sharedPreferences = this.prefs;
                this.username = sharedPreferences != null ? sharedPreferences.getString("username", "") : null;
                this.lockDb = new DatabaseHelper(this.context);
                // Starts as an empty LockInfo, which the first bind replaces with a lookup result.
                this.lockInfo = new LockInfo();
            }
        }
    }


    /**
     * Wraps only the inflated row. Its views are found with findViewById on every bind rather than
     * cached.
     */
    public final


    class CategoryListViewHolder extends RecyclerView.ViewHolder {




        public CategoryListViewHolder(View itemView) {
            super(itemView);
        }
    }

}

/*
 * Toggles a category's lock on click. It reads the stored LockInfo for the adapter's username,
 * this category and the current user id, and keeps it on the adapter's lockInfo. It then flips
 * status "1" to "0" or "0" to "1" in lockDb, updates the row's lock icon and shows a toast made of
 * the localized word, a space and the category name.
 */
package app.live.categories;

import android.view.View;
import android.widget.ImageView;

import com.briteTor.R;

import app.epg2.AppUtils;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.db.LockInfo;
import kotlin.jvm.internal.Intrinsics;

public final class LockClickListener implements android.view.View.OnClickListener {
    public final String categoryId;
    public final String categoryName;
    public final CategoryLockAdapter.CategoryListViewHolder holder;
    public final CategoryLockAdapter channel;

    @Override
    public final void onClick(View view) {
        DatabaseHelper dbHelper = channel.lockDb;
        LockInfo current = null;
        if (dbHelper != null) {
            // Without lockDb, current stays null, so the click ends at the null check below with
            // no change.
            current = dbHelper.getLockInfo(channel.username, categoryId, Integer.valueOf(DbUtils.getUserId(channel.context)));
        }
        channel.lockInfo = current;

        // Status "1" means locked: the icon switches to lock_open and the stored status becomes
        // "0".
        if (channel.lockInfo != null && channel.lockInfo.status != null
                && "1".equals(channel.lockInfo.status)) {
            View itemView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            ImageView lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock_staus);
            if (lockIcon == null) Intrinsics.throwNpe();
            lockIcon.setImageResource(R.drawable.lock_open);
            if (channel.lockDb != null) {
                channel.lockDb.updateLockStatus(channel.username, categoryId, "0", DbUtils.getUserId(channel.context));
            }
            if (channel.context != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(channel.context.getResources().getString(R.string.unlocked));
                sb.append(" ");
                sb.append(categoryName);
                AppUtils.showShortToast(channel.context, sb.toString());
            }
        } else {
            // Status "0" is the reverse: the icon switches to lock and the stored status becomes
            // "1".
            if (channel.lockInfo != null && channel.lockInfo.status != null
                    && "0".equals(channel.lockInfo.status)) {
                View itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                ImageView lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock_staus);
                if (lockIcon == null) Intrinsics.throwNpe();
                lockIcon.setImageResource(R.drawable.lock);
                if (channel.lockDb != null) {
                    channel.lockDb.updateLockStatus(channel.username, categoryId, "1", DbUtils.getUserId(channel.context));
                }
                if (channel.context != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(channel.context.getResources().getString(R.string.locked));
                    sb.append(" ");
                    sb.append(categoryName);
                    AppUtils.showShortToast(channel.context, sb.toString());
                    return;
                }
                return;
            } else if (channel.lockInfo == null) {
                return;
            }
            // no stored state yet: save the category as locked
            LockInfo lockInfo = channel.lockInfo;
            // Reached only with a non-null record whose status is null or neither "0" nor "1". Its
            // fields are overwritten and it is saved through addLockInfo with status "1".
            lockInfo.categoryId = categoryId;
            lockInfo.username = channel.username;
            lockInfo.status = "1";
            lockInfo.userId = DbUtils.getUserId(channel.context);
            if (channel.lockDb != null) {
                dbHelper = channel.lockDb;
                LockInfo saved = channel.lockInfo;
                if (saved == null) Intrinsics.throwNpe();
                dbHelper.addLockInfo(saved);
            }
            View itemView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            ImageView lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock_staus);
            if (lockIcon == null) Intrinsics.throwNpe();
            lockIcon.setImageResource(R.drawable.lock);
            if (channel.context != null) {
                // If R.string.locked reads "Locked" and the name is "News", the toast is "Locked
                // News".
                StringBuilder sb = new StringBuilder();
                sb.append(channel.context.getResources().getString(R.string.locked));
                sb.append(" ");
                sb.append(categoryName);
                AppUtils.showShortToast(channel.context, sb.toString());
                return;
            }
            return;
        }
    }

    public LockClickListener(CategoryLockAdapter channel, String categoryId, CategoryLockAdapter.CategoryListViewHolder holder, String categoryName) {
        this.channel = channel;
        this.categoryId = categoryId;
        this.holder = holder;
        this.categoryName = categoryName;
    }}

/*
 * Handles a click on a category row by reading the stored lock state again and toggling it. The
 * value read now decides the action, not the icon. A status of "1" becomes "0" and a status of "0"
 * becomes "1"; each sets the matching icon and shows a short toast with the category name. In any
 * other case the adapter's lockInfo is filled in as a locked entry and added to the database. All
 * state it uses (database, user name, context, lockInfo) lives on the adapter, so adapter.lockInfo
 * holds this click's lookup afterwards.
 */
package app.live.categories;

import android.view.View;
import android.widget.ImageView;

import app.core.data.db.DbUtils;
import app.epg2.AppUtils;

import com.briteTor.R;

import kotlin.jvm.internal.Intrinsics;

public final class LiveLockClickListener implements View.OnClickListener {
    public final LiveCategoryLockAdapter adapter;
    /**
     * Captured when the row was bound. It is not re-read from the list on click.
     */
    public final String categoryId;
    public final LiveCategoryLockAdapter.CategoryViewHolder holder;
    public final String categoryName;


    public LiveLockClickListener(LiveCategoryLockAdapter adapter, String categoryId, LiveCategoryLockAdapter.CategoryViewHolder holder, String categoryName) {
        this.adapter = adapter;
        this.categoryId = categoryId;
        this.holder = holder;
        this.categoryName = categoryName;
    }

    // Toggles the lock; a category without a stored lock state gets a new locked entry
    @Override
    public final void onClick(View it) {
        if (adapter.lockDb == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // A null lockDb throws before any lookup. The lookup uses the same three keys as binding,
        // so the click acts on the row's current stored state.
        adapter.lockInfo = adapter.lockDb.getLockInfo(adapter.username, this.categoryId, DbUtils.getUserId(adapter.context));
        String status = adapter.lockInfo != null ? adapter.lockInfo.status : null;
        if (status != null && "1".equals(status)) {

            ImageView lockIcon;
            // The icon is changed before the database update, and a missing icon view throws
            // before any write.
            lockIcon = (ImageView) this.holder.itemView.findViewById(R.id.iv_lock_staus);
            if (lockIcon == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            lockIcon.setImageResource(R.drawable.lock_open);

            if (adapter.lockDb != null) adapter.lockDb.updateLockStatus(adapter.username, this.categoryId, "0", DbUtils.getUserId(adapter.context));
            // The toast is skipped when there is no context, but the status has already been
            // written.
            if (adapter.context != null) AppUtils.showShortToast(adapter.context, adapter.context.getResources().getString(R.string.unlocked) + " " + this.categoryName);

        } else if (status != null && "0".equals(status)) {

            ImageView lockIcon;
            lockIcon = (ImageView) this.holder.itemView.findViewById(R.id.iv_lock_staus);
            if (lockIcon == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            lockIcon.setImageResource(R.drawable.lock);

            if (adapter.lockDb != null) adapter.lockDb.updateLockStatus(adapter.username, this.categoryId, "1", DbUtils.getUserId(adapter.context));
            if (adapter.context != null) AppUtils.showShortToast(adapter.context, adapter.context.getResources().getString(R.string.locked) + " " + this.categoryName);

        } else if (adapter.lockInfo != null) {
            // This modifies the adapter's shared object in place. For example, a lookup that
            // returns an entry with a null status is given this id, the user name, status "1" and
            // the user id, and is then added.
            adapter.lockInfo.categoryId = this.categoryId;
            adapter.lockInfo.username = adapter.username;
            adapter.lockInfo.status = "1";
            adapter.lockInfo.userId = DbUtils.getUserId(adapter.context);
            if (adapter.lockDb != null) adapter.lockDb.addLockInfo(adapter.lockInfo);
            ImageView lockIcon = (ImageView) this.holder.itemView.findViewById(R.id.iv_lock_staus);
            if (lockIcon == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            lockIcon.setImageResource(R.drawable.lock);
            if (adapter.context != null) AppUtils.showShortToast(adapter.context, adapter.context.getResources().getString(R.string.locked) + " " + this.categoryName);

        }
    }
}

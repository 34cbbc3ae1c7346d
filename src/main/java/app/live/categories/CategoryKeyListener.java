/*
 * Forwards key presses on a category row to that row's rl_category view. A key-down of Enter or
 * D-pad center runs the view's click listener, which LiveCategoryLockAdapter sets to the lock
 * toggle. Any other key or action returns false, so the default handling still applies.
 */
package app.live.categories;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteTor.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryKeyListener implements View.OnKeyListener {
    public final LiveCategoryLockAdapter.CategoryViewHolder holder;

    // Enter or D-pad center clicks the category row
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled;
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            // The view is looked up in the holder's itemView at press time, so it belongs to
            // whichever category the holder is bound to then. If the view is missing, this throws
            // instead of returning false.
            RelativeLayout holder1 = (RelativeLayout) holder.itemView.findViewById(R.id.rl_category);
            if (holder1 != null) {
                holder1.performClick();
                handled = true;
                return handled;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        handled = false;
        return handled;
    }

    public CategoryKeyListener(LiveCategoryLockAdapter.CategoryViewHolder holder) {
        super();
        this.holder = holder;
    }
}

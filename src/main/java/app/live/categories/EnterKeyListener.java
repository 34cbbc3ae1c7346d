/*
 * Turns a key-down of D-pad center or Enter into a click on the rl_category layout inside the
 * holder's item view, and consumes that event. Key-ups and all other keys return false and pass
 * through.
 */
package app.live.categories;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteTor.R;

import kotlin.jvm.internal.Intrinsics;

public final class EnterKeyListener implements View.OnKeyListener {
    public final CategoryLockAdapter.CategoryListViewHolder holder;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkExpressionValueIsNotNull(keyEvent, "event");
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || !(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) return false;
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        // The layout is looked up on every press, and a missing view throws NullPointerException.
        RelativeLayout categoryLayout = (RelativeLayout) itemView.findViewById(R.id.rl_category);
        if (categoryLayout == null) Intrinsics.throwNpe();
        categoryLayout.performClick();
        return true;
    }

    public EnterKeyListener(CategoryLockAdapter.CategoryListViewHolder holder) {
        this.holder = holder;
    }
}

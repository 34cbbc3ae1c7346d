package app.live.categories;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteTor.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lets the remote's select or Enter key trigger the row's category click, the same as a touch.
 */
public final class EnterKeyListener implements View.OnKeyListener {
    public final CategoryLockAdapter.CategoryListViewHolder holder;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        Intrinsics.checkExpressionValueIsNotNull(keyEvent, "event");
        // 23 is D-pad center, 66 is Enter
        if (keyEvent.getAction() != 0 || !(i == 23 || i == 66)) return false;
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        RelativeLayout categoryLayout = (RelativeLayout) itemView.findViewById(R.id.rl_category);
        if (categoryLayout == null) Intrinsics.throwNpe();
        categoryLayout.performClick();
        return true;
    }

    public EnterKeyListener(CategoryLockAdapter.CategoryListViewHolder holder) {
        this.holder = holder;
    }
}

/*
 * Handles a long press on a row of saved users. It copies the row's login details into the parent
 * adapter's shared fields, and for every row except the last it sets the parent's playlist type
 * and opens a popup menu with icons. UserMenuClickListener then handles the menu choice using the
 * adapter, user id, position, username and holder.
 */
package app.live.categories;

import android.content.Context;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.briteTor.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class UserLongClickListener implements View.OnLongClickListener {
    public final UserListAdapter.ViewHolder holder;
    public final int listPosition;
    public final int userId;
    public final UserListAdapter parent;
    public final String username;
    public final String password;
    public final String host;
    public final String portal;

    @Override
    public final boolean onLongClick(View v) {

        // These are written before the position check, so even the last row overwrites the
        // parent's stored details.
        this.parent.username = username;
        this.parent.password = password;
        this.parent.host = host;
        this.parent.portal = portal;

        // The last row gets no menu: with four users, positions 0 to 2 open it and position 3 does
        // not.
        if (this.parent.userList.size() - 1 != this.listPosition) {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(v, "v");
            String type = this.parent.userList.get(this.listPosition).type;
            // A type of "file" or "url" gives "m3u"; null or any other value gives "api".
            this.parent.playlistType = type == null || !kotlin.jvm.internal.Intrinsics.areEqual(type, "file") && !kotlin.jvm.internal.Intrinsics.areEqual(type, "url") ? "api" : "m3u";
            Context context = parent.context;
            RelativeLayout anchor = (RelativeLayout) holder.itemView.findViewById(R.id.testing);
            PopupMenu menu = new PopupMenu(context, anchor);

            // Forces the popup menu to show its icons
            try {
                // If any reflective step fails, the exception is ignored and the menu still opens,
                // just without icons.
                Field fields = PopupMenu.class.getDeclaredField("mPopup");
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fields, "fMenuHelper");
                fields.setAccessible(true);
                Object menuPopupHelper = fields.get(menu);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(menuPopupHelper, "fMenuHelper[popup]");
                // Boolean.TYPE matches the primitive boolean parameter of setForceShowIcon.
                Class<?>[] paramTypes = new Class[]{Boolean.TYPE};
                Class<?> clazz = menuPopupHelper.getClass();
                Method showIcon = clazz.getDeclaredMethod("setForceShowIcon", Arrays.copyOf(paramTypes, paramTypes.length));
                showIcon.invoke(menuPopupHelper, new Object[]{true});
            } catch (Exception exception) {
            }

            MenuInflater inflater = menu.getMenuInflater();
            inflater.inflate(R.menu.menu_card_multiuser, menu.getMenu());
            menu.setOnMenuItemClickListener(new UserMenuClickListener(this.parent, this.userId, this.listPosition, this.username, this.holder));
            menu.show();
        }

        // The long press is consumed whether or not a menu was shown.
        return true;
    }

    public UserLongClickListener(UserListAdapter parent, String username, String password, String host, String portal, int listPosition, UserListAdapter.ViewHolder holder, int userId) {
        this.parent = parent;
        this.username = username;
        this.password = password;
        this.host = host;
        this.portal = portal;
        this.listPosition = listPosition;
        this.holder = holder;
        this.userId = userId;
    }
}

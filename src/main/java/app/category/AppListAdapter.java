/*
 * Feeds a RecyclerView of external player entries from a list of TextState items, showing each
 * entry's value as the app name, its title as the package name, and the icon of the installed app
 * found by that package name. Binding attaches a click listener and a long-click listener to each
 * row's outer layout, and both lead to showRemoveMenu, which pops up a remove menu for that entry.
 * The list, context and host activity are fixed at construction. The list object is shared with
 * the row listeners, which read it by index. A nested focus listener recolors save and close
 * buttons, picked by their tags, using the host activity's colors.
 */
package app.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TextState;

import com.briteTor.Activity.AddedExternalPlayerActivity;
import com.briteTor.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in, cast rather than copied; bind and the row
     * listeners read entries from it by position, so a removal or reorder changes which entry a
     * stale position points to until the rows are bound again.
     */
    public final ArrayList<TextState> appList;
    public final Context context;
    /**
     * Used only by ButtonFocusListener, as the source of the button colors.
     */
    public final AddedExternalPlayerActivity activity;

    // Switches the background of the tagged save/close buttons when their focus changes.
    public final class ButtonFocusListener implements View.OnFocusChangeListener {
        /**
         * The button whose tag is matched and whose background changes; the v given to
         * onFocusChange is only checked for null.
         */
        public final View view;

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            if (v != null) {
                // Gaining focus paints a button tagged savebutton or closebutton with
                // popup_btn_focus, and losing focus restores white_theme_background; a view with
                // any other tag, or with no tag, keeps its background.
                if (hasFocus) {
                    View view = this.view;
                    if (view != null && view.getTag() != null && Intrinsics.areEqual(this.view.getTag(), (Object) "savebutton")) {
                        View view2 = this.view;
                        if (view2 != null) {
                            AddedExternalPlayerActivity hostActivity = AppListAdapter.this.activity;
                            if (hostActivity == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            view2.setBackgroundColor(hostActivity.getResources().getColor(R.color.popup_btn_focus));
                        }
                    }
                    View view3 = this.view;
                    if (view3 != null && view3.getTag() != null && Intrinsics.areEqual(this.view.getTag(), (Object) "closebutton")) {
                        View view4 = this.view;
                        if (view4 != null) {
                            AddedExternalPlayerActivity hostActivity2 = AppListAdapter.this.activity;
                            if (hostActivity2 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            view4.setBackgroundColor(hostActivity2.getResources().getColor(R.color.popup_btn_focus));
                            return;
                        }
                        return;
                    }
                    return;
                } else if (!hasFocus) {
                    View view5 = this.view;
                    if (view5 != null && view5.getTag() != null && Intrinsics.areEqual(this.view.getTag(), (Object) "savebutton")) {
                        View view6 = this.view;
                        if (view6 != null) {
                            AddedExternalPlayerActivity hostActivity3 = AppListAdapter.this.activity;
                            if (hostActivity3 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            view6.setBackgroundColor(hostActivity3.getResources().getColor(R.color.white_theme_background));
                        }
                    }
                    View view7 = this.view;
                    if (view7 != null && view7.getTag() != null && Intrinsics.areEqual(this.view.getTag(), (Object) "closebutton")) {
                        View view8 = this.view;
                        if (view8 != null) {
                            AddedExternalPlayerActivity hostActivity4 = AppListAdapter.this.activity;
                            if (hostActivity4 != null) {
                                view8.setBackgroundColor(hostActivity4.getResources().getColor(R.color.white_theme_background));
                                return;
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                // A null v throws through the Kotlin parameter check before any tag is looked at.
                Intrinsics.checkParameterIsNotNull(null, "v");
                throw null;
            }
        }

        public ButtonFocusListener(View view) {
            this.view = view;
        }
    }

    /**
     * Holds only the row view; bind looks up its child views by id on every call.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fails fast on a null list or a null activity, and the list must be an ArrayList because it
     * is cast directly. A null context also throws, but only after context and appList have been
     * assigned.
     */
    public AppListAdapter(Context context, List<TextState> appInfoList, AddedExternalPlayerActivity activity) {
        if (appInfoList == null) {
            Intrinsics.checkParameterIsNotNull(appInfoList, "appInfoList");
            throw null;
        } else if (activity != null) {
            this.context = context;
            this.appList = (ArrayList) appInfoList;
            if (context != null) {
                // The package manager is fetched here only to check that it is not null; bind
                // fetches it again for each row.
                Intrinsics.checkExpressionValueIsNotNull(context.getPackageManager(), "context!!.packageManager");
                this.activity = activity;
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "activity");
            throw null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            // attachToRoot is false because the RecyclerView adds the row view itself; parent is
            // still passed so the layout's own parameters apply.
            View view = LayoutInflater.from(this.context).inflate(R.layout.custom_externalplayer_layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont\u2026er_layout, parent, false)");
            return new ViewHolder(view);
        }
        Intrinsics.checkParameterIsNotNull(null, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        ArrayList<TextState> arrayList = this.appList;
        if (arrayList != null) {
            // The count is read from the shared list on every call, so it follows the list's
            // current size.
            return arrayList.size();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null) {
            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "holder.itemView");
            // Each child view lookup throws a NullPointerException if the inflated layout lacks
            // that id.
            TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_appname);
            if (textView != null) {
                ArrayList<TextState> arrayList = this.appList;
                if (arrayList != null) {
                    textView.setText(((TextState) arrayList.get(position)).value);
                    Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "holder.itemView");
                    TextView textView2 = (TextView) holder.itemView.findViewById(R.id.tv_packagename);
                    if (textView2 != null) {
                        ArrayList<TextState> arrayList2 = this.appList;
                        if (arrayList2 != null) {
                            textView2.setText(((TextState) arrayList2.get(position)).title);
                            // If the package is no longer installed, the icon is cleared, so a
                            // recycled row does not keep the drawable it showed before.
                            try {
                                Context context = this.context;
                                if (context != null) {
                                    PackageManager packageManager = context.getPackageManager();
                                    ArrayList<TextState> arrayList3 = this.appList;
                                    if (arrayList3 != null) {
                                        // The entry's title is used as the package name, so a row
                                        // whose title names no installed package goes to the catch
                                        // below; the name and package texts were set first, so
                                        // they still show.
                                        Drawable applicationIcon = packageManager.getApplicationIcon(((TextState) arrayList3.get(position)).title);
                                        Intrinsics.checkExpressionValueIsNotNull(applicationIcon, "context!!.packageManager\u2026!![position].packagename)");
                                        Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "holder.itemView");
                                        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_app_logo);
                                        if (imageView != null) {
                                            imageView.setImageDrawable(applicationIcon);
                                        } else {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                ((ImageView) holder.itemView.findViewById(R.id.iv_app_logo)).setImageDrawable(null);
                            }
                            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "holder.itemView");
                            LinearLayout linearLayout = (LinearLayout) holder.itemView.findViewById(R.id.ll_outer);
                            if (linearLayout != null) {
                                // New listeners replace the ones from the row's earlier use and
                                // capture this bind's position; a tap and a long press both open
                                // the same remove popup through showRemoveMenu.
                                linearLayout.setOnClickListener(new AppClickListener(this, position));
                                Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "holder.itemView");
                                LinearLayout linearLayout2 = (LinearLayout) holder.itemView.findViewById(R.id.ll_outer);
                                if (linearLayout2 != null) {
                                    linearLayout2.setOnLongClickListener(new AppLongClickListener(this, position));
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
    }

    // Shows the popup that offers removing the given player.
    public static final void showRemoveMenu(AppListAdapter adapter, View view, String appName, int position) {
        // Without a context no popup is shown and no error is raised.
        if (adapter.context != null) {
            PopupMenu popup = new PopupMenu(adapter.context, view);
            popup.inflate(R.menu.menu_remove_player);
            // The chosen item is handled by a new RemovePlayerMenuListener carrying this adapter,
            // the entry's name and its position.
            popup.setOnMenuItemClickListener(new RemovePlayerMenuListener(adapter, appName, position));
            popup.show();
        }
    }
}

/*
 * Handles a user row's popup menu: login clicks the row itself, and delete asks for confirmation
 * in a full-screen popup before removing the user. The confirm handler clears that user's rows
 * from several SQLite tables, picking the M3U set or the Xtream set by adapter.playlistType. It
 * then removes the row at position from adapter.items and refreshes the list. The popup lives in
 * the static UserListAdapter.popupWindow, which both DismissClickListener and the confirm handler
 * dismiss, so it is assigned before either button can be clicked.
 */
package app.live.categories

import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import app.core.data.db.DatabaseHelper
import app.core.data.db.SeriesRecentDbHelper
import app.core.data.db.DbUtils
import app.core.data.db.FavouritesDbHelper
import app.core.data.db.MovieRecentDbHelper
import com.briteTor.R
import soup.neumorphism.NeumorphButton

/**
 * position is captured when the menu is built and is later used as the index removed from
 * adapter.items.
 */
class UserMenuClickListener(val adapter: UserListAdapter, val userId: Int, val position: Int, val userName: String?, val holder: UserListAdapter.ViewHolder) : PopupMenu.OnMenuItemClickListener
{
    override fun onMenuItemClick(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            // Login performs a click on the row's outer layout, so it runs whatever click handler
            // the row already has.
            R.id.login_user ->
            {
                val rowView = holder.itemView
                val outerLayout = rowView.findViewById<LinearLayout>(R.id.rl_outer)
                outerLayout!!.performClick()
            }

            R.id.edit_user ->
            {
                if (adapter.playlistType == "m3u")
                {
                }
            }

            R.id.delete_user ->
            {
                val activity = adapter.activity
                if (activity != null)
                {
                    val inflater: LayoutInflater = adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val v = inflater.inflate(R.layout.delete_recording_popup, null)
                    // The new popup replaces the static reference; MATCH_PARENT in both directions
                    // plus focusable makes it cover the screen and take key focus.
                    UserListAdapter.popupWindow = PopupWindow(adapter.context)
                    UserListAdapter.popupWindow!!.contentView = v
                    UserListAdapter.popupWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
                    UserListAdapter.popupWindow!!.height = ViewGroup.LayoutParams.MATCH_PARENT
                    UserListAdapter.popupWindow!!.isFocusable = true
                    UserListAdapter.popupWindow!!.showAtLocation(v, Gravity.CENTER, 0, 0)
                    // The layout's message is replaced with delete_message, and bt_start_recording
                    // acts as the confirm button.
                    val tvDeleteRecording = v.findViewById<TextView>(R.id.tv_delete_recording)!!
                    val btnStart = v.findViewById<NeumorphButton>(R.id.bt_start_recording)!!
                    val btnClose = v.findViewById<NeumorphButton>(R.id.bt_close)!!
                    btnStart.setShadowColorLight(activity.resources.getColor(R.color.design_dark_default_color_shadow_light))
                    btnStart.setShadowColorDark(activity.resources.getColor(R.color.design_dark_default_color_shadow_dark))
                    btnClose.setShadowColorLight(activity.resources.getColor(R.color.design_dark_default_color_shadow_light))
                    btnClose.setShadowColorDark(activity.resources.getColor(R.color.design_dark_default_color_shadow_dark))
                    tvDeleteRecording.text =activity.resources.getString(R.string.delete_message)
                    // Each button gets its own adapter.FocusListener built around that button.
                    btnStart.onFocusChangeListener = adapter.FocusListener(btnStart)
                    btnClose.onFocusChangeListener = adapter.FocusListener(btnClose)
                    // Close only dismisses through the shared static reference; nothing is
                    // deleted.
                    btnClose.setOnClickListener(DismissClickListener)
                    btnStart.setOnClickListener(object : View.OnClickListener
                    {
                        override fun onClick(v: View?)
                        {
                            // The activity is read again at click time; if it is null, nothing is
                            // deleted and the popup stays open.
                            val activity = adapter.activity
                            if (activity == null)
                            {
                                return
                            }
                            if (adapter.playlistType == "m3u")
                            {
                                /// FOR M3U DELETE /////
                                try
                                {
                                    // An SQLiteException stops the remaining DELETE statements and
                                    // is only logged, and the code after the catch still runs.
                                    val db = adapter.databaseHelper!!.writableDatabase
                                    db.execSQL("DELETE FROM iptv_movie_category_m3u WHERE user_id_referred='" + userId + "'")
                                    db.execSQL("DELETE FROM iptv_series_category_m3u WHERE user_id_referred='" + userId + "'")
                                    db.execSQL("DELETE FROM iptv_live_category_m3u WHERE user_id_referred='" + userId + "'")
                                    db.execSQL("DELETE FROM iptv_live_streams_m3u WHERE user_id_referred='" + userId + "'")
                                    db.execSQL("DELETE FROM iptv_live_streams_m3u_all WHERE user_id_referred='" + userId + "'")
                                    db.execSQL("DELETE FROM iptv_m3u_all_category WHERE user_id_referred='" + userId + "'")
                                    db.execSQL("DELETE FROM iptv_m3u_favourites WHERE user_id_referred='" + userId + "'")
                                    db.close()
                                }
                                catch (ignored: SQLiteException)
                                {
                                    Log.w("msg", "exception")
                                }
                                // deleteByUserId on the adapter's helper is called even if the
                                // statements above failed.
                                adapter.databaseHelper!!.deleteByUserId(userId)

                                // Delete the user and its EPG entries from the multi-user tables
                                val multiUserDb = adapter.multiUserDb!!
                                // The helper's db field is assigned a writable connection before
                                // execSQL and closed after the two deletes, one keyed on auto_id
                                // and one on user_id.
                                multiUserDb.db = multiUserDb.writableDatabase
                                multiUserDb.db.execSQL("DELETE FROM multi_user_m3u WHERE auto_id='" + userId + "'")
                                multiUserDb.db.execSQL("DELETE FROM multi_user_epg_m3u WHERE user_id='" + userId + "'")
                                multiUserDb.db.close()
                            }
                            else
                            {
                                ///// FOR  XTREAM DELETE /////////////
                                val usersDbHelper = FavouritesDbHelper(activity)
                                // The Xtream path clears favourites, recent movies, data held by
                                // DatabaseHelper, series history and the multi_user row, each
                                // through its own helper.
                                try
                                { // Gets the data repository in write mode
                                    usersDbHelper.db = usersDbHelper.writableDatabase

                                    // Define 'where' part of query.
                                    val selection: String = "user_id_referred='" + userId + "'"

                                    // selectionArgs is null because userId is already inlined in
                                    // selection; a failure here is swallowed and the next table is
                                    // still cleared.
                                    val selectionArgs: Array<String>? = null
                                    // Issue SQL statement.
                                    usersDbHelper.db?.delete("iptv_favourites", selection, selectionArgs)

                                    usersDbHelper.db?.close()
                                }
                                catch (e: SQLiteException)
                                {
                                }

                                ///// FOR RECENT MOVIE WATCH ////////

                                val recentDbHelper = MovieRecentDbHelper(activity)
                                try
                                { // Gets the data repository in write mode
                                    // Same pattern as favourites: recent movie rows for the user
                                    // are deleted and any SQLiteException is ignored.
                                    recentDbHelper.db = recentDbHelper.writableDatabase

                                    // Define 'where' part of query.
                                    val selection: String = "user_id_referred='" + userId + "'"

                                    val selectionArgs: Array<String>? = null
                                    // Issue SQL statement.
                                    recentDbHelper.db?.delete("iptv_movie_streams_recent_watch", selection, selectionArgs)

                                    recentDbHelper.db?.close()
                                }
                                catch (e: SQLiteException)
                                {
                                }

                                ////  FOR  LIVE  FAVOURITE  DELETE ////////
                                val dbHelper = DatabaseHelper(activity)
                                // This is a fresh DatabaseHelper on the activity, not the
                                // adapter.databaseHelper used by the M3U path.
                                dbHelper.deleteByUserId(userId)

                                ///// FOR SERIES  WATCH RECENT DELETE //////
                                val seriesDatabaseHelper = SeriesRecentDbHelper(activity)
                                // Series history is matched by the deleted user's id, without quotes.
                                val usableId = userId

                                // Gets the data repository in write mode
                                seriesDatabaseHelper.db = seriesDatabaseHelper.writableDatabase
                                // Define 'where' part of query.
                                val t = "user_id_referred=" + usableId

                                // Unlike the deletes above, this one sits outside any try, so an
                                // SQLiteException here ends the handler before the list is
                                // updated.
                                val whereArgs: Array<String>? = null
                                // Issue SQL statement.
                                seriesDatabaseHelper.db!!.delete("iptv_series_recent_watch", t, whereArgs)
                                seriesDatabaseHelper.db!!.close()

                                // Delete the user from the multi-user table
                                val multiUserDb = adapter.multiUserDb!!
                                // Only multi_user is cleared on this path; there is no EPG delete
                                // here.
                                multiUserDb.db = multiUserDb.writableDatabase
                                multiUserDb.db.execSQL("DELETE FROM multi_user WHERE auto_id='" + userId + "'")
                                multiUserDb.db.close()
                            }
                            // Runs after every delete, so position must still index this user.
                            // Example: removing position 2 of 5 leaves size 4, which is passed as
                            // the item count starting at 2.
                            adapter.items!!.removeAt(position)
                            adapter.notifyItemRemoved(position)
                            val size = adapter.items!!.size
                            adapter.notifyItemRangeChanged(position, size, null)
                            adapter.notifyDataSetChanged()
                            Toast.makeText(activity, activity.resources.getString(R.string.item_deleted) + "  " + userName, Toast.LENGTH_SHORT).show()
                            // When the last user is removed and an empty layout exists, that
                            // layout is shown and the empty image hidden.
                            if (adapter.items!!.size == 0 && adapter.emptyLayout != null)
                            {
                                adapter.emptyLayout!!.setVisibility(View.VISIBLE);
                                adapter.emptyImage.setVisibility(View.GONE);
                            }

                            // The popup is dismissed only at the end of this path; the early
                            // return above leaves it open.
                            UserListAdapter.popupWindow!!.dismiss()
                        }
                    })
                }
            }
        }
        // Returns false for every item, handled ones included, so PopupMenu is told the click was
        // not consumed.
        return false
    }

}

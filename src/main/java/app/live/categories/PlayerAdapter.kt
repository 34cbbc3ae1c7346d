package app.live.categories

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briteTor.R

/**
 * Lists installed apps that can open video: icon, name and package. Tapping a row asks the
 * listener to offer adding that app as an external player.
 */
class PlayerAdapter(
    private val context: Context,
    private val apps: MutableList<ApplicationInfo>,
    private val listener: Listener
) : RecyclerView.Adapter<PlayerAdapter.ViewHolder>() {

    interface Listener {
        fun showAddPlayerPopup(row: View, appName: String, appPackage: String)

        /** Reloads the list after a player was added. */
        fun refresh()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Rows inflate with the adapter's context, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_externalplayer_layout, parent, false))

    /**
     * apps is read directly, so a change to it shows only after a notify call.
     */
    override fun getItemCount() = apps.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = apps[position]
        val packageManager = context.packageManager
        // The label is resolved on every bind. This same string is what the listener receives.
        val appName = packageManager.getApplicationLabel(app).toString()
        holder.itemView.findViewById<TextView>(R.id.tv_appname).text = appName
        holder.itemView.findViewById<TextView>(R.id.tv_packagename).text = app.packageName
        holder.itemView.findViewById<ImageView>(R.id.iv_app_logo).setImageDrawable(packageManager.getApplicationIcon(app))
        // The lambda captures this bind's app and name, so a recycled row reports the app it
        // currently shows.
        holder.itemView.setOnClickListener { listener.showAddPlayerPopup(it, appName, app.packageName) }
    }
}

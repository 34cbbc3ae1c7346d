/*
 * Supplies list rows that show an IconMenuItem's icon and title. getView inflates listitems_layout
 * only when no recycled view is passed in, and caches the two child views in a ViewHolder stored
 * as the row's tag. Reused rows therefore skip the findViewById lookups and only get new content.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.briteTor.R

/**
 * Adapter for a list of IconMenuItem rows, each shown as an icon and a title.
 */
class ItemAdapter(items: List<IconMenuItem>?)
    : BaseAdapter() {
    lateinit var inflater: LayoutInflater
    /**
     * The incoming list is cast, not copied, so it must be an ArrayList or null, and it must be
     * non-null by the time getCount or getItem is called.
     */
    val items: ArrayList<IconMenuItem>? = items as ArrayList<IconMenuItem>?

    override fun getCount(): Int {
        return items!!.size
    }

    override fun getItem(position: Int): IconMenuItem {
        return items!![position]
    }

    override fun getItemId(position: Int): Long {
        // A row's id is simply its position.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        var view = convertView
        val viewHolder: ViewHolder
        if (view == null) {
            viewHolder = ViewHolder()
            // The inflater comes from the application context held by AppGlobals rather than from
            // the parent's context.
            inflater = AppGlobals.getAppContext()?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater
            view = inflater.inflate(R.layout.listitems_layout, null)
            viewHolder.titleView = view.findViewById(R.id.title) as TextView
            viewHolder.iconView = view.findViewById(R.id.icon) as ImageView
            view.tag = viewHolder
        } else {
            // A recycled view always carries the ViewHolder set as its tag when it was first
            // inflated.
            viewHolder = convertView!!.tag as ViewHolder
        }

        // item.code is used directly as a drawable resource id.
        viewHolder.iconView?.setImageResource(item.code)

        viewHolder.titleView?.text = item.title
        return view!!
    }

    inner class ViewHolder {
        var iconView: ImageView? = null
        var titleView: TextView? = null
    }
}

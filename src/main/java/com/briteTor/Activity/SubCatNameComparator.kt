package com.briteTor.Activity

import app.core.data.channel.ChannelEntry

internal object SubCatNameComparator : Comparator<ChannelEntry> {

    // sorts by name in descending order
    override fun compare(o: ChannelEntry, o1: ChannelEntry): Int {
        // Arguments are swapped so names sort descending; a null name on either entry throws.
        return o1.name!!.compareTo(o.name!!)
    }
}

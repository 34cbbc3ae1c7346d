package com.briteTor.Activity

import app.core.data.ArchiveChannel

internal object SubCatNameComparator : Comparator<ArchiveChannel> {

    // sorts by name in descending order
    override fun compare(o: ArchiveChannel, o1: ArchiveChannel): Int {
        // Arguments are swapped so names sort descending; a null name on either entry throws.
        return o1.name!!.compareTo(o.name!!)
    }
}

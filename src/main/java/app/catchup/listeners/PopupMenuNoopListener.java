package app.catchup.listeners;

import com.briteTor.catchup.adapters.SubTVArchiveAdapter;

import g0.b.i.m0_2;

/**
 * Popup dismiss listener with no behaviour; the adapter is ignored.
 */
public class PopupMenuNoopListener implements m0_2.a {

    public PopupMenuNoopListener(SubTVArchiveAdapter adapter) {
    }
}

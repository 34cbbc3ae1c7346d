/*
 * Binds views from a layout into a SubTVArchiveFragment and releases them; the constructor stores
 * the recycler view on the fragment, and unbind clears it once.
 */
package com.briteTor.catchup.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briteTor.R;

public class SubTVArchiveFragment_ViewBinding implements Unbinder {
  public SubTVArchiveFragment target;

  public SubTVArchiveFragment_ViewBinding(SubTVArchiveFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or not a RecyclerView, so layout mismatches fail at bind time.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    // These views are only looked up, not stored on the fragment.
    Utils.findRequiredViewAsType(source, R.id.tv_noStream, "field 'tvNoStream'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_no_record_found, "field 'tvNoRecordFound'", TextView.class);
  }

  @Override
  public void unbind() {
    SubTVArchiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call throw above.
    this.target = null;

    target.myRecyclerView = null;
  }
}

/*
 * Closes the sort popup held by the archive layout activity when the attached view is clicked.
 */
package app.archive.listener;

import android.view.View;

import com.briteTor.catchup.activities.TVArchiveActivityLayout;

public class DismissClickListener  implements View.OnClickListener {

    public final TVArchiveActivityLayout layout;

    public DismissClickListener(TVArchiveActivityLayout layout){
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.sortPopup.dismiss();
    }
}

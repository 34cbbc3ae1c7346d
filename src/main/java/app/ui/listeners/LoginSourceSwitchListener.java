/*
 * Switches the m3u login form between its two input modes when the radio selection changes. The
 * file option shows the choose-file button and hides the URL field and the file-name label. The
 * m3u option hides the button and the label and shows the URL field. Any other checked id leaves
 * the views unchanged.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.briteTor.Activity.Loginwithm3uActivity;
import com.briteTor.R;

public final class LoginSourceSwitchListener implements RadioGroup.OnCheckedChangeListener {
    public final Loginwithm3uActivity activity;  // Reference to the parent activity

    public LoginSourceSwitchListener(Loginwithm3uActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.e("hloo", "sss");

        // Check the selected radio button
        if (checkedId == R.id.rb_file) {
            Log.e("hloo", "1111");
            Button button = activity.chooseFileButton;
            // The button is required: if the activity has not bound it, a NullPointerException is
            // thrown before the other views are touched, whereas a null URL field or label is
            // simply skipped.
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            EditText editText = activity.m3uUrlInput;
            if (editText != null) {
                editText.setVisibility(View.GONE);
            }
            TextView textView = activity.fileNameView;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else if (checkedId == R.id.rb_m3u) {
            Log.e("hloo", "1111");
            Button button = activity.chooseFileButton;
            if (button != null) {
                button.setVisibility(View.GONE);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            Log.e("hloo", "1111");
            // The file-name label is hidden in both modes.
            TextView textView = activity.fileNameView;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            Log.e("hloo", "1111");
            EditText editText = activity.m3uUrlInput;
            if (editText != null) {
                editText.setVisibility(View.VISIBLE);
            }
            Log.e("hloo", "1111");
        }
    }
}

// Stand-in for the fabbutton library's mbanje.kurt.fabbutton.FabButton (not served on Maven
// Central): a plain FrameLayout that draws no progress ring, so the progress it is given is not kept.
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FabButton extends FrameLayout {
    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
    }
}

// Stand-in for the fabbutton library's mbanje.kurt.fabbutton.FabButton (not served on Maven
// Central): a plain FrameLayout that keeps the progress it is given; it draws no progress ring.
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FabButton extends FrameLayout {
    private float progress;

    public FabButton(Context context) {
        super(context);
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}

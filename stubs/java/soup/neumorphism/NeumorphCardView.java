// Stand-in for the neumorphism library's soup.neumorphism.NeumorphCardView (not served on Maven
// Central): a plain FrameLayout that draws no neumorphic shadow, so the shadow colours it is given
// are not kept.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NeumorphCardView extends FrameLayout {
    public NeumorphCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowColorLight(int color) {
    }

    public void setShadowColorDark(int color) {
    }
}

// Stand-in for the neumorphism library's soup.neumorphism.NeumorphCardView (not served on Maven
// Central): a plain FrameLayout that keeps the light and dark shadow colours it is given but draws
// no neumorphic shadow.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NeumorphCardView extends FrameLayout {
    private int shadowColorLight;
    private int shadowColorDark;

    public NeumorphCardView(Context context) {
        super(context);
    }

    public NeumorphCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeumorphCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShadowColorLight(int color) {
        shadowColorLight = color;
    }

    public void setShadowColorDark(int color) {
        shadowColorDark = color;
    }
}

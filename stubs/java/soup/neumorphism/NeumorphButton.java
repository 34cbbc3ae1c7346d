// Stand-in for the neumorphism library's soup.neumorphism.NeumorphButton (not served on Maven
// Central): a plain AppCompatButton that keeps the light and dark shadow colours it is given but
// draws no neumorphic shadow.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class NeumorphButton extends AppCompatButton {
    private int shadowColorLight;
    private int shadowColorDark;

    public NeumorphButton(Context context) {
        super(context);
    }

    public NeumorphButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeumorphButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShadowColorLight(int color) {
        shadowColorLight = color;
    }

    public void setShadowColorDark(int color) {
        shadowColorDark = color;
    }
}

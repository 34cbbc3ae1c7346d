// Stand-in for the neumorphism library's soup.neumorphism.NeumorphButton (not served on Maven
// Central): a plain AppCompatButton that draws no neumorphic shadow, so the shadow colours it is
// given are not kept.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class NeumorphButton extends AppCompatButton {
    public NeumorphButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowColorLight(int color) {
    }

    public void setShadowColorDark(int color) {
    }
}

package app.cast.widget;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

/**
 * Posted so that the seek bar announces itself to accessibility services as selected.
 */
public final class SeekBarAccessibilityRunnable implements Runnable{

    public final CastSeekBar seekBar;

    public SeekBarAccessibilityRunnable(CastSeekBar seekBar){
        this.seekBar = seekBar;
    }
    @Override
    public final void run(){
        // 4 is AccessibilityEvent.TYPE_VIEW_SELECTED
        seekBar.sendAccessibilityEvent(4);
    }
}

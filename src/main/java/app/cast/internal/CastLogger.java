package app.cast.internal;

import android.text.TextUtils;
import android.util.Log;

import f.g.a.c.d.i;

import java.util.Locale;

/**
 * Log wrapper that adds an optional prefix; debug output also depends on the tag length and
 * Log.isLoggable.
 */
public class CastLogger {
    public final String tag;
    public final boolean enabled;
    public String prefix;

    public CastLogger(String c_tag){
        // Rejects a null or empty tag before it is stored.
        i.f(c_tag, "The log tag cannot be null or empty.");
        tag = c_tag;
        // debug output is only used for tags of at most 23 characters
        if(c_tag.length()<=23)
            enabled = true;
        else
            enabled = false;
    }

    public void logError(String s, Object... aobj){
        Log.e(tag, formatMessage(s, aobj));
    }

    public void logWarning(String s, Object... aobj){
        Log.w(tag, formatMessage(s, aobj));
    }

    public final String formatMessage(String s, Object... aobj)
    {
        // Without arguments the message is not formatted, so a literal '%' in it cannot cause a
        // format error.
        if(aobj.length != 0)
        {
            if(TextUtils.isEmpty(prefix))
            {
                // Locale.ROOT keeps number formatting the same on every device locale.
                return String.format(Locale.ROOT, s, aobj);
            } else
            {
                String s1 = String.valueOf(prefix);
                String s2 = String.valueOf(String.format(Locale.ROOT, s, aobj));
                // An empty formatted message yields just the prefix.
                return String.valueOf(s2).length() == 0 ? new String(s1) : s1.concat(s2);
            }
        } else
        {
            return !TextUtils.isEmpty(prefix) ? String.valueOf(prefix).concat(String.valueOf(s)) : s;
        }
    }

    public final boolean isLoggable(){
        // Level 3 is Log.DEBUG.
        if(enabled && Log.isLoggable(tag, 3))
            return true;
        return false;
    }

    public void logDebug(String s, Object... args){
        // Checked first so the message is not formatted when debug output is off.
        if(!isLoggable())
            return;
        Log.d(tag, formatMessage(s, args));
    }

    public void logDebugWithThrowable(Throwable throwable, String s, Object... args){
        if(!isLoggable())
            return;
        Log.d(tag, formatMessage(s, args), throwable);
    }
}

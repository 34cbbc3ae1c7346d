/*
 * Holds a set of player settings and the item to play in one mutable object, reachable through a
 * shared, lazily created instance or passed between Android components as a Parcelable. The parcel
 * constructor reads back exactly the sequence writeToParcel writes, so the two must change
 * together. Fields outside that sequence, such as title, index, position, categories and channels,
 * are not carried and come back with their declared defaults.
 */
package app.config;

import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.data.ArchiveChannel;
import app.model.series.EpisodeDetail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PlayerSettings implements Parcelable {

    public  static  PlayerSettings  instance;
    /**
     * Creates the instance on the first call and returns that same object afterwards; the field is
     * public, so assigning it directly changes what later calls return.
     */
    public  static  PlayerSettings getInstance(){
        if (instance ==null){
            instance=new PlayerSettings();
        }
        return  instance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean autoPlay = false;
    public String pin = "12345";
    public boolean showThumbnails = true;
    public String groupTitle;
    public Uri logoUri;
    public String label;
    public int retryCount=0;
    public String title;
    public String streamUrl;
    public Uri thumbnailUri;
    public  int startIndex=0;
    public  int backgroundColor= Color.BLACK;
    public  String playerCore="ijk";
    public boolean keepScreenOn=true;
    public  boolean loopPlayback=false;
    public boolean showControls = true;
    public boolean fullscreen = false;
    public int position;
    public int index=0;
    public boolean adsEnabled=false;
    public boolean rememberPosition=false;
    public   int viewMode;
    public   boolean locked;
    public   int cacheSize;
    public   List<EpisodeDetail> categories;
    /**
     * Written with writeSerializable, so every element put here must be serializable or writing
     * the parcel fails.
     */
    public HashSet<Object> extras = new HashSet<>();
    public ArrayList<ArchiveChannel> channels;
    public PlayerSettings(){}

    /**
     * Reads in the same order writeToParcel writes, and any nonzero byte means true; moving one
     * read shifts every later value.
     */
    public PlayerSettings(Parcel in) {
        pin = in.readString();
        logoUri = in.readParcelable(Uri.class.getClassLoader());
        label = in.readString();
        showThumbnails = in.readByte() != 0;
        retryCount = in.readInt();
        streamUrl = in.readString();
        thumbnailUri = in.readParcelable(Uri.class.getClassLoader());
        extras = (HashSet<Object>) in.readSerializable();
        autoPlay = in.readByte() != 0;
        startIndex = in.readInt();
        backgroundColor=in.readInt();
        playerCore=in.readString();
        keepScreenOn=in.readByte() != 0;
        loopPlayback=in.readByte() != 0;
         showControls = in.readByte() != 0;
        fullscreen = in.readByte() != 0;


    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pin);
        dest.writeParcelable(logoUri, flags);
        dest.writeString(label);
        // Each boolean travels as one byte, 1 for true and 0 for false, matching the != 0 checks
        // on read.
        dest.writeByte((byte) (showThumbnails ? 1 : 0));
        dest.writeInt(retryCount);
        dest.writeString(streamUrl);
        dest.writeParcelable(thumbnailUri, flags);
        dest.writeSerializable(extras);
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeInt(startIndex);
        dest.writeInt(backgroundColor);
        dest.writeString(playerCore);
        dest.writeByte((byte) (keepScreenOn ? 1 : 0));
        dest.writeByte((byte) (loopPlayback ? 1 : 0));
        dest.writeByte((byte) (showControls ? 1 : 0));
        dest.writeByte((byte) (fullscreen ? 1 : 0));
    }


    public int getIndex() {
        return index;
    }

    public static final Creator<PlayerSettings> CREATOR = new Creator<PlayerSettings>() {
        @Override
        public PlayerSettings createFromParcel(Parcel in) {
            return new PlayerSettings(in);
        }

        @Override
        public PlayerSettings[] newArray(int size) {
            return new PlayerSettings[size];
        }
    };

    /**
     * Returns this object so calls can be chained; title is not parceled, so it is lost after a
     * parcel round trip.
     */
    public PlayerSettings withTitle(String title) {
        this.title=title;
        return this;
    }


}

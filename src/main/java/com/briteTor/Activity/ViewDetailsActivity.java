/*
 * Requests one movie's get_vod_info through Retrofit, with callbacks delivered on the main thread.
 * showDetails then fills the views from the "info" and "movie_data" objects. The Play button gets
 * its listener, and canPlay becomes true, only after a successful load. The plot is kept whole in
 * its TextView tag and cut to two lines with a link by setTextExpanded. Every kind of load failure
 * ends in the same toast.
 */
package com.briteTor.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.epg2.AppUtils;
import app.model.MovieInfo;
import app.ui.listeners.ExpandTextClickListener;
import app.ui.listeners.ViewDetailsDismissListener;
import app.ui.listeners.ViewDetailsMenuItemListener;
import app.ui.listeners.ViewDetailsHomeClickListener;

import com.briteTor.R;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Details of an Xtream movie: loads get_vod_info for the movie whose stream id is in the extra
 * "stream_id" (optional extra "num": its number) and shows them; Play opens a menu to play it or
 * cast it; the trailer button plays its YouTube trailer.
 */
public class ViewDetailsActivity extends AppCompatActivity {
    public Context context;
    public PopupWindow popupWindow;
    /**
     * The session current when the screen opens, or null when nothing is being cast.
     */
    public CastSession castSession;
    /** Set once the movie's details are loaded. */
    public boolean canPlay;
    /** The stream type and the number ViewDetailsMenuItemListener hands to AppUtils.playMovie. */
    public String streamType = "movie";
    public String num;
    public MovieInfo movieInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details);
        context = this;
        castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        String streamId = getIntent().getStringExtra("stream_id");
        String numExtra = getIntent().getStringExtra("num");
        // Without the extra, "0" is handed on as the number.
        num = numExtra != null ? numExtra : "0";
        findViewById(R.id.nav_home).setOnClickListener(new ViewDetailsHomeClickListener(this));
        findViewById(R.id.bt_trailer).setOnClickListener(v -> openTrailer());
        SharedPreferences login = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        Retrofit retrofit = AppUtils.buildRetrofit(this);
        // With no Retrofit instance, no request is made and the not-found toast shows at once.
        if (retrofit == null) {
            showDetails(null);
            return;
        }
        // The answer is handled on the main thread, where the views are.
        Executor mainThread = new Handler(Looper.getMainLooper())::post;
        // newBuilder copies the shared instance's settings, such as its base URL, and changes only
        // the callback executor, leaving the original untouched.
        retrofit.newBuilder().callbackExecutor(mainThread).build().create(XtreamApi.class)
                .vodInfo(login.getString("username", ""), login.getString("password", ""), streamId).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        // An error status gives a null body, and a body without an "info" object
                        // is treated the same way, so showDetails only ever receives answers that
                        // have info.
                        showDetails(body != null && body.has("info") && body.get("info").isJsonObject() ? body : null);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network and conversion failures give the same toast.
                        showDetails(null);
                    }
                });
    }

    /** Fills the screen from a get_vod_info answer (null: it could not be loaded). */
    private void showDetails(JsonObject vodInfo) {
        if (isFinishing()) return;
        if (vodInfo == null) {
            AppUtils.showShortToast(this, getString(R.string.details_not_found));
            return;
        }
        // Gson maps the "info" object onto MovieInfo's fields. movie_data must hold name,
        // stream_id and container_extension, which are read below.
        movieInfo = new Gson().fromJson(vodInfo.get("info"), MovieInfo.class);
        JsonObject movieData = vodInfo.getAsJsonObject("movie_data");
        String name = movieData.get("name").getAsString();
        ((TextView) findViewById(R.id.tv_movie_name)).setText(name);
        ((TextView) findViewById(R.id.tv_rating)).setText(getString(R.string.details_rating, movieInfo.getRating()));
        ((TextView) findViewById(R.id.tv_genre)).setText(getString(R.string.details_genre, movieInfo.getGenre()));
        ((TextView) findViewById(R.id.tv_director)).setText(getString(R.string.details_director, movieInfo.getDirector()));
        ((TextView) findViewById(R.id.tv_cast)).setText(getString(R.string.details_cast, movieInfo.getCast()));
        ((TextView) findViewById(R.id.tv_release_date)).setText(getString(R.string.details_release_date, movieInfo.getReleaseDate()));
        ((TextView) findViewById(R.id.tv_duration)).setText(getString(R.string.details_duration, movieInfo.getDuration()));
        TextView plot = findViewById(R.id.tv_plot);
        plot.setText(movieInfo.getPlot());
        // The tag keeps the full plot, because setTextExpanded replaces the visible text with a
        // shortened copy and reads the original back from the tag.
        plot.setTag(movieInfo.getPlot());
        setTextExpanded(plot, 2, "View More", true);
        String poster = movieInfo.getPosterUrl();
        if (poster != null && !poster.isEmpty()) {
            Picasso.with(this).load(poster).placeholder(R.drawable.noposter).error(R.drawable.noposter).into((ImageView) findViewById(R.id.iv_movie_image));
        }
        ViewDetailsMenuItemListener menuListener = new ViewDetailsMenuItemListener(this, name, poster,
                movieData.get("stream_id").getAsInt(), movieData.get("container_extension").getAsString());
        findViewById(R.id.bt_play).setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(this, v);
            menu.inflate(R.menu.menu_view_details);
            menu.setOnMenuItemClickListener(menuListener);
            menu.show();
        });
        // Set last, once the views and the Play listener are in place.
        canPlay = true;
    }

    /**
     * Cuts the text kept in the TextView's tag to maxLines lines (-1: all of it) once it is laid
     * out, and ends it with the link text; the link (ExpandTextClickListener) expands the text when
     * viewMore is set and collapses it otherwise. Text that fits in maxLines gets no link.
     */
    public void setTextExpanded(TextView textView, int maxLines, String linkText, boolean viewMore) {
        // Cutting the text needs its line layout, which exists only after a layout pass, so the
        // work waits for the next global layout.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so each call acts on one layout pass only
                // and a later relayout does not cut the text again.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = textView.getLayout();
                String text = textView.getTag().toString();
                // If there is no layout yet, or the text already fits in maxLines, the TextView is
                // left as it is.
                if (layout == null || (maxLines > 0 && layout.getLineCount() <= maxLines)) return;
                if (maxLines > 0) {
                    text = text.substring(0, Math.max(0, layout.getLineEnd(maxLines - 1) - linkText.length() - 4)) + "...";
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(text + " " + linkText);
                builder.setSpan(new ExpandTextClickListener(ViewDetailsActivity.this, textView, viewMore, true),
                        builder.length() - linkText.length(), builder.length(), 0);
                textView.setText(builder, TextView.BufferType.SPANNABLE);
                // Taps reach a clickable span only through a movement method such as
                // LinkMovementMethod.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        // Forces a layout pass so the listener runs even if nothing else would lay the view out
        // again.
        textView.requestLayout();
    }

    /** Plays the movie's YouTube trailer, or says there is none. */
    private void openTrailer() {
        // Before the details load, movieInfo is null, so the no-trailer popup shows.
        String trailer = movieInfo != null ? movieInfo.getYoutubeTrailer() : null;
        if (trailer != null && !trailer.isEmpty()) {
            startActivity(new Intent(this, YouTubePlayerActivity.class).putExtra("you_tube_trailer", trailer));
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.view_details_popup, null);
        // Sized to its content and focusable, so the popup takes touches and the Back key.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.bt_close).setOnClickListener(new ViewDetailsDismissListener(this));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}

/*
 * Shows one archive day of a channel as a list of programmes. newInstance packs the programme
 * list, stream id, channel number and name into the arguments. onCreateView reads them back into a
 * SubTVArchiveAdapter once the generated binding has filled myRecyclerView, and onDestroyView
 * releases that binding.
 */
package com.briteTor.catchup.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;
import com.briteTor.catchup.adapters.SubTVArchiveAdapter;

import java.util.ArrayList;

import app.core.data.model.EpgItem;
import butterknife.Unbinder;

/** One archive day of a channel: its programmes (SubTVArchiveAdapter); a tap plays one. */
public class SubTVArchiveFragment extends Fragment {
    public RecyclerView myRecyclerView;
    private Unbinder unbinder;

    /**
     * Data goes through the arguments Bundle rather than fields, so it is still there when the
     * FragmentManager recreates the fragment.
     */
    public static SubTVArchiveFragment newInstance(ArrayList<EpgItem> programmes, String streamId, String num, String channelName) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("programmes", programmes);
        arguments.putString("stream_id", streamId);
        arguments.putString("num", num);
        arguments.putString("channel_name", channelName);
        SubTVArchiveFragment fragment = new SubTVArchiveFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_tv_archive, container, false);
        // What ButterKnife.bind does: the generated binding looks the views up.
        unbinder = new SubTVArchiveFragment_ViewBinding(this, view);
        Bundle arguments = requireArguments();
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The unchecked cast holds because newInstance always stores an ArrayList<EpgItem> under
        // "programmes".
        myRecyclerView.setAdapter(new SubTVArchiveAdapter(getContext(), (ArrayList<EpgItem>) arguments.getSerializable("programmes"),
                arguments.getString("stream_id"), arguments.getString("num"), arguments.getString("channel_name")));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super drops the view references while the view is being torn down.
        unbinder.unbind();
        super.onDestroyView();
    }
}

/*
 * Shows one tab's list of cinema sessions in a vertical RecyclerView. The four constructor values
 * are kept both in fields and in the arguments Bundle, and onCreate always reloads the fields from
 * that Bundle, so the view setup uses the same values whether the tab was built directly or
 * re-created. onCreateView inflates the layout, binds rlvView and builds an adapter with the
 * cinema name and date before passing it the session list.
 */
package com.garmevan.yyplayer.view.cinema;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmevan.network.bean.CinemaDetailSessionsItemMo;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.view.cinema.adapter.CinemaDetailTabAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of a cinema's sessions, showing the fixed session list handed in through the
 * constructor. The constructor also keeps it in the arguments, from which onCreate reads it back
 * when the fragment manager re-creates the tab with the no-argument constructor.
 */
public class CinemaDetailTabFragment extends Fragment {

    @BindView(R.id.rlv_view)
    RecyclerView rlvView;
    private String key;
    private List<CinemaDetailSessionsItemMo> value;
    private String cinemaName;
    private String mDate;

    /**
     * Used by the fragment manager when it re-creates the tab. It sets no arguments, so onCreate
     * relies on the Bundle restored with the fragment.
     */
    public CinemaDetailTabFragment() {
    }

    public CinemaDetailTabFragment(String key, List<CinemaDetailSessionsItemMo> value, String cinemaName, String mDate) {
        this.key = key;
        this.value = value;
        this.cinemaName = cinemaName;
        this.mDate = mDate;
        Bundle arguments = new Bundle();
        arguments.putString("key", key);
        // The cast requires a Serializable list implementation. Any other list type throws
        // ClassCastException here.
        arguments.putSerializable("value", (Serializable) value);
        arguments.putString("cinemaName", cinemaName);
        arguments.putString("mDate", mDate);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be present. A fragment made with the empty constructor and no
        // arguments fails on this line.
        key = getArguments().getString("key");
        // An unchecked cast back to the list type stored in the constructor.
        value = (List<CinemaDetailSessionsItemMo>) getArguments().getSerializable("value");
        cinemaName = getArguments().getString("cinemaName");
        mDate = getArguments().getString("mDate");
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cinema_details_tab, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // A new adapter is built for each view creation, so a re-created view shows the full list
        // again.
        CinemaDetailTabAdapter cinemaDetailTabAdapter = new CinemaDetailTabAdapter(getContext(), cinemaName, mDate);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvView.setLayoutManager(linearLayoutManager);
        cinemaDetailTabAdapter.setData(value);
        rlvView.setAdapter(cinemaDetailTabAdapter);
    }
}

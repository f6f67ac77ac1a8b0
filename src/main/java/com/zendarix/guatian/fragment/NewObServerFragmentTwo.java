package com.zendarix.guatian.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendarix.guatian.R;
import com.zendarix.guatian.activity.NewObServerFragmentRefresh;

/**
 * A simple {@link Fragment} subclass.
 */
public class NewObServerFragmentTwo extends Fragment {


    public NewObServerFragmentTwo() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         inflater.inflate(R.layout.fragment_new_ob_server_fragment_two, container, false);
        // Adds a NewObServerFragmentRefresh to the frame through the fragment's own manager, unless
        // the manager already holds one there (restored with the activity). commit is
        // asynchronous, so the frame only needs to exist once the transaction runs.
        if (getFragmentManager().findFragmentById(R.id.new_observer_fragment_two_frame) == null)
        getFragmentManager().beginTransaction().add(R.id.new_observer_fragment_two_frame,new NewObServerFragmentRefresh()).commit();
        return inflater.inflate(R.layout.fragment_new_ob_server_fragment_two, container, false);
    }


}

/*
 * Titled screen that adds one new ObserverBottomFragment into its frame layout during onCreate,
 * under a fixed title.
 */
package com.zendarix.guatian.activity;

import android.os.Bundle;

import com.zendarix.guatian.R;
import com.zendarix.guatian.fragment.ObserverBottomFragment;

public class NewObserverBottomMoreActivity extends TitledActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_observer_bottom_more);

        setTitle("培训");

        getSupportFragmentManager().beginTransaction().add(R.id.activity_new_observer_bottom_more_frame,new ObserverBottomFragment()).commit();
    }
}

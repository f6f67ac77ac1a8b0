/*
 * Titled screen that takes a PageType from its Intent, builds an ObserveMoreFragment for it and
 * adds that fragment to its frame. launcher writes the type under the "type" extra, and onCreate
 * reads it back with the same key.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendarix.guatian.R;
import com.zendarix.guatian.enums.PageType;
import com.zendarix.guatian.fragment.ObserveMoreFragment;

public class ObserveMoreActivity extends TitledActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observe_more);
        // A launch without the extra yields a null PageType, which is passed to newInstance
        // unchanged.
        PageType pageType = (PageType) getIntent().getSerializableExtra("type");
        ObserveMoreFragment observeMoreFragment = ObserveMoreFragment.newInstance(pageType);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_observe_more,observeMoreFragment).commit();
    }

    public static void launcher(Context context, PageType pageType) {
        Intent intent = new Intent(context, ObserveMoreActivity.class);
        intent.putExtra("type",pageType);
        context.startActivity(intent);
    }

}

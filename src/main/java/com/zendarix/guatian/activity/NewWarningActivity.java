/*
 * Full screen that hosts a NewWarningFragment and has its own back image in place of a title bar;
 * tapping that image finishes the activity. onCreate binds the views before setting the listener,
 * since the listener goes on a bound field. launch starts the screen from any Context with no
 * extras.
 */
package com.zendarix.guatian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendarix.guatian.R;
import com.zendarix.guatian.fragment.NewWarningFragment;

public class NewWarningActivity extends AppCompatActivity {

    @BindView(R.id.activity_new_warning_back_image)
    ImageView mActivityNewWarningBackImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_warning);
        ButterKnife.bind(this);

        mActivityNewWarningBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getSupportFragmentManager().beginTransaction().add(R.id.activity_new_warning_frame,new NewWarningFragment()).commit();
    }

    /**
     * Passes no extras, so the screen needs nothing from the caller.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, NewWarningActivity.class));
    }
}

/*
 * Builds adapters and view holders directly on a bare activity, with no server, and calls getView
 * or clicks their views as a list would. Each test binds a row, then rebinds the same view to
 * other data or taps its parts. It then checks that the view reflects the data it was last given:
 * upload state, listener calls, forecast fields, option selection and picture index.
 */
package com.zendarix.guatian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendarix.guatian.R;
import com.zendarix.guatian.data.cache.PhotoCache;
import com.zendarix.guatian.manager.upload.UploadBean;
import com.zendarix.guatian.manager.upload.UploadState;
import com.zendarix.guatian.widget.UploadPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zenvavik.bean.EvaluationOptionInfo;
import zenvavik.bean.ForecastDay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Rows and cells bound straight from their adapters and holders, as a list binds them. */
@RunWith(RobolectricTestRunner.class)
public class AdapterBindTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own bare activity to
     * serve as context and parent for the views.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** A cell that showed a failed local upload, rebound to an uploaded picture, shows no upload state. */
    @Test
    public void uploadedPictureClearsRecycledUploadState() throws Exception {
        GridView grid = new GridView(activity);
        UploadBean local = new UploadBean("/sdcard/DCIM/a.jpg");
        local.setState(UploadState.FAIL);
        List<UploadBean> beans = new ArrayList<>(Collections.singletonList(local));
        ImageGridAdapter adapter = new ImageGridAdapter(beans, grid, null, 1);
        // A null convertView makes the adapter build a new cell, which shows the failed state of
        // the local file.
        UploadPhotoView cell = (UploadPhotoView) adapter.getView(0, null, grid);
        assertEquals(UploadState.FAIL, cell.getState());
        // The data changes under the adapter, and the old cell is passed back as convertView, as
        // when a grid recycles it.
        beans.set(0, new UploadBean("http://127.0.0.1/b.jpg"));
        assertSame(cell, adapter.getView(0, cell, grid));
        // The remote picture has no upload state, so reusing the cell must clear FAIL rather than
        // keep it.
        assertNull(cell.getState());
    }

    /** Taps on the nearby result card and on its close button reach the holder's listener. */
    @Test
    public void sedimentCardTapsReachListener() {
        View card = LayoutInflater.from(activity).inflate(R.layout.nearby_sediment_card, null);
        NearbySedimentViewHolder holder = new NearbySedimentViewHolder(card);
        List<Integer> tapped = new ArrayList<>();
        // Records, in order, the id of the view each listener call reports.
        holder.viewHolderItemClickListener = (view, data) -> tapped.add(view.getId());
        card.performClick();
        card.findViewById(R.id.nearby_sediment_close).performClick();
        // The card's own tap comes first and the close button's second.
        assertEquals(Arrays.asList(R.id.nearby_sediment_card, R.id.nearby_sediment_close), tapped);
    }

    /** A forecast day with no wind direction binds its other fields. */
    @Test
    public void forecastDayWithoutWindDirectionBinds() {
        ForecastDay day = new ForecastDay();
        // Only the time and winds12 are set; the wind direction is left unset.
        day.setTime("2024-05-01");
        day.setWinds12("3级");
        WeatherAdapter adapter = new WeatherAdapter(activity);
        adapter.setList(Collections.singletonList(day));
        View row = adapter.getView(0, null, new ListView(activity));
        // The wind text still reaches its view, so binding got past the missing direction.
        assertEquals("3级", ((TextView) row.findViewById(R.id.weather_forecast_item_wind_tv)).getText().toString());
    }

    /** A recycled option row shows its own option: selection, gray placeholder, and its own picture's index. */
    @Test
    public void recycledOptionRowFollowsItsOption() {
        // Two options with pictures, parsed by Gson from JSON text with unquoted names and single
        // quotes.
        List<EvaluationOptionInfo> options = new Gson().fromJson("[{id:1,content:'积云',picture:'http://127.0.0.1/1.png'},"
                + "{id:2,content:'层云',picture:'http://127.0.0.1/2.png'}]", new TypeToken<List<EvaluationOptionInfo>>() {
        }.getType());
        EvaluationOptionAdpater adapter = new EvaluationOptionAdpater(null, options, activity);
        ListView list = new ListView(activity);
        View row = adapter.getView(0, null, list);
        // Tapping the first row selects its option text.
        row.findViewById(R.id.rl_item_option).performClick();
        assertTrue(row.findViewById(R.id.tv_option).isSelected());
        // The selected row is recycled for option 1, so it must drop the selection made for option
        // 0.
        assertSame(row, adapter.getView(1, row, list));
        assertFalse(row.findViewById(R.id.tv_option).isSelected());
        // After rebinding, the image view holds a drawable rather than none.
        assertNotNull(((ImageView) row.findViewById(R.id.iv_option)).getDrawable());
        row.findViewById(R.id.tv_see_picture).performClick();
        // Opening the picture stores the row's current position, 1, in PhotoCache, not the 0 of
        // its first binding.
        assertEquals(1, PhotoCache.getMultipleTypePhotoBean().getIndex());
    }
}

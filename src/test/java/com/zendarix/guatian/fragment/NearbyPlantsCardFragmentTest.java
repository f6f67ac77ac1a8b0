/*
 * Robolectric tests of the map page's picture layer, run against the stub server. With the weather
 * city saved at given coordinates, the tests place questions and identification records near and
 * far from it, open the main screen and switch to the picture category. The first test reaches the
 * private mNearbyLayer through reflection, clicks one of its markers and works through the
 * resulting card's like, open, collect and close actions. The second test checks the
 * identification card that the page shows in its own layout.
 */
package com.zendarix.guatian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.CommunicationDetailsActivity;
import com.zendarix.guatian.activity.MainActivity2;
import com.zendarix.guatian.manager.NearbyLayer;
import com.zendarix.guatian.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import stubserver.Store;

import zenvavik.bean.Question;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NearbyPlantsCardFragmentTest extends ServerTest {
    /** The map page's picture layer marks the questions nearby; a marker's card likes, collects and opens one. */
    @Test
    public void nearbyLayerAndCard() throws Exception {
        // ann is the signed-in user; bob asks the questions.
        Store.User ann = AppHost.signIn(server, "ann");
        Store.User bob = server.store.newUser("bob");
        // Questions near these saved coordinates are the ones expected on the layer.
        SharedUtils.saveWeatherCityData("101010100", "北京", "", 39.90, 116.40);
        long near = server.community.addQuestion(bob.id, "这是什么花？", "北京", 39.901, 116.401);
        server.community.addQuestion(bob.id, "路边的树", "北京", 39.905, 116.395);
        server.community.addQuestion(bob.id, "叶子发黄怎么办", "上海", 31.2, 121.4);
        MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
        MapFragment2 map = (MapFragment2) main.getCurrentFragment();
        main.findViewById(R.id.iv_map_category_picture).performClick();
        Field f = MapFragment2.class.getDeclaredField("mNearbyLayer");
        f.setAccessible(true);
        NearbyLayer layer = (NearbyLayer) f.get(map);
        // Two markers, one for each question near the saved city; the one at 31.2, 121.4 gets
        // none.
        AppHost.waitUntil(() -> layer.getMarkers().size() == 2);

        Marker marker = null;
        for (Marker m : layer.getMarkers()) {
            Bundle extra = m.getExtraInfo();
            // Each marker carries its Question under the extra key "data"; the loop keeps the
            // marker whose id equals near.
            if (((Question) extra.getParcelable("data")).getId() == near) {
                marker = m;
            }
        }
        // Calls the layer's click handler directly, as a tap on the map marker would.
        layer.onMarkerClick(marker);
        // The card is added asynchronously to the map fragment's child manager under the tag
        // NearbyPlantsCard.
        AppHost.waitUntil(() -> map.getChildFragmentManager().findFragmentByTag("NearbyPlantsCard") != null);
        NearbyPlantsCardFragment card = (NearbyPlantsCardFragment) map.getChildFragmentManager().findFragmentByTag("NearbyPlantsCard");
        AppHost.waitUntil(() -> card.getView() != null);
        card.getView().findViewById(R.id.question_belaud_ll).performClick();
        // The like reaches the server as exactly one vote on that question.
        AppHost.waitUntil(() -> server.community.votes(near) == 1);
        card.getView().findViewById(R.id.question_lauout).performClick();
        CommunicationDetailsActivity detail = AppHost.follow(main, CommunicationDetailsActivity.class);
        assertEquals(near, detail.getIntent().getLongExtra("questionId", 0));
        // collect, then close the card before the answer comes: the answer finds no views to refresh
        card.getView().findViewById(R.id.question_collect_ll).performClick();
        card.getView().findViewById(R.id.nearby_plants_card_close).performClick();
        // The collect request still completes after the card is closed.
        AppHost.waitUntil(() -> server.store.collected(ann, 1, near));
        AppHost.quiet(server);
    }

    /** The picture layer also shows the nearest identification record in a card; its close button hides it. */
    @Test
    public void nearestSedimentCard() throws Exception {
        Store.User bob = server.store.newUser("bob");
        SharedUtils.saveWeatherCityData("101010100", "北京", "", 39.90, 116.40);
        // Two records: another user's, further away, and bob's, almost at the saved coordinates;
        // the card must show bob's.
        server.flowers.identifications.put(server.store.nextId(), Store.map("userId", server.store.newUser("cat").id,
                "list", Collections.singletonList(Store.map("name", "卷云")), "latitude", 39.92, "longitude", 116.42));
        server.flowers.identifications.put(server.store.nextId(), Store.map("userId", bob.id,
                "list", Collections.singletonList(Store.map("name", "积云")), "latitude", 39.901, "longitude", 116.401));
        MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
        main.findViewById(R.id.iv_map_category_picture).performClick();
        View card = main.findViewById(R.id.nearby_sediment_card);
        AppHost.waitUntil(() -> card.getVisibility() == View.VISIBLE);
        // The record's list holds the single name 积云, and the card shows it as its title.
        assertEquals("积云", ((TextView) card.findViewById(R.id.nearby_sediment_title)).getText().toString());
        assertEquals(bob.nickname, ((TextView) card.findViewById(R.id.nearby_sediment_username)).getText().toString());
        card.findViewById(R.id.nearby_sediment_close).performClick();
        // Hiding takes effect at once, so no wait is needed.
        assertEquals(View.GONE, card.getVisibility());
    }
}

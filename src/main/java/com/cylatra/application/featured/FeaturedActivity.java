/*
 * Shows a vertical list of promoted apps fetched through AssetLoader. The response bytes are
 * decoded as a JSON list of PromoApp. On a failed download, or when parsing gives null, the
 * adapter receives null and builds its list from bundled resources instead. Analytics is logged on
 * every resume and when back is pressed.
 */
package com.cylatra.application.featured;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.cylatra.application.ErrorReporter;
import com.cylatra.drawing.AppResources;
import com.cylatra.tools.analytics.AnalyticsEvents;
import com.cylatra.tools.remote.AssetLoader;
import com.cylatra.tools.remote.PromoApp;

import java.lang.reflect.Type;
import java.util.List;

public class FeaturedActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_featured);
        recyclerView = findViewById(AppResources.IdRes.recycler_featured);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        AssetLoader.loadFeaturedApps(new AssetLoader.BytesCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                // Decodes with the platform default charset.
                String json = new String(bytes);
                Type type = new TypeToken<List<PromoApp>>(){}.getType();
                Gson gson = new Gson();
                // Gson returns null for empty input, which also leads to the bundled fallback
                // list; so does a body that is not a whole list.
                List<PromoApp> featuredItems;
                try {
                    featuredItems = gson.fromJson(json, type);
                } catch (JsonParseException e) {
                    ErrorReporter.report(e);
                    featuredItems = null;
                }
                // The adapter is set only inside the callback, so the list stays empty until
                // loading ends either way.
                recyclerView.setAdapter(new FeaturedAdapter(FeaturedActivity.this, featuredItems));
            }

            @Override
            public void onFailure() {
                recyclerView.setAdapter(new FeaturedAdapter(FeaturedActivity.this, null));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including each return to this screen from elsewhere.
        AnalyticsEvents.logFeatured(this);
    }

    @Override
    public void onBackPressed() {
        AnalyticsEvents.featuredBackPressed();
        super.onBackPressed();
    }
}

/*
 * Reads a JSON asset whose "strecken" array holds objects with a numeric "distance" and a "names"
 * string array, turning each into a Route in file order. groupByKilometer loads the same file and
 * buckets the routes by the whole kilometre below their distance.
 */
package com.zalvinia.trinkrechner.distancepicker;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalvinia.awllibrary_android.assets.AssetReader;

public class RouteLoader {

    private Context context;

    public RouteLoader(Context context) {
        this.context = context;
    }

    public List loadRoutes(String filename) {
        List routes = new ArrayList();

        String jsonString = AssetReader.readAsset(context, filename);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);

            JSONArray array = jsonObject.getJSONArray("strecken");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                double distance = object.getDouble("distance");
                JSONArray namesArray = object.getJSONArray("names");

                List routeNames = new ArrayList();
                for (int k = 0; k < namesArray.length(); k++) {
                    routeNames.add(namesArray.getString(k));
                }

                Route route = new Route(distance, routeNames);

                routes.add(route);
            }


        } catch (JSONException e) {
            // On malformed or incomplete JSON the error is printed and the routes parsed before it
            // are returned, so the list may be partial or empty.
            e.printStackTrace();
        }
        return routes;

    }

    public HashMap groupByKilometer(String filename) {

        HashMap groupedByKm = new HashMap();

        List routes = loadRoutes(filename);

        for (int i = 0; i < routes.size(); i++) {
            Route route = (Route) routes.get(i);

            // Floor of the distance as an autoboxed Integer key: 3.2 and 3.7 both go under 3, and
            // lookups must use Integer keys, not Long.
            final int key = (int) Math.floor(route.getDistance());

            // The first route for a key creates its list; later ones append, keeping file order.
            if (!groupedByKm.containsKey(key)) {
                List group = new ArrayList();
                group.add(route);
                groupedByKm.put(key, group);
            } else {
                ((List) groupedByKm.get(key)).add(route);
            }
        }

        return groupedByKm;
    }

}

package com.b.a;

import com.b.a.a.c_2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Adapter: Gson under the name the app's code uses. It hands on to the served Gson and names each
 * field by its @c_2 annotation.
 */
public class f {

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(field -> {
        c_2 name = field.getAnnotation(c_2.class);
        return name != null ? name.a() : field.getName();
    }).create();

    public String a(Object object) {
        return gson.toJson(object);
    }

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

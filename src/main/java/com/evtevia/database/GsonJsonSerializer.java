package com.evtevia.database;

import com.google.gson.Gson;
import com.rallelin.sdk.intf.JsonSerializer;

public class GsonJsonSerializer implements JsonSerializer {

    private final Gson gson = new Gson();

    @Override
    public <T> T toObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    @Override
    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}

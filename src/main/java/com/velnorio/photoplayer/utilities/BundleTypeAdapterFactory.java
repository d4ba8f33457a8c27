/*
 * Gson asks the factory once per type and gets an adapter only for Bundle or a subclass. Writing
 * hands each value back to the same Gson by its runtime class, while reading rebuilds only strings
 * and numbers. A round trip therefore keeps those kinds and drops every other value.
 */
package com.velnorio.photoplayer.utilities;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets Gson write a Bundle as a JSON object of its keys and read it back: strings as strings,
 * whole numbers as ints, other numbers as doubles; other values are skipped.
 */
public class BundleTypeAdapterFactory implements TypeAdapterFactory
{
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type)
    {
        // Null tells Gson this factory does not handle the type, so its search goes on to the next
        // factory.
        if (!Bundle.class.isAssignableFrom(type.getRawType())) return null;
        return (TypeAdapter<T>) new TypeAdapter<Bundle>()
        {
            @Override
            public void write(JsonWriter out, Bundle bundle) throws IOException
            {
                if (bundle == null)
                {
                    out.nullValue();
                    return;
                }
                out.beginObject();
                for (String key : bundle.keySet())
                {
                    // Each value is written with the adapter Gson picks for its runtime class, so
                    // a nested Bundle is written through this same adapter.
                    Object value = bundle.get(key);
                    out.name(key);
                    if (value == null) out.nullValue();
                    else gson.toJson(value, value.getClass(), out);
                }
                out.endObject();
            }

            @Override
            public Bundle read(JsonReader in) throws IOException
            {
                // A JSON null gives back a null Bundle, matching what write emits for a null
                // bundle.
                if (in.peek() == JsonToken.NULL)
                {
                    in.nextNull();
                    return null;
                }
                Bundle bundle = new Bundle();
                in.beginObject();
                while (in.hasNext())
                {
                    String key = in.nextName();
                    JsonToken token = in.peek();
                    if (token == JsonToken.STRING)
                    {
                        bundle.putString(key, in.nextString());
                    }
                    else if (token == JsonToken.NUMBER)
                    {
                        // Every number is read as a double, then narrowed when the value survives
                        // the cast: 3.0 equals (int) 3.0 and is stored as int 3, while 2.5 is
                        // unequal to 2 and stays a double. 3e9 casts to Integer.MAX_VALUE,
                        // compares unequal and is also stored as a double.
                        double number = in.nextDouble();
                        if (number == (int) number) bundle.putInt(key, (int) number);
                        else bundle.putDouble(key, number);
                    }
                    else in.skipValue();
                }
                in.endObject();
                return bundle;
            }
        };
    }
}

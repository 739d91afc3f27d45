/*
 * Keeps a bounded, newest-first list of JSON objects in shared preferences under the key
 * "history_" plus the given name. The constructor trims any stored array to maxSize and deletes
 * data that fails to parse. getHistory parses the stored string or falls back to an empty array.
 * addEntry builds on getHistory: it puts the new entry first, drops stored entries that match it
 * and stops once maxSize is reached.
 */
package app.location;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * History Manager
 */
public class LocationHistory {

    public Context context;
    public String key;
    public int maxSize;

    public LocationHistory(Context context, String name, int maxSize) {
        this.context = context;
        this.maxSize = maxSize;
        // The prefix lets several named histories share one preference file without their keys
        // colliding.
        key = "history_" + name;
        // Remove entries beyond the size limit
        String json = Prefs.getString(context, key);
        if (json != null && !json.equals(""))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() > maxSize)
                {
                    JSONArray newArray = new JSONArray();
                    // Keeps the leading entries, which are the newest because addEntry prepends;
                    // e.g. 12 stored with maxSize 10 keeps indexes 0 to 9.
                    for (int i=0; i<maxSize; i++)
                        newArray.put(jsonArray.get(i));
                    jsonArray = newArray;
                }
                // The array is written back even when nothing was trimmed.
                Prefs.putString(context, key, jsonArray.toString());
            }
            catch (Exception e)
            {
                // Remove bad data
                Prefs.removePreference(context, key);
            }
        }
    }

    /**
     * Obtain the stored history data
     * @return JSON array
     */
    public JSONArray getHistory() {
        String json = Prefs.getString(context, key);
        if (json != null && !json.equals(""))
        {
            try
            {
                return new JSONArray(json);
            }
            catch (Exception e)
            {
                // Removing the corrupt value stops later reads from failing again; the caller
                // still gets an empty array.
                Prefs.removePreference(context, key);
            }
        }
        return new JSONArray();
    }

    public void addEntry(JSONObject entry) throws JSONException {
        JSONArray jsonArray = getHistory();
        JSONArray newArray = new JSONArray();
        newArray.put(entry);
        for (int i=0; i<jsonArray.length(); i++)
        {
            // The new entry already fills slot 0, so at most maxSize - 1 older entries survive;
            // with maxSize 1 or less only the new entry is stored.
            if (newArray.length() >= maxSize) break;
            // Compare existing entries to the new one - discard if the same
            JSONObject existingEntry = (JSONObject) jsonArray.get(i);
            boolean useNew = true;
            try
            {
                // An existing entry counts as the same when each of its keys exists in the new
                // entry with an equal string value; keys found only in the new entry are ignored,
                // so existing {a:1} matches new {a:1, b:2} and is dropped.
                boolean same = true;
                Iterator<String> keys = existingEntry.keys();
                while (keys.hasNext())
                {
                    String entryKey = keys.next();
                    if (entry.has(entryKey))
                    {
                        String entryVal = entry.getString(entryKey);
                        String existingVal = existingEntry.getString(entryKey);
                        if (!existingVal.equals(entryVal))
                        {
                            same = false;
                            break;
                        }
                    }
                    else
                    {
                        same = false;
                        break;
                    }
                }
                if (same)
                    useNew = false;
            }
            catch (Exception e) {}
            if (useNew)
                newArray.put(jsonArray.get(i));
        }

        // Replaces the whole stored list with the rebuilt one.
        Prefs.putString(context, key, newArray.toString());
    }

}

/*
 * Parses JSON replies made of an error code and a data field. One method reads a country string
 * from a data object, and the other reads a string array from a data array.
 */
package com.lanrevo.launcher3.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonTools {

    public static String CountJson(String jsonStr)
    {
        try
        {
            JSONObject JsonObject = new JSONObject(jsonStr);
            // get(...).toString() lets both a numeric 0 and a string "0" count as success.
            String jsonSuccess = JsonObject.get("error").toString();
            String country = null;
            // Any other error code skips parsing and returns null, not an empty string.
            if(jsonSuccess.equals("0"))
            {
                String jsonData = JsonObject.get("data").toString();
                if(jsonData != null)
                {
                    JSONObject cejson = new JSONObject(jsonData);
                    if(cejson.has("country")) {
                        country = cejson.getString("country");
                    } else {
                        country = "";
                    }
                    // A missing country key and the value IANA both yield an empty string.
                    if(country.equals("IANA")){
                        country = "";
                    }
                }
            }
            return country;
        }catch (Exception e) {
            // Malformed JSON or a missing error or data key ends here with an empty string.
            return "";
        }
    }

    public static String[] getHotWords(String jsonstr){
        try
        {
            // Stays null on a non-zero error, an empty data array or any parse failure, so callers
            // must check for null.
            String[] hotWords = null;
            JSONObject JsonObject = new JSONObject(jsonstr);
            String jsonSuccess = JsonObject.get("error").toString();
            if(jsonSuccess.equals("0"))
            {
                JSONArray jsonData = JsonObject.getJSONArray("data");
                if(jsonData != null && jsonData.length() > 0)
                {
                    hotWords = new String[jsonData.length()];
                    for(int i=0; i<jsonData.length(); i++){
                        hotWords[i] = jsonData.getString(i);
                    }
                }
            }
            return hotWords;
        }catch (Exception e) {
            return null;
        }
    }
}

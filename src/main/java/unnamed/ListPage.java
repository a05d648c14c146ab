/*
 * Turns one page of a JSON storage listing into references from the given CloudStorage. Folder
 * prefixes and item names each become references, and the optional token lets a caller request the
 * following page.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListPage {
   public final String nextPageToken;
   public final ArrayList prefixes;
   public final ArrayList items;

   public ListPage(ArrayList prefixes, ArrayList items, String nextPageToken) {
      this.prefixes = prefixes;
      this.items = items;
      this.nextPageToken = nextPageToken;
   }

   /**
    * A missing "prefixes" or "items" key yields an empty list, never null.
    */
   public static ListPage parse(CloudStorage storage, JSONObject json) throws JSONException {
      ArrayList prefixes = new ArrayList();
      ArrayList items = new ArrayList();
      if(json.has("prefixes")) {
         JSONArray prefixArray = json.getJSONArray("prefixes");

         for(int i = 0; i < prefixArray.length(); ++i) {
            String prefix = prefixArray.getString(i);
            String path = prefix;
            // A prefix ending in "/" goes through StringUtils.trimChars before lookup; other
            // prefixes are used as they are.
            if(prefix.endsWith("/")) {
               path = StringUtils.trimChars(1, 0, prefix);
            }

            prefixes.add(storage.getReference(path));
         }
      }

      if(json.has("items")) {
         JSONArray itemArray = json.getJSONArray("items");

         for(int i = 0; i < itemArray.length(); ++i) {
            // Each item object must have a "name" string, or getJSONException propagates out of
            // parse.
            items.add(storage.getReference(itemArray.getJSONObject(i).getString("name")));
         }
      }

      // The token is null when the key is absent.
      String nextPageToken = json.optString("nextPageToken", (String)null);
      return new ListPage(prefixes, items, nextPageToken);
   }
}

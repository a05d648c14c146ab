// Stand-in for the content of the library JSON file that BackgroundTask kind 8 reads (an R8-merged library branch with no caller in the tree): it keeps the parsed object as it is.
package unnamed;

import org.json.JSONObject;

public class FileContent {
    public JSONObject json;

    public static FileContent fromJson(JSONObject json) {
        FileContent content = new FileContent();
        content.json = json;
        return content;
    }
}

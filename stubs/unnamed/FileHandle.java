// Stand-in for a library's JSON settings file as BackgroundTask kind 8 reads it (an R8-merged library branch with no caller in the tree): the context and the file name read with openFileInput.
package unnamed;

import android.content.Context;

public class FileHandle {
    public Context context;
    public String fileName;
}

/*
 * Turns a content Uri into a File under one of a set of named root directories, and refuses any
 * result that escapes its root.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class ContentRootResolver {
    public final HashMap roots = new HashMap();
    public final String authority;

    public ContentRootResolver(String authority) {
        this.authority = authority;
    }

    public static boolean isChildPath(String path, String rootPath) {
        String normalizedPath = FileProvider.a(path);
        String normalizedRoot = FileProvider.a(rootPath);
        // Requiring a slash after the root keeps a root of /data/app from accepting /data/apple.
        return normalizedPath.equals(normalizedRoot) || normalizedPath.startsWith(normalizedRoot + "/");
    }

    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // Finds the slash after the leading one: for /images/a/b.png the root name is images and
        // the relative path is a/b.png. A path with no second slash makes substring throw.
        int splitIndex = encodedPath.indexOf(47, 1);
        String rootName = Uri.decode(encodedPath.substring(1, splitIndex));
        String relativePath = Uri.decode(encodedPath.substring(splitIndex + 1));
        File root = (File) this.roots.get(rootName);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file = new File(root, relativePath);
        try {
            // Canonicalizing resolves segments such as .. and symbolic links before the
            // containment check below.
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        if (!isChildPath(file.getPath(), root.getPath())) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }
}

// Stand-in for androidx.emoji2.text.MetadataRepo.Node (emoji2 1.3.0 is served, but the class or its constructor is package-private there): a trie over codepoints whose nodes hold the emoji
// a sequence ends in.
package unnamed;

import android.util.SparseArray;

public final class MetadataTrie {
    public final SparseArray<MetadataTrie> children;
    public EmojiMetadata data;

    public MetadataTrie(int capacity) {
        this.children = new SparseArray<>(capacity);
    }

    public void put(EmojiMetadata metadata, int start, int end) {
        int codepoint = metadata.codepointAt(start);
        MetadataTrie node = children.get(codepoint);
        if (node == null) {
            node = new MetadataTrie(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.put(metadata, start + 1, end);
        } else {
            node.data = metadata;
        }
    }
}

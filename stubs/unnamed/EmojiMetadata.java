// Stand-in for androidx.emoji2.text.EmojiMetadata (emoji2 1.3.0 is served, but the class or its constructor is package-private there): one emoji of DispatchHolder's metadata-repo role,
// by its index in the metadata list.
package unnamed;

import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

public final class EmojiMetadata {
    public final DispatchHolder repo;
    public final int index;

    public EmojiMetadata(DispatchHolder repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public MetadataItem metadataItem() {
        return ((MetadataList) repo.first).list(new MetadataItem(), index);
    }

    public int codepointsLength() {
        return metadataItem().codepointsLength();
    }

    public int codepointAt(int i) {
        return metadataItem().codepoints(i);
    }
}

/*
 * Immutable key made of two long versions and a topic code, equal only when all three match.
 */
package unnamed;

public final class TaxonomyTopicKey {
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;

    public TaxonomyTopicKey(final long taxonomyVersion, final long modelVersion, final int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion    = modelVersion;
        this.topicCode       = topicCode;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof TaxonomyTopicKey)) {
            return false;
        }

        final TaxonomyTopicKey otherKey = (TaxonomyTopicKey) other;

        return this.taxonomyVersion == otherKey.taxonomyVersion &&
                this.modelVersion == otherKey.modelVersion &&
                this.topicCode == otherKey.topicCode;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR of its halves, then combined with factor 31.
        // Versions 1 and 2 with code 3 give (1*31+2)*31+3 = 1026.
        return ((int) (taxonomyVersion ^ (taxonomyVersion >>> 32)) * 31
                + (int) (modelVersion ^ (modelVersion >>> 32))) * 31 + topicCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("TaxonomyVersion=").append(taxonomyVersion);
        sb.append(", ModelVersion=").append(modelVersion);
        sb.append(", TopicCode=");

        // StringConcat finishes the field text built so far with the topic code and closing text,
        // then adds the prefix.
        return StringConcat.concat("Topic { ", StringConcat.appendAndBuild(topicCode, " }", sb));
    }
}

/*
 * Value object for a list of topics and a list of encrypted topics. Equality checks the list
 * sizes, then compares each list as a set, so order and repeats inside a list do not matter. The
 * one-argument constructor uses EmptyLists.INSTANCE for the encrypted topics.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import java.util.HashSet;
import java.util.List;

public final class GetTopicsResponse {
    public final List topics;
    public final List encryptedTopics;

    public GetTopicsResponse(List topics, List encryptedTopics) {
        Intrinsics.checkNotNull(topics, "topics");
        this.topics = topics;
        this.encryptedTopics = encryptedTopics;
    }

    public GetTopicsResponse(List topics) {
        this(topics, EmptyLists.INSTANCE);
        Intrinsics.checkNotNull(topics, "topics");
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o instanceof GetTopicsResponse) {
            List list = this.topics;
            if(list.size() == ((GetTopicsResponse)o).topics.size()) {
                List list1 = this.encryptedTopics;
                // For example, [a, a, b] and [a, b, b] are equal because both have size 3 and the
                // same set, while [a, b] and [a, b, b] differ in size.
                return list1.size() == ((GetTopicsResponse)o).encryptedTopics.size() && new HashSet(list).equals(new HashSet(((GetTopicsResponse)o).topics)) && new HashSet(list1).equals(new HashSet(((GetTopicsResponse)o).encryptedTopics));
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same sets that equals compares, so equal responses get equal hash codes
        // regardless of order.
        return Objects.hash(new Object[]{new HashSet(this.topics), this.encryptedTopics == null ? null : new HashSet(this.encryptedTopics)});
    }

    @Override
    public String toString() {
        return "GetTopicsResponse: Topics=" + this.topics + ", EncryptedTopics=" + this.encryptedTopics;
    }
}

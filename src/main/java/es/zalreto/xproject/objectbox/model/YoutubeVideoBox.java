/*
 * Persists a video link with an owner uid, two time values and two flags, vinappTV and
 * bikeTheWorld, that together make it a standard entry. equals and hashCode go by url alone, while
 * compareTo sorts by timeCreated. The video id is taken from the url's v query parameter. The
 * two-argument constructor fills the owner from AuthHelper.getCurrentUserUid(); the three-argument
 * one takes the owner as an argument.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

import unnamed.YoutubeVideoUtils;
import io.objectbox.annotation.Sync;
import unnamed.RuntimeMarker2;
import unnamed.AuthHelper;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Sync
@Entity
public class YoutubeVideoBox implements Serializable, Comparable {
    @RuntimeMarker2
    public long id;
    public String userUuid;
    public long timeCreated;
    public long timestamp;
    public boolean vinappTV;
    public boolean bikeTheWorld;
    public String title;
    public String url;

    public YoutubeVideoBox() {
    }

    /**
     * Orders by timeCreated, ascending. If o is null or not a YoutubeVideoBox, the cast or field
     * read throws and the method returns 1, which places this object after o.
     */
    @Override
    public int compareTo(Object o) {
        try {
            return Long.compare(this.timeCreated, ((YoutubeVideoBox) o).timeCreated);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Two boxes with the same url are equal even if their ids, titles or owners differ, and two
     * null urls count as equal. hashCode hashes only url, which keeps it consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        YoutubeVideoBox that = (YoutubeVideoBox) o;
        final EqualsBuilder deepEqualsChecker = new EqualsBuilder();
        deepEqualsChecker.append(this.url, that.url);
        return deepEqualsChecker.isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.url).toHashCode();
    }

    /**
     * Hands url to YoutubeVideoUtils for parsing and returns the value stored under key v, cast to
     * String.
     */
    public String getVideoId() {
        return (String) YoutubeVideoUtils.parseQueryParams(url).get("v");
    }

    public boolean isStandard() {
        return vinappTV || bikeTheWorld;
    }

    /**
     * Both constructors leave id, timeCreated and timestamp at 0 and both flags false.
     */
    public YoutubeVideoBox(String title, String url, String uuid) {
        this.title = title;
        this.userUuid = uuid;
        this.url = url;
    }

    public YoutubeVideoBox(String title, String url) {
        this.title = title;
        this.userUuid = AuthHelper.getCurrentUserUid();
        this.url = url;
    }

}

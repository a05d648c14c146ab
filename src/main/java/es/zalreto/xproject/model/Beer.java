/*
 * Describes one purchase record read from JSON by Gson, with the purchase token, signature, state
 * and buyer details. Identity rests on getOrderId() alone: equals and hashCode both use it, so a
 * HashSet or list lookup treats two records with the same order id as the same purchase even when
 * other fields differ. clone makes a partial copy that still equals its source.
 */
package es.zalreto.xproject.model;

import androidx.annotation.Keep;

import java.util.Objects;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

@Keep
public class Beer {
    /**
     * Type token so Gson can build an ArrayList<Beer> from a JSON array; the anonymous subclass
     * keeps the generic element type that erasure would otherwise drop.
     */
    public static final Type ARRAY_BEAN_TYPE = new TypeToken<ArrayList<Beer>>() {
    }.getType();
    @SerializedName("comments")
    private String comments;
    @SerializedName("email")
    private String email;
    @SerializedName("uuid")
    private String orderId;
    @SerializedName("purchaseState")
    private int purchaseState;
    @SerializedName("response")
    private String response;
    @SerializedName("signed")
    private String signed;
    @SerializedName("sku")
    private String sku;
    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("token")
    private String token;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userUuid")
    private String userUuid;
    @SerializedName("orderId")
    private String uuid;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Beer)) return false;
        Beer beer = (Beer) o;
        // Objects.equals treats two null order ids as equal, so records that lack one all match
        // each other.
        return Objects.equals(getOrderId(), beer.getOrderId());
    }

    public String getComments() {
        return comments;
    }

    public String getEmail() {
        return email;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getResponse() {
        return response;
    }

    public String getSigned() {
        return signed;
    }

    public String getSku() {
        return sku;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the order id; a null id hashes to 31, the value
        // Objects.hash gives for a single null element.
        return Objects.hash(getOrderId());
    }

    // 2 is the pending purchase state
    public boolean isPending() {
        // Any other state, including 0 when the JSON has no purchaseState key, reports not
        // pending.
        return 2 == purchaseState;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public Beer clone(){
        Beer beer = new Beer();
        beer.setUuid(uuid);
        beer.setSku(sku);
        beer.setOrderId(orderId);
        beer.setUserUuid(userUuid);
        beer.setComments(comments);
        beer.setSigned(signed);
        beer.setTimestamp(timestamp);
        beer.setPurchaseState(purchaseState);
        return beer;
    }
}

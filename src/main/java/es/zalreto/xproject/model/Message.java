/*
 * Represents a message record that is stored as JSON and synced through Firebase, which skips
 * unknown properties; Gson names match the field names. save writes the record to the JSON file
 * that FileHandler resolves from uuid, using the Gson instance held by FitParser. It then sets the
 * file's modification time to the message date. compareTo orders messages newest first and places
 * undated messages after dated ones.
 */
package es.zalreto.xproject.model;

import com.google.gson.JsonIOException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;
import unnamed.FileHandler;
import unnamed.FitParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Message implements Comparable<Message>, Serializable {

    public static final Type BEAN_TYPE = new TypeToken<Message>() {}.getType();

    @SerializedName("action")
    private String action;
    @SerializedName("admin")
    private boolean admin;
    @SerializedName("broadcast")
    private boolean broadcast;
    /**
     * Boxed so that a message can lack a date; compareTo treats null as undated, but save unboxes
     * it.
     */
    @SerializedName("date")
    private Long date;
    @SerializedName("expired")
    private boolean expired;
    @SerializedName("message")
    private String message;
    @SerializedName("path")
    private String path;
    @SerializedName("sender")
    private String sender;
    @SerializedName("senderUuid")
    private String senderUuid;
    @SerializedName("success")
    private boolean success;
    @SerializedName("title")
    private String title;
    @SerializedName("to")
    private String to;
    @SerializedName("uuid")
    private String uuid;



    public String getAction() {
        return action;
    }

    public Long getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getPath() {
        return path;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderUuid() {
        return senderUuid;
    }

    public String getTitle() {
        return title;
    }

    public String getTo() {
        return to;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Two fixed titles always count as admin whatever the stored flag says; any other title falls
     * back to the flag.
     */
    public boolean isAdmin() {

        if ("vin/translators".equals(title) || "vin/suggests".equals(title)) return true;
        return admin;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isSuccess() {
        return success;
    }

    // Writes this message as JSON; returns true if the file did not exist before
    public boolean save() throws IOException {

        // Existence is checked before the FileWriter opens the path, because opening creates the
        // file and would make every save look like an overwrite.
        final File file = FileHandler.getInstance().getJsonFile(uuid);
        final boolean isNew = !file.exists();

        final Writer writer = new FileWriter(file);

        // The Gson instance comes from the FitParser singleton, so messages are written with its
        // settings. An IOException from the JSON writer is rethrown as Gson's unchecked
        // JsonIOException.
        Gson gson = (Gson) (FitParser.getInstance()).gson;
        try {
            gson.toJson(this, this.getClass(), gson.newJsonWriter(writer));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        // Flushing before close pushes any buffered characters into the file.
        writer.flush();
        writer.close();

        // Gives the file the message's date as its modification time. date is unboxed here, so it
        // must be set before save runs.
        file.setLastModified(date);

        return isNew;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderUuid(String senderUuid) {
        this.senderUuid = senderUuid;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int compareTo(final Message m) {

        // Newest first, since a larger date sorts earlier. A null argument sorts after this
        // message; one without a date sorts after a dated one and ties with an undated one.
        if (m != null && m.getDate() != null) {
            if (date == null) return 1;
            // With dates of 2000 for m and 1000 for this message, Long.compare(2000, 1000) is
            // positive, so this older message sorts after m.
            return Long.compare(m.getDate(), date);

        } else {
            if (m != null && date == null) return 0;
            return -1;
        }
    }
}

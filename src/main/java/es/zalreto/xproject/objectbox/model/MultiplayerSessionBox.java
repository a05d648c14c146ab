/*
 * Stores a multiplayer session in ObjectBox and converts it to and from the MultiplayerSession
 * model. The converting constructor copies the session's fields, stores the server and client
 * flags it is given, and stamps the box with the uuid PreferencesHelper returns at that moment.
 * getSession copies the session fields back into a new model object.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.annotation.Entity;

@Entity
public class MultiplayerSessionBox {

    public MultiplayerSessionBox() {
    }

    public MultiplayerSessionBox(MultiplayerSession session, boolean server, boolean client) {
        // Taken from preferences rather than from the session.
        this.userUuid = PreferencesHelper.getInstance().getUuid();
        this.status = session.status;
        this.partaker = session.partaker;
        this.password = session.password;
        this.privateSession = session.privateSession;
        this.name = session.name;
        this.fileName = session.fileName;
        this.owner = session.owner;
        this.ownerUuid = session.ownerUuid;
        this.workoutType = session.workoutType;
        this.timestamp = session.timestamp;
        this.userMax = session.userMax;
        this.sessionId = session.sessionId;
        this.server = server;
        this.client = client;
    }

    public long id;

    public String status;
    public boolean partaker;
    public String password;
    public boolean privateSession;
    public String name;
    public String fileName;
    public String owner;
    public String ownerUuid;
    public String workoutType;
    public long timestamp;
    public int userMax;
    public String sessionId;
    public boolean server;
    public boolean client;

    /**
     * Set only by the converting constructor; the no-argument constructor leaves it null.
     */
    public String userUuid;

    /**
     * id, server, client and userUuid are not copied, so they exist only on the box.
     */
    public MultiplayerSession getSession() {
        MultiplayerSession session = new MultiplayerSession();
        session.status = this.status;
        session.partaker = this.partaker;
        session.password = this.password;
        session.privateSession = this.privateSession;
        session.name = this.name;
        session.fileName = this.fileName;
        session.owner = this.owner;
        session.ownerUuid = this.ownerUuid;
        session.workoutType = this.workoutType;
        session.timestamp = this.timestamp;
        session.userMax = this.userMax;
        session.sessionId = this.sessionId;
        return session;
    }

}

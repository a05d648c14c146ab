/*
 * Handles a successful read of a multiplayer session snapshot and reconciles local state with it
 * according to two flags. When the snapshot or its decoded MultiplayerSession is null, the session
 * is treated as gone: the local session is released if leaveSession is set, otherwise removed.
 * When the session exists, removeFromSession takes precedence and the first non-server partaker
 * stored locally for sessionId is watched. Otherwise, with leaveSession set, every locally stored
 * partaker of the session is appended to the shared list and the handler attaches its listeners.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;

import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.objectbox.model.MultiplayerPartakerBox;
import es.zalreto.xproject.objectbox.model.MultiplayerPartakerBox_;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Iterator;
import java.util.List;

public final class SessionQuerySuccessListener implements OnSuccessListener {
  public final MultiplayerDatabaseHandler handler;
  public final boolean leaveSession;
  public final boolean removeFromSession;
  public final String sessionId;
  public final PartakerList partakers;

  public SessionQuerySuccessListener(MultiplayerDatabaseHandler handler, boolean leaveSession, boolean removeFromSession, String sessionId, PartakerList partakers) {
    this.handler = handler;
    this.leaveSession = leaveSession;
    this.removeFromSession = removeFromSession;
    this.sessionId = sessionId;
    this.partakers = partakers;
  }

  @Override
  public final void onSuccess(Object result) {
    // The task result is cast to a DataSnapshot; any other type would throw ClassCastException.
    DataSnapshot snapshot = (DataSnapshot) result;

    // Missing document: the session no longer exists
    if (snapshot == null) {
      ActivityBoxHelper.logDebug("MisterVinDatabaseHandler", "la sesion ya no existe");
      if (this.leaveSession) {
        MultiplayerCtrl.getMisterVinInstance().releaseLocalSession();
        return;
      }

      MultiplayerCtrl.getMisterVinInstance().removeLocalSession();
    } else {
      // A null decoded session is handled like a missing snapshot, in the last else branch.
      MultiplayerSession session = (MultiplayerSession) snapshot.getValue(MultiplayerSession.class);
      if (session != null) {
        if (this.removeFromSession) {
          Box partakerBoxes = ObjectBoxManager.database.boxFor(MultiplayerPartakerBox.class);
          QueryBuilder builder = partakerBoxes.query();
          builder.equal(MultiplayerPartakerBox_.sessionId, this.sessionId, QueryBuilder.StringOrder.CASE_SENSITIVE);
          // Server partakers are excluded, so the watched partaker is the first non-server row;
          // with no match nothing is watched.
          builder.equal(MultiplayerPartakerBox_.server, false);
          Query query = builder.build();
          List results = query.find();
          query.close();
          Object first = null;
          if (!results.isEmpty()) {
            first = results.get(0);
          }

          MultiplayerPartakerBox partakerBox = (MultiplayerPartakerBox) first;
          if (partakerBox != null) {
            MultiplayerCtrl.getMisterVinInstance().watchPartaker(partakerBox.getPartaker());
          }
        } else if (!this.leaveSession) {
          return;
        } else {
          // Unlike the branch above, this query keeps server partakers too.
          Box partakerBoxes = ObjectBoxManager.database.boxFor(MultiplayerPartakerBox.class);
          QueryBuilder builder = partakerBoxes.query();
          builder.equal(MultiplayerPartakerBox_.sessionId, this.sessionId, QueryBuilder.StringOrder.CASE_SENSITIVE);
          Query query = builder.build();
          List results = query.find();
          query.close();
          PartakerList collected = new PartakerList();
          Iterator iterator = results.iterator();

          while (iterator.hasNext()) {
            MultiplayerPartakerBox partakerBox = (MultiplayerPartakerBox) iterator.next();
            collected.add(partakerBox.getPartaker());
          }

          // Example: with three stored rows for sessionId, three partakers are appended to the
          // caller's list before attachListeners runs.
          this.partakers.addAll(collected);
          this.handler.attachListeners();
        }
      } else {
        ActivityBoxHelper.logDebug("MisterVinDatabaseHandler", "la sesion ya no existe");
        if (this.leaveSession) {
          MultiplayerCtrl.getMisterVinInstance().releaseLocalSession();
          return;
        }

        MultiplayerCtrl.getMisterVinInstance().removeLocalSession();
      }
    }
  }
}

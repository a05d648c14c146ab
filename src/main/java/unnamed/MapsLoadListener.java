/*
 * Handles completion of the maps screen's Firestore queries. Mode 0 turns the documents into
 * locations, adds them to the static list on Activity_Maps, records the current user's own entry,
 * and then shows locations. Every other mode adds the documents as Kdd objects to the screen's
 * list, shows them or reports the error, and then requests the map.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Maps;
import es.zalreto.xproject.model.Kdd;
import es.zalreto.xproject.model.VinLocation;

import java.util.ArrayList;

public final class MapsLoadListener implements OnCompleteListener {
   public final Activity_Maps maps;
   public final int mode;

   public MapsLoadListener(Activity_Maps maps, int mode) {
      this.mode = mode;
      this.maps = maps;
   }

   @Override
   public final void onComplete(Task task) {
      Activity_Maps maps = this.maps;
      switch(this.mode) {
      case 0:
         try {
            if(task.isSuccessful()) {
               for(QueryDocumentSnapshot snapshot : (QuerySnapshot)task.getResult()) {
                  if(snapshot.exists()) {
                     VinLocation location = (VinLocation)snapshot.toObject(VinLocation.class);
                     // Documents that do not map to a location, or whose uuid is empty, are
                     // skipped.
                     if(location != null && !TextUtils.isEmpty(location.getUuid())) {
                        // locations and myLocation are static, so they are shared by every
                        // Activity_Maps instance, and entries are appended here without clearing.
                        Activity_Maps.locations.add(location);
                        if(maps.user.getUuid().equals(location.getUuid())) {
                           Activity_Maps.myLocation = location;
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
         }

         // Runs even when the query failed or threw, so the screen shows whatever was collected.
         maps.showLocations();
         break;
      default:
         try {
            if(task.isSuccessful()) {
               for(QueryDocumentSnapshot snapshot : (QuerySnapshot)task.getResult()) {
                  if(snapshot.exists()) {
                     maps.kdds.add((Kdd)snapshot.toObject(Kdd.class));
                  }
               }

               // Kdds are shown only on success; on failure the dialog shows the error text
               // followed by the task's exception.
               maps.showKdds();
            } else {
               DialogHelper.showMessage(maps, maps.getString(R.string.main_error_dialog) + task.getException());
            }
         } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
         }

         SupportMapFragment fragment = maps.mapFragment;
         // The map is requested whatever the outcome, with the activity as the OnMapReadyCallback.
         fragment.getMapAsync(maps);
      }

   }
}

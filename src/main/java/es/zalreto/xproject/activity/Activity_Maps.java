/*
 * Shows a map of shared user locations and recent kdds, plus a list of those kdds. onCreate fills
 * the static location list from Firestore at most once an hour, or reuses it and fetches only the
 * kdds from the last hour; query results go to MapsLoadListener instances. Once the map arrives,
 * onMapReady places the user's own marker, rebuilds the other markers through reloadMarkers and
 * moves the camera. Opening a kdd uses request code 879; a returned kdd's position is kept in the
 * static selectedLatLng, the activity recreates itself, and the next onMapReady centres on that
 * position.
 */
package es.zalreto.xproject.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Kdd;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import unnamed.ActivityBoxHelper;
import unnamed.ActionDispatcher;
import unnamed.BatchWriter;
import unnamed.ClickHandler;
import unnamed.DateUtils;
import unnamed.DeviceHandler;
import unnamed.DialogHelper;
import unnamed.FirestoreDao;
import unnamed.KddList;
import unnamed.LocationHandler;
import unnamed.MapsLoadListener;
import unnamed.TaggedValue3;
import unnamed.AuthHelper;
import unnamed.SwitchingTextWatcher;
import unnamed.ToastHelper;

public class Activity_Maps extends BaseActivity implements AdapterView.OnItemClickListener, OnMapReadyCallback {
   public static VinLocation myLocation;
   /**
    * Epoch millis after which the next onCreate queries the locations again; static, so it
    * outlives a single activity instance.
    */
   public static long cacheExpiry;
   /**
    * Static so it survives recreate() in onActivityResult; onMapReady reads it once and clears it.
    */
   public static LatLng selectedLatLng;
   /**
    * Static VinLocation cache shared by every instance of this activity; onCreate clears it before
    * each fresh query and reloadMarkers draws from it.
    */
   public static final ArrayList locations = new ArrayList<VinLocation>();
   public BitmapDescriptor iconAnswer;
   public BitmapDescriptor iconStarred;
   public BitmapDescriptor iconBoth;
   public BitmapDescriptor iconVin;
   public TaggedValue3 progressDialog;
   public SupportMapFragment mapFragment;
   public Marker myMarker;
   public Marker fallbackMarker;
   /** Set in onMapReady; null until the map fragment delivers it. */
   public GoogleMap map;
   public String searchText;
   /**
    * Every marker this activity added through addMarker, including myMarker; created on the first
    * add.
    */
   public ArrayList markers;
   public BitmapDescriptor defaultIcon;
   public BitmapDescriptor iconFlagged;
   /**
    * Kdds shown both as markers and in the list; showKdds sorts this same list in place.
    */
   public final ArrayList kdds = new ArrayList<Kdd>();

   /**
    * Puts a kdd marker at zIndex 101, above every icon createMarkerOptions uses (at most 100), so
    * kdds draw on top of location markers.
    */
   public static MarkerOptions createKddMarker(Kdd kdd) {
      MarkerOptions options = new MarkerOptions();
      options.position(kdd.getLatLng());
      options.visible(true);
      // Kdds created by the current user get a different marker hue
      if (kdd.getCreatorUuid().equals(PreferencesHelper.getInstance().getUuid())) {
         // Hue 30 is used for the current user's own kdds, hue 300 for everyone else's.
         BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(30.0F);
         options.icon(icon);
      } else {
         BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(300.0F);
         options.icon(icon);
      }
      options.title(DateUtils.format("yyyy/MM/dd HH:mm", kdd.getDatetime()));
      options.snippet(kdd.getName());
      options.zIndex(101.0F);
      return options;
   }

   /**
    * Cuts the value down to two decimals and then adds a random offset in [0, 0.02). For example,
    * 38.8765 becomes 38.87 plus up to 0.02, which falls between 38.87 and 38.89. For a negative
    * value, -6.973 floors to -6.98, so the result lies between -6.98 and -6.96. Each call gives a
    * new value, so a marker moves slightly every time the markers are rebuilt.
    */
   public static double roundCoordinate(double value) {
      double newValue = Math.random() * 2.0d / 100;
      double floorValue = Math.floor(value * 100) / 100;
      return floorValue + newValue;
   }

   /**
    * reloadMarkers passes isSupporter as flagged, isMister as answered and isRacer as starred. The
    * icon is chosen by the first test that matches: the title "Vin" (zIndex 50), then answered,
    * then flagged and starred together, then flagged alone, then starred alone (each at zIndex
    * 100), and otherwise the default icon at zIndex 10.
    */
   public final MarkerOptions createMarkerOptions(LatLng latLng, String title, boolean flagged, boolean answered,
           boolean starred) {
      try {
         // If onCreate failed to load the icons, defaultIcon is still null, so the load is tried
         // again here.
         if (defaultIcon == null) {
            defaultIcon = BitmapDescriptorFactory.fromBitmap(loadBitmap(R.drawable.marker_default));
            iconFlagged = BitmapDescriptorFactory.fromBitmap(loadBitmap(R.drawable.marker_kdd_flagged));
            iconAnswer = BitmapDescriptorFactory.fromBitmap(loadBitmap(R.drawable.marker_kdd_answered));
            iconStarred = BitmapDescriptorFactory.fromBitmap(loadBitmap(R.drawable.marker_kdd));
            iconBoth = BitmapDescriptorFactory.fromBitmap(loadBitmap(R.drawable.marker_kdd_starred));
            iconVin = BitmapDescriptorFactory.fromBitmap(loadBitmap(R.drawable.marker_vin));
         }

         if ("Vin".equals(title)) {
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.zIndex(50.0f);
            options.title(title);
            options.icon(iconVin);
            return options;
         }
         if (answered) {
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.zIndex(100.0f);
            options.title(title);
            options.icon(iconAnswer);
            return options;
         }
         if (flagged && starred) {
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.zIndex(100.0f);
            options.title(title);
            options.icon(iconBoth);
            return options;
         }
         if (flagged) {
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.zIndex(100.0f);
            options.title(title);
            options.icon(iconFlagged);
            return options;
         }
         if (starred) {
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.zIndex(100.0f);
            options.title(title);
            options.icon(iconStarred);
            return options;
         }
         MarkerOptions options = new MarkerOptions();
         options.position(latLng);
         options.zIndex(10.0f);
         options.title(title);
         options.icon(defaultIcon);
         return options;
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
         MarkerOptions options = new MarkerOptions();
         options.position(latLng);
         options.zIndex(10.0f);
         options.title(title);
         return options;
      }
   }

   @Override
   public final void showHelp() {
      DialogHelper.showItems(this, new String[]{this.getString(R.string.help_vincheck), this.getString(R.string.help_kdd)});
   }

   @Override
   public final void handleBackPress() {
      // An explicit caller goes back through navigateBack; without one, the activity simply
      // finishes.
      if (this.getIntent().hasExtra("CALLER_ACTIVITY")) {
         this.navigateBack(false);
      } else {
         this.finish();
      }

   }

   @Override
   public final void onActivityResult(int requestCode, int result, Intent data) {
      super.onActivityResult(requestCode, result, data);
      // -1 is Activity.RESULT_OK, and 879 is the request code used by openKddDetails.
      if (result == -1 && data != null && requestCode == 879) {
         Kdd kdd = (Kdd) data.getParcelableExtra("TAG_KDD");
         if (kdd != null) {
            selectedLatLng = new LatLng(kdd.getLatitude(), kdd.getLongitude());
            this.recreate();
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.generic_map);
      Toolbar toolbar = (Toolbar)this.findViewById(R.id.generic_map_toolbar);
      this.setSupportActionBar(toolbar);
      NavigationBarView navigationBar = (NavigationBarView)this.findViewById(R.id.generic_map_navigation);
      navigationBar.setSelectedItemId(R.id.menu_btn_help);
      navigationBar.setOnItemSelectedListener(new ActionDispatcher(this, 8));
      this.mapFragment = (SupportMapFragment)this.getSupportFragmentManager().findFragmentById(R.id.generic_map_fragment);
      if (!PreferencesHelper.getInstance().hasLocation() && LocationHandler.checkLocationAvailable(this, true)) {
         DeviceHandler deviceBroadcasts = DeviceHandler.getInstance();
         // The handler is stored in the DeviceHandler singleton so that onDestroy can find it and
         // release it.
         deviceBroadcasts.sessionHandler = new LocationHandler(deviceBroadcasts.context);
      }

      EditText search = (EditText)this.findViewById(R.id.generic_map_fragment_search);
      search.addTextChangedListener(new SwitchingTextWatcher(this, 3));
      this.progressDialog = new TaggedValue3(this, 20);
      this.progressDialog.showDefaultProgress();
      Calendar currentCalendar = Calendar.getInstance();
      long currentTime = currentCalendar.getTimeInMillis();
      // Locations are reloaded at most once an hour while the cache is filled
      boolean useCache = false;
      // There are three cases. If the cache has expired, the deadline moves one hour ahead and the
      // locations are fetched again. If it is still valid and the list is filled, only the recent
      // kdds are loaded. If it is still valid but the list is empty, the locations are fetched
      // without moving the deadline. For example, a first visit with cacheExpiry 0 fetches and
      // sets the deadline to now plus one hour; a visit 20 minutes later with locations present
      // uses the cache.
      if (currentTime > cacheExpiry) {
         cacheExpiry = currentTime + 3600000L;
      } else if (!locations.isEmpty()) {
         this.loadRecentKdds();
         useCache = true;
      }

      if (!useCache) {
         locations.clear();
         BatchWriter dao = FirestoreDao.getInstance();
         MapsLoadListener listener = new MapsLoadListener(this, 0);

         try {
            ActivityBoxHelper.logDebug("FirestoreLocationDAO", "getLocations");
            FirebaseFirestore firestore = (FirebaseFirestore)dao.firestore;
            Query collection = firestore.collection("locations");
            FieldPath name = FieldPath.of("name");
            // A Firestore not-equal filter also leaves out documents that have no name field at
            // all.
            collection.whereNotEqualTo(name, "Vin").get().addOnCompleteListener(listener);
         } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
         }
      }

      // Failures here are ignored; createMarkerOptions reloads the icons whenever defaultIcon is
      // still null.
      try {
         this.defaultIcon = BitmapDescriptorFactory.fromBitmap(this.loadBitmap(R.drawable.marker_default));
         this.iconFlagged = BitmapDescriptorFactory.fromBitmap(this.loadBitmap(R.drawable.marker_kdd_flagged));
         this.iconAnswer = BitmapDescriptorFactory.fromBitmap(this.loadBitmap(R.drawable.marker_kdd_answered));
         this.iconStarred = BitmapDescriptorFactory.fromBitmap(this.loadBitmap(R.drawable.marker_kdd));
         this.iconBoth = BitmapDescriptorFactory.fromBitmap(this.loadBitmap(R.drawable.marker_kdd_starred));
         this.iconVin = BitmapDescriptorFactory.fromBitmap(this.loadBitmap(R.drawable.marker_vin));
      } catch (Exception e) {
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Releases the handler created in onCreate and clears the singleton's field so that a later
      // onCreate can set it again.
      DeviceHandler deviceBroadcasts = DeviceHandler.getInstance();
      LocationHandler locationHandler = deviceBroadcasts.sessionHandler;
      if (locationHandler != null) {
         locationHandler.releaseLocation();
         deviceBroadcasts.sessionHandler = null;
      }

   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Kdd kdd = (Kdd)parent.getItemAtPosition(position);
      this.openKddDetails(kdd);
   }

   /**
    * The View argument is the control that was tapped; it stays disabled after a refresh is
    * started.
    */
   public void refreshLocation(View mapLayout) {
      if (LocationHandler.checkLocationAvailable(this, true)) {
         LocationHandler locationHander = new LocationHandler(this);
         locationHander.pendingRelease = true;
         locationHander.forceUpdate = true;
         locationHander.findProviders(this);
         DialogHelper.showMessage(this, this.getString(R.string.location_refreshing));
         mapLayout.setEnabled(false);
      }

   }

   /**
    * Needs map to be set, since map.addMarker is called on it directly; getOwnPosition and
    * reloadMarkers check for this before calling.
    */
   public final Marker addMarker(MarkerOptions options) {
      GoogleMap map = this.map;
      // For AdvancedMarkerOptions the map returns an AdvancedMarker.
      Marker result = map.addMarker(options);

      if (this.markers == null) {
         this.markers = new ArrayList();
      }

      this.markers.add(result);
      return result;
   }

   public final LatLng getOwnPosition() {
      // This fixed point is returned when there is no map or no stored user location.
      LatLng ownPosition = new LatLng(38.88d, -6.97d);
      if (this.myMarker != null) {
         // The previous own marker is taken off the map first, so repeated calls leave only one
         // own marker on the map.
         this.myMarker.remove();
      }

      if (this.map != null && PreferencesHelper.getInstance().hasLocation()) {
         ownPosition = new LatLng(PreferencesHelper.getInstance().getUser().getLatitude(),
                 PreferencesHelper.getInstance().getUser().getLongitude());
         MarkerOptions markerOptions = new MarkerOptions();
         markerOptions.position(ownPosition);
         markerOptions.visible(true);
         this.myMarker = this.addMarker(markerOptions);
      } else {
         this.myMarker = null;
      }

      return ownPosition;
   }

   /**
    * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap. A drawable without an
    * intrinsic size reports -1, and Bitmap.createBitmap then throws; both callers catch that.
    */
   public final Bitmap loadBitmap(int resId) {
      Drawable vectorDrawable = ContextCompat.getDrawable(this, resId);
      Canvas canvas = new Canvas();
      Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(),
              Bitmap.Config.ARGB_8888);
      canvas.setBitmap(bitmap);
      vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
      vectorDrawable.draw(canvas);
      return bitmap;
   }

   public final void loadRecentKdds() {
      Calendar cal = Calendar.getInstance();
      // The query below asks for kdds whose datetime is within the last hour.
      cal.add(Calendar.HOUR, -1);
      BatchWriter dao = FirestoreDao.getInstance();
      long val = cal.getTimeInMillis();
      MapsLoadListener listener = new MapsLoadListener(this, 1);

      try {
         ActivityBoxHelper.logDebug("FirestoreLocationDAO", "getKdds");
         ((FirebaseFirestore)dao.firestore).collection("kdds").whereGreaterThan("datetime", val).get().addOnCompleteListener(listener);
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
      }

   }

   /**
    * The locations are in the static list (from the query, or still cached from an earlier visit):
    * the recent kdds are loaded next, and their listener then asks for the map.
    */
   public final void showLocations() {
      this.loadRecentKdds();
   }

   /**
    * Draws the markers once the map is there. A kdd just returned from its details screen
    * (selectedLatLng) is centred; otherwise the user's own position.
    */
   @Override
   public final void onMapReady(GoogleMap googleMap) {
      // The map must be stored before getOwnPosition and reloadMarkers run, because both return
      // early or skip their work while map is null.
      this.map = googleMap;
      this.progressDialog.dismissProgress();
      LatLng ownPosition = this.getOwnPosition();
      this.reloadMarkers();
      LatLng target = selectedLatLng != null ? selectedLatLng : ownPosition;
      // Cleared straight away, so a later rebuild of the map centres on the user again.
      selectedLatLng = null;
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 10.0F));
      // A click on the map offers a new kdd at that point; ClickHandler kind 0 opens its form.
      googleMap.setOnMapClickListener(latLng -> DialogHelper.showConfirm(this,
              this.getString(R.string.kdd_new_here), new ClickHandler(0, this, latLng), null));
      // A click on a rider's marker opens the screen to write to that rider; one on a kdd's marker
      // opens the kdd, as its list row does. The map's own handling (info window) still runs.
      googleMap.setOnMarkerClickListener(marker -> {
         if (marker.getTag() instanceof VinLocation) {
            this.startActivity(new Intent(this, Activity_UserDialog.class).putExtra("TAG_VINLOCATION", (VinLocation) marker.getTag()));
         } else if (marker.getTag() instanceof Kdd) {
            this.openKddDetails((Kdd) marker.getTag());
         }
         // Returning false lets the map carry on with its own marker-click handling after the
         // screen is opened.
         return false;
      });
   }

   /**
    * Replaces every marker but the user's own with one per location and one per kdd. Each location
    * marker keeps its VinLocation as tag and sits at rounded coordinates; the search text is applied
    * again to the new markers.
    */
   public final void reloadMarkers() {
      if (this.map == null) {
         return;
      }
      if (this.markers != null) {
         // Iterates over a copy because markers are removed from the real list inside the loop;
         // myMarker is the only marker kept.
         for (Object marker : new ArrayList(this.markers)) {
            if (marker != this.myMarker) {
               ((Marker) marker).remove();
               this.markers.remove(marker);
            }
         }
      }
      // With no user, uuid is null, so the equals check below never skips a location.
      String uuid = this.user != null ? this.user.getUuid() : null;
      for (Object item : locations) {
         VinLocation location = (VinLocation) item;
         // The user's own location is drawn by myMarker.
         if (location.getUuid().equals(uuid)) {
            continue;
         }
         Marker marker = this.addMarker(this.createMarkerOptions(new LatLng(roundCoordinate(location.getLatitude()),
                 roundCoordinate(location.getLongitude())), location.getName(), location.isSupporter(),
                 location.isMister(), location.isRacer()));
         marker.setTag(location);
         String name = location.getName();
         // The match ignores case and looks for a substring. For example, the search "ana" shows a
         // marker named "Mariana". A null or empty search shows every marker, and a null name is
         // hidden whenever a search is active.
         marker.setVisible(TextUtils.isEmpty(this.searchText)
                 || (name != null && name.toUpperCase().contains(this.searchText.toUpperCase())));
      }
      for (Object item : this.kdds) {
         // Each kdd marker keeps its Kdd as tag; the marker click listener in onMapReady relies on
         // this tag.
         this.addMarker(createKddMarker((Kdd) item)).setTag(item);
      }
   }

   public final void openKddDetails(Kdd kdd) {
      ToastHelper.getInstance();
      Context context = this.getApplicationContext();
      ToastHelper.showToast(context, R.raw.main_toast);
      Intent _KddIntent = new Intent(this.getApplicationContext(), Activity_Kdd.class);
      _KddIntent.putExtra("TAG_KDD", kdd);
      // Request code 879 is what onActivityResult tests for.
      this.startActivityForResult(_KddIntent, 879);
   }

   public final void showKdds() {
      ListView list = (ListView)this.findViewById(R.id.generic_kdd_list);
      ArrayList<Kdd> objects = this.kdds;
      // Sorts the shared list in place using Kdd's natural order, which changes kdds itself.
      Collections.sort(objects);
      KddList innerAdapter = new KddList(this, objects);
      list.setAdapter(innerAdapter);
      list.setOnItemClickListener(this);
      EditText search = (EditText)this.findViewById(R.id.generic_kdd_list_search);
      // The watcher is attached to the adapter instead of the activity, so text typed in the list
      // search filters the list.
      search.addTextChangedListener(new SwitchingTextWatcher(innerAdapter, 4));
      // An empty list shows the empty view and hides the
      // search field, and a non-empty list does the reverse.
      this.setVisibilityById(R.id.generic_kdd_list_empty, objects.isEmpty() ? View.VISIBLE : View.GONE);
      this.setVisibilityById(R.id.generic_kdd_list_search, objects.isEmpty() ? View.GONE : View.VISIBLE);
   }
}

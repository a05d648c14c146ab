/*
 * Bundles many small callbacks into one class: each instance holds an int type tag and one payload
 * object, and every interface method casts the payload to the class it needs, so a method only
 * works on an instance built with a matching payload. The constructors choose the payload, from a
 * main-thread Handler, map or set to a provider client, string pairs or a reflective constructor.
 * Only toString reads the tag. Static helpers drive the main screen's login and plan loading by
 * launching coroutine tasks that receive the wrapper. The Firebase database filter methods share
 * an Index payload and record child changes into a map.
 */
package unnamed;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.load.model.ModelLoader;
import com.firebase.ui.database.FirebaseArray;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.core.CompoundWrite;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.utilities.ImmutableTree;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.core.view.Change;
import com.google.firebase.database.core.view.filter.ChildChangeAccumulator;
import com.google.firebase.database.core.view.filter.NodeFilter;
import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.Index;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.NamedNode;
import com.google.firebase.database.snapshot.Node;
import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.core.ComponentProvider;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.core.QueryView;
import com.google.firebase.firestore.core.SyncEngine;
import com.google.firebase.firestore.model.DocumentKey;
import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionHelper;
import androidx.core.view.OnApplyWindowInsetsListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.BaseWorkoutActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Collections;
import java.util.Objects;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import io.reactivex.functions.Function;
import io.reactivex.FlowableEmitter;
import com.google.android.gms.auth.api.Auth;

public final class TypedWrapper implements MenuPresenter.Callback, SessionLimitHandler, ImmutableTree.TreeVisitor, ChildChangeAccumulator, ObjectConstructor, BundleConsumer, ModelLoaderFactory, ResourceLoader, BundleCallback, NodeFilter, OnApplyWindowInsetsListener, Function, ChildEventListener, FirebaseArray.OnChangedListener {

   /**
    * Set by each constructor; only toString reads it, to print type 23's string pairs.
    */
   public final int type;
   /**
    * Mutable: startPlanLoad replaces it with a plan helper and takeStream clears it.
    */
   public Object payload;
   /**
    * Shared type-6 wrapper that startLogin creates on first use and reuses afterwards.
    */
   public static TypedWrapper instance;
   public static volatile TypedWrapper cachedInstance;


   /**
    * Leaves the payload null; startLogin builds its type-6 singleton this way.
    */
   public TypedWrapper(int type, boolean flag) {
      this.type = type;
   }


   public static final void startLogin(MainActivity main) {
      Intrinsics.checkNotNullParameter(main, "main");
      if (instance == null) {
         instance = new TypedWrapper(6, false);
      }


      TypedWrapper wrapper = instance;
      Intrinsics.checkNotNull(wrapper);
      ActivityBoxHelper.log("MainActivity", "login");
      // Not logged in yet: start the login flow
      if (!main.isLoginAllowed()) {
         // Set before branching, so both the network and no-network paths run with it set.
         Vin.resumeReady = true;
         if (main.hasNetworkConnection()) {
            // The bottom bar stays hidden while the login layout shows.
            main.bottomNavigation.setVisibility(View.GONE);
            main.showLoginLayout();
            // Only exceptions thrown while launching reach this catch; on one, the user sees the
            // login error dialog, the resume deadline is updated and the login layout is shown
            // again.
            try {
               CoroutineDispatcher as = Dispatchers.getDefault();
               ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null, new LoginTask(null, wrapper, main), 3);
            } catch (Exception e) {
               DialogHelper.showDialog(main, main.getString(R.string.title_dialog_login_error), main.getString(R.string.message_dialog_login_error));
               MainActivity.updateResumeDeadline();
               main.showLoginLayout();
            }
         } else {
            // Without a network the task is never launched; the same error dialog gets a network
            // suffix.
            DialogHelper.showDialog(main, main.getString(R.string.title_dialog_login_error), main.getString(R.string.message_dialog_login_error) + " Network error");
            MainActivity.updateResumeDeadline();
            main.showLoginLayout();
         }
      } else {
         // Already logged in: refresh the data
         wrapper.refreshData(main, false);
      }
   }


   /**
    * Type 23: copies the encoder's entries into an array at construction, so later additions to
    * the encoder are not seen; toString reads the array as alternating name and value.
    */
   public TypedWrapper(FormEncoder encoder) {
      this.type = 23;
      ArrayList values = encoder.entries;
      this.payload = (String[])values.toArray(new String[values.size()]);
   }


   /**
    * Type 19: acquireUnstableContentProviderClient returns null when no provider matches the URI;
    * queryProvider and close both handle that null, and close must be called to release a real
    * client.
    */
   public TypedWrapper(Context context, Uri uri) {
      this.type = 19;
      this.payload = context.getContentResolver().acquireUnstableContentProviderClient(uri);
   }


   /**
    * Reorders the arguments: columnSpan comes last here but goes fourth into obtain, ahead of
    * heading and selected; the result is wrapped as type 2.
    */
   public static TypedWrapper fromCollectionItem(int rowIndex, int rowSpan, int columnIndex, boolean heading, boolean selected, int columnSpan) {
      return new TypedWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected), 2);
   }


   /**
    * Reads the plan file and user FTP from preferences, builds a PlanHelper and stores it as the
    * wrapper's payload, replacing what it held, then loads the plan on the calling thread before
    * switching to the main dispatcher to run PlanLoadTask.
    */
   public static final Object startPlanLoad(TypedWrapper bq, MainActivity activity, Continuation continuation) {
      bq.getClass();
      String file = PreferencesHelper.getInstance().getSettings().getPlanFile();
      Intrinsics.checkNotNullExpressionValue(file, "getPlanFile(...)");
      int ftp = PreferencesHelper.getInstance().getUser().getFtp();
      PlanHelper plan = new PlanHelper(activity, file, ftp);
      bq.payload = plan;
      plan.loadPlan(true, false);
      CoroutineDispatcher as = Dispatchers.getDefault();
      Object obj = BuildersKt.withContext(Dispatchers.getMain(), new PlanLoadTask(null, bq, activity), continuation);
      // Passes COROUTINE_SUSPENDED up when withContext suspends, so the caller suspends too;
      // otherwise the work finished and Unit is returned.
      return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
   }


   /**
    * Returns a type-1 wrapper around the activity's ClientConnector, which is shared by every call
    * for the same activity.
    */
   public static TypedWrapper forActivity(Activity activity) {
      ClientConnector holder;

      Object cache = ClientConnector.holders;
      // Lookup and insert happen under one lock on the shared map, so concurrent calls for one
      // activity end with a single holder.
      synchronized (cache) {
         holder = (ClientConnector) ClientConnector.holders.get(activity);
         if (holder == null) {
            holder = new ClientConnector(activity);
            ClientConnector.holders.put(activity, holder);
         }
      }

      // request the credentials API
      holder.clientBuilder.addApi(Auth.CREDENTIALS_API);
      return new TypedWrapper(holder, 1);
   }


   /**
    * Type 21: the attributes are copied into a new HashMap before being wrapped read-only, so
    * later changes to the source's map do not show through.
    */
   public TypedWrapper(HealthAware source) {
      this.type = 21;
      this.payload = Collections.unmodifiableMap(new HashMap<>(source.attributes));
   }


   @Override
   public Object construct() {
      // Payload must be a no-argument Constructor. When the constructor itself throws, its own
      // exception becomes the cause, unwrapped from InvocationTargetException; an abstract class
      // or an access failure keeps the reflective exception.
      Constructor constructor = (Constructor)this.payload;

      try {
         return constructor.newInstance();
      } catch (InstantiationException e) {
         throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
      } catch (InvocationTargetException e) {
         throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
      } catch (IllegalAccessException e) {
         throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
      }
   }


   public Set getSnapshot() {
      // Payload is a HashSet, as the int constructor's default branch makes; the result is a
      // read-only view of the live set, not a copy, so later additions show through it.
      HashSet set = (HashSet) this.payload;
      synchronized (set) {
         return Collections.unmodifiableSet((HashSet) payload);
      }

   }


   public ImmutableSortedSet resolveIndexed(int targetId) {
      SyncEngine registry = ((ComponentProvider) payload).getSyncEngine();
      // A limbo resolution with its enabled flag set yields just its one key; otherwise the synced
      // keys of every view for the target's queries are unioned, and a target with no queries
      // gives the empty set.
      SyncEngine.LimboResolution resolution = (SyncEngine.LimboResolution) registry.limboResolutions.get(targetId);

      ImmutableSortedSet keys;

      if (resolution != null && resolution.enabled) {
         keys = DocumentKey.empty.insert(resolution.key);
      } else {
         keys = DocumentKey.empty;
         HashMap queriesByTarget = registry.queriesByTarget;
         if (queriesByTarget.containsKey(targetId)) {
            for (Query query : (List<Query>) queriesByTarget.get(targetId)) {
               HashMap viewsByQuery = registry.viewsByQuery;
               if (viewsByQuery.containsKey(query)) {
                  ImmutableSortedSet synced = ((QueryView) viewsByQuery.get(query)).view.syncedKeys;
                  // Insert the smaller set into the larger one
                  if (keys.map.size() >= synced.map.size()) {
                     ImmutableSortedSet smaller = synced;
                     synced = keys;
                     keys = smaller;
                  }

                  // Example: with 10 accumulated keys and a view holding 2, the sets are swapped,
                  // the loop makes 2 inserts into the 10-entry set, and that set becomes keys for
                  // the next query.
                  Iterator iterator = keys.iterator();

                  while (true) {
                     ImmutableSortedSet.WrappedEntryIterator holder = (ImmutableSortedSet.WrappedEntryIterator) iterator;
                     if (!((Iterator) holder.delegate).hasNext()) {
                        break;
                     }
                     synced = synced.insert(holder.next());
                  }

                  keys = synced;
               }
            }
         }
      }

      return keys;
   }


   /**
    * Hands the stream out once: the payload is cleared, so a second call returns null and the
    * caller owns closing the stream.
    */
   public InputStream takeStream() {
      InputStream stream = (InputStream)this.payload;
      this.payload = null;
      return stream;
   }


   /**
    * Starts StartupTasks on a main-dispatcher scope without waiting for it, passing force through;
    * exceptions thrown while launching are reported instead of propagated, so startLogin never
    * sees them.
    */
   public void refreshData(MainActivity main, boolean force) {
      Intrinsics.checkNotNullParameter(main, "main");

      try {
         CoroutineDispatcher as = Dispatchers.getDefault();
         ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null, new StartupTasks(main, this, force, null), 3);
      } catch (Exception e) {
         // report the error
         ErrorReporter2.getInstance().recordException(e);
      }
   }


   public void trackChange(Change change) {
      int eventType = change.eventType;
      boolean valid;
      // Accepts only types 1, 2 and 4, the removal, addition and change kinds filterUpdate emits;
      // the priority child is rejected next.
      if (eventType == 2 || eventType == 4 || eventType == 1) {
         valid = true;
      } else {
         valid = false;
      }

      Utilities.assertWithMessage("Only child changes supported for tracking", valid);
      ChildKey priorityKey = ChildKey.priorityKey;
      ChildKey childKey = change.childKey;
      if (childKey.equals(priorityKey)) {
         valid = false;
      } else {
         valid = true;
      }

      Utilities.assertTrue(valid);
      // Collapses several changes to one child into one entry: added then removed cancels out;
      // changed then removed becomes a removal of the first old node; added then changed stays an
      // addition with the new node; two changes keep the first old node and the latest node. Any
      // other pair throws.
      HashMap changes = (HashMap)this.payload;
      Change previous;
      if (changes.containsKey(childKey)) {
         previous = (Change)changes.get(childKey);
         int previousType = previous.eventType;
         IndexedNode node = change.node;
         // Example: child a removed with node X, then added with node Y, is stored as one type-4
         // change from X to Y.
         if (change.eventType == 2 && previousType == 1) {
            changes.put(childKey, new Change(4, node, childKey, null, previous.node));
         } else if (change.eventType == 1 && previousType == 2) {
            changes.remove(childKey);
         } else {
            IndexedNode oldNode = previous.oldNode;
            if (change.eventType == 1 && previousType == 4) {
               changes.put(childKey, new Change(1, oldNode, childKey, null, null));
            } else if (change.eventType == 4 && previousType == 2) {
               changes.put(childKey, new Change(2, node, childKey, null, null));
            } else {
               if (change.eventType != 4 || previousType != 4) {
                  StringBuilder message = new StringBuilder("Illegal combination of changes: ");
                  message.append(change);
                  message.append(" occurred after ");
                  message.append(previous);
                  throw new IllegalStateException(message.toString());
               }

               changes.put(childKey, new Change(4, node, childKey, null, oldNode));
            }
         }
      } else {
         changes.put(childKey, change);
      }
   }


   /**
    * Closes the descriptor that loadResource opens; getType reports the same AssetFileDescriptor
    * class.
    */
   @Override
   public void write(Object descriptor) throws IOException {
      ((AssetFileDescriptor)descriptor).close();
   }


   @Override
   public Object apply(Object value) throws Exception {
      return ((Function) this.payload).apply(new Object[]{value});
   }


   @Override
   public Class getType() {
      return AssetFileDescriptor.class;
   }


   @Override
   public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      // Forwarded only when the window has a callback, with the same feature id that onOpenSubMenu
      // uses.
      Window.Callback callback = ((Window)this.payload).getCallback();
      if (callback != null) {
         callback.onPanelClosed(108, menu);
      }
   }


   public void close() {
      // A null client means no provider was found, so there is nothing to release.
      ContentProviderClient client = (ContentProviderClient)this.payload;
      if (client != null) {
         client.release();
      }
   }


   @Override
   public IndexedNode updateChild(IndexedNode indexed, Node priority) {
      IndexedNode result;
      // An empty node is returned as is; otherwise the node gets the new priority while keeping
      // its index and cached children.
      if (indexed.node.isEmpty()) {
         result = indexed;
      } else {
         result = new IndexedNode(
                 indexed.node.updatePriority(priority),
                 indexed.index,
                 indexed.children
         );
      }

      return result;
   }


   @Override
   public TypedWrapper getSelf() {
      return this;
   }


   @Override
   public void onChildRemoved(DataSnapshot snapshot) {
   }


   @Override
   public Object loadResource(int id, Resources.Theme theme, Resources resources) {
      // Opens the raw resource as an AssetFileDescriptor; write is the matching close.
      return resources.openRawResourceFd(id);
   }


   @Override
   public Object apply2(Path path, Object priority, Object updater) {
      // Tree visitor step: each visited path is taken relative to the payload Path, so the value
      // is written into the accumulated CompoundWrite at payload path plus path, and the returned
      // write carries into the next step.
      return
              ((CompoundWrite)updater)
                 .update(((Path)
                         this
                                 .payload
                 ).child(path), (Node)priority);
   }


   @Override
   public boolean isEmptyMode() {
      return false;
   }


   @Override
   public IndexedNode filterUpdate(IndexedNode oldSnap, IndexedNode newSnap, ChildChangeAccumulator accumulator) {
      boolean sameIndex;
      // Index identity is checked with ==, so an equal but distinct Index fails the assertion.
      // Every branch returns newSnap unchanged; the filter only reports differences, and without
      // an accumulator it reports nothing.
      if (newSnap.index == (Index)this.payload) {
         sameIndex = true;
      } else {
         sameIndex = false;
      }

      Utilities.assertWithMessage("Can't use IndexedNode that doesn't have filter's index", sameIndex);
      IndexedNode result;
      if (accumulator != null) {
         // First pass: every old child absent from the new node is recorded as a type-1 removal.
         Iterator oldChildren = oldSnap.node.iterator();

         while (oldChildren.hasNext()) {
            NamedNode entry = (NamedNode)oldChildren.next();
            if (!newSnap.node.hasChild(entry.name)) {
               IndexedNode removed = IndexedNode.from(entry.node);
               accumulator.trackChange(new Change(1, removed, entry.name, null, null));
            }
         }

         Node newNode = newSnap.node;
         // Additions and changes are looked for only when the new node has children; a leaf new
         // snapshot still gets the removals above. Example: old {a:1, b:2}, new {b:3, c:4} records
         // a removed, b changed from 2 to 3 and c added.
         if (!newNode.isLeafNode()) {
            Iterator newChildren = newNode.iterator();

            while (newChildren.hasNext()) {
               NamedNode entry = (NamedNode)newChildren.next();
               ChildKey name = entry.name;
               Node oldNode = oldSnap.node;
               Node childNode = entry.node;
               IndexedNode changed;
               if (oldNode.hasChild(name)) {
                  oldNode = oldSnap.node;
                  Node oldChild = oldNode.getImmediateChild(name);
                  if (!oldChild.equals(childNode)) {
                     IndexedNode updated = IndexedNode.from(childNode);
                     changed = IndexedNode.from(oldChild);
                     accumulator.trackChange(new Change(4, updated, name, null, changed));
                  }
               } else {
                  changed = IndexedNode.from(childNode);
                  accumulator.trackChange(new Change(2, changed, name, null, null));
               }
            }

            result = newSnap;
         } else {
            result = newSnap;
         }
      } else {
         result = newSnap;
      }

      return result;
   }


   @Override
   public ModelLoader build(MultiModelLoaderFactory factory) {
      // Delegates to Glide's asset-file-descriptor factory built on the payload Context.
      return DirectResourceLoader.assetFileDescriptorFactory((Context) this.payload).build(factory);
   }


   @Override
   public void teardown() {
   }


   /**
    * Every child change is passed on, unlike additions, which onChildAdded throttles.
    */
   @Override
   public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
      ((MultiplayerCtrl)this.payload).manageEvent(snapshot);
   }


   @Override
   public void proceed() {
      // Asks the DAO to show its confirm dialog for the payload activity's current workout.
      FirestoreDao.getGarminInstance().showConfirmDialog(
              (BaseWorkoutActivity)this.payload,
              ((BaseWorkoutActivity)this.payload).controller.getCurrentWorkout()
      );
   }


   @Override
   public void onChildAdded(DataSnapshot snapshot, String previousName) {
      // Additions are handled only once more than 10000 ms have passed since lastSyncTime; with
      // lastSyncTime 50000, an event at 60000 is dropped and one at 60001 is handled. Dropped
      // events are not queued.
      if (System.currentTimeMillis() > ((MultiplayerCtrl)this.payload).lastSyncTime + 10000L) {
         ((MultiplayerCtrl)this.payload).manageEvent(snapshot);
      }

   }


   /**
    * Runs one query with the fixed selection "query = ?", which selectionArgs fills. A missing
    * client or a RemoteException yields null, so callers must check for null and close any cursor
    * they get.
    */
   public Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
      Cursor cursor;
      if ((ContentProviderClient)this.payload == null) {
         cursor = null;
      } else {
         try {
            cursor = ((ContentProviderClient)this.payload).query(uri, projection, "query = ?", selectionArgs, null, null);
         } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            cursor = null;
         }
      }

      return cursor;
   }


   /**
    * Type 18, the chat list's snapshots: its adapter (the payload) redraws after each change.
    */
   @Override
   public void onChanged(FirebaseArray.OnChangedListener.EventType type, int index, int oldIndex) {
      ((ChatAdapter) this.payload).notifyDataSetChanged();
   }


   @Override
   public void onChildMoved(DataSnapshot snapshot, String previousName) {
   }


   /**
    * Replaces one child and reports what changed. An empty new child is a removal when the old one
    * existed, and with no old child is allowed only on a leaf; an empty old child makes it an
    * addition, and anything else a change carrying the old child.
    */
   @Override
   public IndexedNode replaceChild(IndexedNode indexed, ChildKey key, Node newChild, Path affectedPath, NodeFilter.CompleteChildSource source, ChildChangeAccumulator accumulator) {
      boolean valid = true;
      Index index = (Index)this.payload;
      boolean sameIndex;
      if (indexed.index == index) {
         sameIndex = valid;
      } else {
         sameIndex = false;
      }

      Utilities.assertWithMessage("The index must match the filter", sameIndex);
      Node snap = indexed.node;
      Node oldChild = snap.getImmediateChild(key);
      IndexedNode result;
      // Example: with affectedPath x, old child {x:1, y:2} and new {x:1, y:3} compare equal here,
      // so the snapshot is returned unchanged even though y differs.
      if (oldChild.getChild(affectedPath).equals(newChild.getChild(affectedPath)) && oldChild.isEmpty() == newChild.isEmpty()) {
         result = indexed;
      } else {
         IndexedNode changed;
         if (accumulator != null) {
            if (newChild.isEmpty()) {
               if (snap.hasChild(key)) {
                  changed = IndexedNode.from(oldChild);
                  accumulator.trackChange(new Change(1, changed, key, null, null));
               } else {
                  if (!snap.isLeafNode()) {
                     valid = false;
                  }

                  Utilities.assertWithMessage("A child remove without an old child only makes sense on a leaf node", valid);
               }
            } else if (oldChild.isEmpty()) {
               changed = IndexedNode.from(newChild);
               accumulator.trackChange(new Change(2, changed, key, null, null));
            } else {
               changed = IndexedNode.from(newChild);
               IndexedNode previous = IndexedNode.from(oldChild);
               accumulator.trackChange(new Change(4, changed, key, null, previous));
            }
         }

         // Removing a child from a leaf leaves the leaf as it is rather than calling updateChild.
         if (snap.isLeafNode() && newChild.isEmpty()) {
            result = indexed;
         } else {
            result = indexed.updateChild(key, newChild);
         }
      }

      return result;
   }


   @Override
   public Index getIndex() {
      return (Index)this.payload;
   }


   @Override
   public void reject() {
      // Shows the incompatible-device message, filling its placeholder with a second string
      // resource.
      DialogHelper.showMessage((BaseWorkoutActivity)this.payload, ((BaseWorkoutActivity)this.payload).getString(R.string.device_not_compatible_with_ant, ((BaseWorkoutActivity)this.payload).getString(R.string.typed_wrapper_message)));
   }


   /**
    * Logs the bundle as event parameters to the analytics connector under a fixed origin and event
    * name.
    */
   @Override
   public void onBundleReceived(Bundle bundle) {
      ((AnalyticsConnector)this.payload).logEvent("clx", "_ae", bundle);
   }


   @Override
   public String toString() {

      switch (this.type) {
         case 23:
            StringBuilder builder = new StringBuilder();
            String[] strings = (String[]) this.payload;
            // Pair count rounds down, so an odd trailing element is dropped: ["a","1","b"] gives
            // "a: 1\n". Every other type uses Object's default text.
            int len = strings.length / 2;
            for (int k = 0; k < len; k++) {
               int j = k * 2;
               String first = null;
               if (j >= 0 && j < strings.length) {
                  first = strings[j];
               }
               builder.append(first);
               builder.append(": ");
               ++j;
               String last = null;
               if (j >= 0 && j < strings.length) {
                  last = strings[j];
               }
               builder.append(last);
               builder.append("\n");
            }

            return builder.toString();
         default:
            return super.toString();


      }

   }

   @Override
   public void onResult(int i, Bundle bundle) {
      // Only result code 2 is forwarded, its "events" string going to the payload emitter; other
      // codes are ignored and nothing completes or fails the stream.
      if (i == 2) {
         ((FlowableEmitter) this.payload).onNext(bundle.getString("events"));
      }
   }


   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      CoordinatorLayout layout = (CoordinatorLayout)this.payload;
      // Identical insets return at once with no draw-flag update, dispatch or layout request.
      if (!Objects.equals(layout.getLastWindowInsets(), insets)) {
         // The layout keeps the last applied insets in a private field with no setter, so they are
         // recorded there by reflection; the guard above reads them back.
         try {
            java.lang.reflect.Field lastInsets = CoordinatorLayout.class.getDeclaredField("mLastInsets");
            lastInsets.setAccessible(true);
            lastInsets.set(layout, insets);
         } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
         }
         boolean hasTopInset;
         if (insets.getSystemWindowInsetTop() > 0) {
            hasTopInset = true;
         } else {
            hasTopInset = false;
         }

         // The layout draws only when there is a top inset or a background; top inset 0 and no
         // background sets willNotDraw true.
         layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
         WindowInsetsCompat impl = insets;
         // Children that fit system windows and have a behavior get the insets in child order,
         // each seeing what the previous one left, until one consumes them; later children get
         // nothing.
         if (!impl.isConsumed()) {
            int childCount = layout.getChildCount();

            for(int i = 0; i < childCount; ++i) {
               View child = layout.getChildAt(i);
               CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)child.getLayoutParams()).getBehavior();
               if (child.getFitsSystemWindows() && behavior != null) {
                  impl = behavior.onApplyWindowInsets(layout, child, impl);
                  if (impl.isConsumed()) {
                     break;
                  }
               }
            }
         }

         insets = impl;

         layout.requestLayout();
      }

      // Returns the insets left after the behaviors, or the incoming ones when nothing changed.
      return insets;
   }


   @Override
   public void onCancelled(DatabaseError failure) {
   }


   @Override
   public boolean onOpenSubMenu(MenuBuilder menu) {
      // Reports the submenu as a menu-opened event and returns true even when the window has no
      // callback.
      Window.Callback callback = ((Window)this.payload).getCallback();
      if (callback != null) {
         callback.onMenuOpened(108, menu);
      }

      return true;
   }

   /**
    * General constructor; the caller must pair the payload with the methods this instance will
    * serve, since nothing checks it.
    */
   public TypedWrapper(Object payload, int type) {
      this.type = type;
      this.payload = payload;
   }

   public TypedWrapper(int type) {
      // Picks the payload by tag: 3 gets a Handler on the main looper, 9 an empty HashMap, 20
      // none, and every other value an empty HashSet, the kind getSnapshot reads.
      switch (type) {
         case 3:
            this.payload = new Handler(Looper.getMainLooper());
            this.type = type;
            break;
         case 9:
            this.payload = new HashMap<>();
            this.type = type;
            break;
         case 20:
            this.payload = null;
            this.type = type;
            break;
         default:
            this.payload = new HashSet<>();
            this.type = type;
            break;
      }

   }
}

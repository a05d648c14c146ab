/*
 * Adapts one class to many callback roles: each instance pairs a fixed kind number with a target
 * object, and each method casts target to the type its role needs. A method therefore only works
 * on an instance built for that role, and a mismatched call fails with a ClassCastException or
 * NullPointerException. Only onBillingSetupFinished, onServiceDisconnected and toString branch on
 * kind; the other methods trust the cast. Bottom-navigation selections go through
 * onMenuItemSelected, which either acts on the current screen or builds an Intent, starts it, and
 * may finish the caller. File intents reaching MainActivity are routed by extension, and the
 * workout launchers pick a screen from the stored WpmBox state. Shared mutable state lives in
 * statics: instance, FitParser.sharedClient, Activity_Beer.skuDetailsList and
 * Activity_PlanFilter.selectedFilter.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.work.impl.WorkDatabase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.facebook.FacebookException;
import com.facebook.internal.NativeProtocol;
import com.firebase.ui.auth.ui.ChooseAccountActivity;
import com.firebase.ui.auth.ui.FlowParameters;
import io.objectbox.flatbuffers.FlexBuffers;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.ClassInfo;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.FieldInfo;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Types;
import com.google.firebase.encoders.DataEncoder;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import kotlin.jvm.internal.Intrinsics;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_Beer;
import es.zalreto.xproject.activity.Activity_Charts;
import es.zalreto.xproject.activity.Activity_Club;
import es.zalreto.xproject.activity.Activity_Coach;
import es.zalreto.xproject.activity.Activity_CoachDashboard;
import es.zalreto.xproject.activity.Activity_CoachedActivities;
import es.zalreto.xproject.activity.Activity_CoachedNutrition;
import es.zalreto.xproject.activity.Activity_CoachedPlan;
import es.zalreto.xproject.activity.Activity_Customize_Plan;
import es.zalreto.xproject.activity.Activity_Fitness;
import es.zalreto.xproject.activity.Activity_Gpx;
import es.zalreto.xproject.activity.Activity_GpxFilter;
import es.zalreto.xproject.activity.Activity_GpxMultiplayer;
import es.zalreto.xproject.activity.Activity_Help;
import es.zalreto.xproject.activity.Activity_Maps;
import es.zalreto.xproject.activity.Activity_Menu;
import es.zalreto.xproject.activity.Activity_Messages;
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;
import es.zalreto.xproject.activity.Activity_Plan;
import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.activity.Activity_PlanSearchForm;
import es.zalreto.xproject.activity.Activity_Records;
import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.activity.Activity_Workout;
import es.zalreto.xproject.activity.Activity_WorkoutFilter;
import es.zalreto.xproject.activity.Activity_WorkoutLambert;
import es.zalreto.xproject.activity.Activity_WorkoutOutdoor;
import es.zalreto.xproject.activity.Activity_WorkoutSpinning;
import es.zalreto.xproject.activity.Activity_WorkoutTest20;
import es.zalreto.xproject.activity.Activity_YoutubePlayer;
import es.zalreto.xproject.activity.Activity_YoutubeSpinning;
import es.zalreto.xproject.activity.Activity_YoutubeWorkout;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.objectbox.model.WpmBox;
import es.zalreto.xproject.preferences.BaldomeroHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.preferences.SAFHelper;

import java.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

import org.json.JSONObject;

public class ActionDispatcher implements NavigationBarView.OnItemSelectedListener, ObjectConstructor, MenuPresenter.Callback, ActivityHost, BillingClientStateListener, RequestCompletionListener, ProviderQuery, OnApplyWindowInsetsListener {
   /**
    * Shared instance returned by requireInstance, which throws instead of returning null while
    * this is unset.
    */
   public static ActionDispatcher instance;
   /**
    * Role selector fixed at construction; for example 2 is the Activity_Beer billing listener and
    * 19 prints a FlexBuffers typed vector in toString, while other values fall to the default
    * branches there.
    */
   public final int kind;
   /**
    * Role object whose runtime type depends on the constructor used: an AtomicBoolean, a File, a
    * ByteBuffer, a ContentProviderClient, an activity and so on; it is not final, so code outside
    * the constructors may replace it.
    */
   public Object target;

   /**
    * Kind 6 keeps the starting flag in a new AtomicBoolean, so later reads and updates through
    * target go through atomic operations.
    */
   public ActionDispatcher(boolean enabled) {
      this.kind = 6;
      this.target = new AtomicBoolean(enabled);
   }

   /**
    * Only kind is set and target stays null, so any method here that dereferences target fails
    * until something assigns it.
    */
   public ActionDispatcher(int kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * Kind 20 acquires an unstable client for the provider behind uri; Android returns null when no
    * provider matches, and both close and query check for that null.
    */
   public ActionDispatcher(Context context, Uri uri) {
      this.kind = 20;
      this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
   }

   /**
    * Kind 25 wraps the content URI, its ClipDescription and the optional link URI in an
    * InputContentInfoCompat, the holder used for rich content committed from a keyboard.
    */
   public ActionDispatcher(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.kind = 25;
      if (Build.VERSION.SDK_INT >= 25) {
         this.target = new InputContentInfoCompat(contentUri, description, linkUri);
      } else {
         this.target = new InputContentInfoCompat(contentUri, description, linkUri);
      }
   }

   /**
    * Kind 9 points at the settings cache file inside the directory held in dao.mimeTypeMap; the
    * file need not exist yet, since readCachedSettings handles a missing file.
    */
   public ActionDispatcher(FileHandler dao) {
      this.kind = 9;
      this.target = new File((File) dao.mimeTypeMap, "com.crashlytics.settings.json");
   }

   /**
    * Kind 21 rejects a null delegate with a NullPointerException here, so sendPacket can rely on
    * target being set.
    */
   public ActionDispatcher(IGoogleMapDelegate delegate) {
      this.kind = 21;
      new HashMap<>();
      new HashMap<>();
      Preconditions.checkNotNull(delegate);
      this.target = delegate;
   }

   /**
    * Kind 24 fails fast with a message naming workDatabase when the argument is null.
    */
   public ActionDispatcher(WorkDatabase workDatabase) {
      this.kind = 24;
      Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
      this.target = workDatabase;
   }

   /**
    * Kind 27 gets a set backed by a WeakHashMap, so members vanish once nothing else holds them
    * strongly; every other kind wraps this in an AccessibilityNodeProviderCompat, and
    * createNodeInfo and findFocus answer that provider with null.
    */
   public ActionDispatcher(int kind) {
      this.kind = kind;
      switch (kind) {
         case 27:
            this.target = Collections.newSetFromMap(new WeakHashMap<>());
            return;
         default:
            if (Build.VERSION.SDK_INT >= 26) {
               this.target = new AccessibilityNodeProviderCompat(this);
            } else {
               this.target = new AccessibilityNodeProviderCompat(this);
            }
      }
   }

   /**
    * Kind 22 sets the writer's active flag before keeping it, so the writer is marked active as
    * soon as the dispatcher exists.
    */
   public ActionDispatcher(JsonOutput writer) {
      this.kind = 22;
      this.target = writer;
      writer.active = true;
   }

   /**
    * General form for roles without their own constructor, such as kind 2 with an Activity_Beer or
    * kind 8 with a BaseActivity; the caller must pair the kind with a target of the matching type.
    */
   public ActionDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Kind 15 is a big-endian view over bytes limited to length, so reads see only the first length
    * bytes; for a 10-byte array and length 6, remaining() is 6.
    */
   public ActionDispatcher(byte[] bytes, int length) {
      this.kind = 15;
      this.target = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(length);
   }

   /**
    * All three arguments are checked before delegating, so a null fails here with a message naming
    * the missing argument; the holder delivers notifications on the looper's thread.
    */
   public static ListenerHolder createListenerHolder(Looper looper, Object listener, String listenerType) {
      Preconditions.checkNotNull(listener, "Listener must not be null");
      Preconditions.checkNotNull(looper, "Looper must not be null");
      Preconditions.checkNotNull(listenerType, "Listener type must not be null");
      return ListenerHolders.createListenerHolder(listener, looper, listenerType);
   }

   /**
    * Only the listener and the executor are checked here; listenerType is passed on as given.
    */
   public static ListenerHolder createListenerHolderWithExecutor(Object listener, String listenerType, Executor executor) {
      Preconditions.checkNotNull(listener, "Listener must not be null");
      Preconditions.checkNotNull(executor, "Executor must not be null");
      return ListenerHolders.createListenerHolder(listener, executor, listenerType);
   }

   /**
    * The type must be non-empty, not only non-null; the resulting key pairs the listener with that
    * type string.
    */
   public static ListenerHolder.ListenerKey createListenerKey(Object listener, String listenerType) {
      Preconditions.checkNotNull(listener, "Listener must not be null");
      Preconditions.checkNotEmpty(listenerType, "Listener type must not be empty");
      return ListenerHolders.createListenerKey(listener, listenerType);
   }

   /**
    * Reads the static once into a local, so the null test and the return see the same object even
    * if instance changes in between.
    */
   public static ActionDispatcher requireInstance() {
      try {
         ActionDispatcher current = ActionDispatcher.instance;
         if (current == null) {
            // IllegalAccessException is checked, and this method declares nothing, so it is caught
            // below and rethrown without wrapping.
            throw new IllegalAccessException("not initialized");
         }
         return current;
      } catch (Throwable undeclared) {
         // rethrow never returns; writing throw in front only satisfies the compiler, and callers
         // receive the original IllegalAccessException.
         throw rethrow(undeclared);
      }
   }

   @Override
   public Object construct() {
      // Gson constructor for EnumSet fields: the target Type must be parameterized with a concrete
      // enum class, so EnumSet<Color> yields an empty EnumSet of Color, while a raw EnumSet or
      // EnumSet<T> with a type variable throws JsonIOException.
      Type type = (Type) this.target;
      if (!(type instanceof ParameterizedType)) {
         throw new JsonIOException("Invalid EnumSet type: " + type.toString());
      }
      // Only the first type argument matters, since EnumSet has exactly one.
      Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
      if (!(elementType instanceof Class)) {
         throw new JsonIOException("Invalid EnumSet type: " + type.toString());
      }
      return EnumSet.noneOf((Class) elementType);
   }

   /**
    * Target is the CrashController; synchronizing on it makes crashes from several threads queue
    * up and be handled one after another.
    */
   public void recordUncaughtException(Object settings, Thread thread, Throwable error) {
      CrashController controller = (CrashController) this.target;
      synchronized (controller) {
         Objects.toString(error);
         thread.getName();
         Log.isLoggable("FirebaseCrashlytics", 3);
         CrashController.checkBackgroundThread();
         // The time is taken before queuing, so the report carries the crash time rather than the
         // time the task runs.
         long timestamp = System.currentTimeMillis();
         Task task = ((CrashTaskQueue) controller.executors.common).submit(
               new UncaughtExceptionTask(controller, timestamp, error, thread, settings));

         try {
            // Blocks the crashing thread until the queued task finishes; a TimeoutException means
            // settings could not be fetched in time, and any failure is logged instead of being
            // thrown from the crash path.
            TaskAwaiter.await(task);
         } catch (TimeoutException timeout) {
            Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", (Throwable) null);
         } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
         }
      }
   }

   /**
    * Always reports the result as not consumed, whatever action, extra or arguments arrive.
    */
   public boolean onResultReceived(int action, int extra, Bundle arguments) {
      return false;
   }

   /**
    * Target is the kind 9 cache file; the result is null when the file is missing, unreadable or
    * not valid JSON, and errors are logged, never thrown.
    */
   public JSONObject readCachedSettings() {
      Log.isLoggable("FirebaseCrashlytics", 3);
      FileInputStream stream = null;
      JSONObject settings = null;
      try {
         File file = (File) this.target;
         // A missing file is the normal first-run case and only costs a log-level check.
         if (!file.exists()) {
            Log.isLoggable("FirebaseCrashlytics", 2);
         } else {
            stream = new FileInputStream(file);
            String content = StreamUtils.readFully(stream);
            settings = new JSONObject(content);
         }
      } catch (Exception e) {
         Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
      } finally {
         // Runs on every path, including a JSON parse failure after the stream was opened; a null
         // stream is passed when the file never existed.
         StreamUtils.closeQuietly(stream, "Error while closing settings cache file.");
      }
      return settings;
   }

   /**
    * Recursively writes value into the JsonGenerator target; a Java null writes nothing at all,
    * while asString turns numbers into quoted strings, so Long 5 becomes "5" instead of 5.
    */
   public void writeValue(Object value, boolean asString) throws IOException {
      if (value == null) {
         return;
      }
      Class valueClass = value.getClass();
      JsonGenerator writer = (JsonGenerator) this.target;
      // Data.isNull recognises the library's per-type null markers, so it must run before the
      // instanceof tests, or a marker String would be written as a string instead of JSON null.
      if (Data.isNull(value)) {
         writer.writeNull();
      } else if (value instanceof String) {
         writer.writeString((String) value);
      } else if (value instanceof Number) {
         if (asString) {
            writer.writeString(value.toString());
         } else if (value instanceof BigDecimal) {
            writer.writeNumber((BigDecimal) value);
         } else if (value instanceof BigInteger) {
            writer.writeNumber((BigInteger) value);
         } else if (value instanceof Long) {
            writer.writeNumber((Long) value);
         } else if (value instanceof Float) {
            // NaN and infinity have no JSON form, so checkArgument throws IllegalArgumentException
            // for them instead of writing them.
            float floatValue = ((Number) value).floatValue();
            com.google.api.client.util.Preconditions.checkArgument(!Float.isInfinite(floatValue) && !Float.isNaN(floatValue));
            writer.writeNumber(floatValue);
         } else if (!(value instanceof Integer) && !(value instanceof Short) && !(value instanceof Byte)) {
            double doubleValue = ((Number) value).doubleValue();
            com.google.api.client.util.Preconditions.checkArgument(!Double.isInfinite(doubleValue) && !Double.isNaN(doubleValue));
            writer.writeNumber(doubleValue);
         } else {
            // Reached only for Integer, Short and Byte, all of which fit an int without loss.
            writer.writeNumber(((Number) value).intValue());
         }
      } else if (value instanceof Boolean) {
         writer.writeBoolean((Boolean) value);
      } else if (value instanceof DateTime) {
         writer.writeString(((DateTime) value).toStringRfc3339());
      } else if (!(value instanceof Iterable) && !valueClass.isArray()) {
         // Enums are written by their FieldInfo name, which can differ from name(); a null name,
         // as for a constant mapped to no value, is written as JSON null.
         if (valueClass.isEnum()) {
            String name = FieldInfo.of((Enum) value).getName();
            // The null name is tested before writing, since writeString is not given null here.
            if (name == null) {
               writer.writeNull();
            } else {
               writer.writeString(name);
            }
         } else {
            // Anything else becomes a JSON object built from Data.mapOf, which presents both maps
            // and annotated classes as key-value entries.
            writer.writeStartObject();
            // GenericData is a Map but also has declared fields, so it takes the class path to
            // honour per-field annotations.
            boolean isPlainMap = value instanceof Map && !(value instanceof GenericData);
            ClassInfo classMeta = isPlainMap ? null : ClassInfo.of(valueClass, false);

            for (Map.Entry entry : (Set<Map.Entry>) (Set) Data.mapOf(value).entrySet()) {
               Object entryValue = entry.getValue();
               // Null entries are skipped with no key written; library null markers are not Java
               // null, so they still produce "key": null.
               if (entryValue != null) {
                  // Keys are cast to String, so a plain map with non-String keys throws
                  // ClassCastException here.
                  String key = (String) entry.getKey();
                  boolean entryAsString;
                  if (isPlainMap) {
                     entryAsString = asString;
                  } else {
                     // A key with no declared field, such as an extra entry in a GenericData, has
                     // no FieldInfo and is written without the string mode.
                     FieldInfo fieldMeta = classMeta.getFieldInfo(key);
                     Field field;
                     if (fieldMeta == null) {
                        field = null;
                     } else {
                        field = fieldMeta.getField();
                     }
                     // fields annotated as JSON strings are written as quoted values
                     entryAsString = field != null && field.getAnnotation(JsonString.class) != null;
                  }

                  writer.writeFieldName(key);
                  // For class fields the annotation alone decides string mode, so a parent
                  // asString does not reach nested field values; for plain maps it does.
                  this.writeValue(entryValue, entryAsString);
               }
            }

            writer.writeEndObject();
         }
      } else {
         // Iterables and arrays become JSON arrays whose items inherit asString, so an annotated
         // list of longs 1 and 2 is written as ["1","2"].
         writer.writeStartArray();
         for (Object item : Types.iterableOf(value)) {
            // A null item writes nothing, so it leaves no element in the array.
            this.writeValue(item, asString);
         }
         writer.writeEndArray();
      }
   }

   @Override
   public void close() {
      // Kind 20 releases the client acquired in the constructor; when no provider matched, the
      // client is null and nothing is released.
      ContentProviderClient client = (ContentProviderClient) this.target;
      if (client != null) {
         client.release();
      }

   }

   /**
    * Reports no focused virtual node for any focus type.
    */
   public AccessibilityNodeInfoCompat findFocus(int focusType) {
      return null;
   }

   public void onAccountChosen() {
      // The picker's email, password and account type are read once before branching, so all
      // branches work on the same values.
      ChooseAccountActivity activity = (ChooseAccountActivity) this.target;
      ChooseAccountActivity.CredentialPicker picker = activity.b;
      ChooseAccountActivity.FlowHolder scheduler = activity.a;
      String email = picker.getEmail();
      String password = picker.getPassword();
      String accountType = picker.getAccountType();
      FlowParameters parameters = (FlowParameters) scheduler.flowParameters;
      // The credential path is taken only when the flow parameters enable it and the activity's c
      // check passes; otherwise the flow goes straight to d with the holder.
      if (parameters.smartLockEnabled && activity.c.a()) {
         // An available credential is consumed before use, then a non-empty password sends email
         // and password through c, and an empty one sends email and account type through b.
         if (picker.credentialAvailable) {
            picker.consumeCredential();
            if (!TextUtils.isEmpty(password)) {
               activity.c(scheduler, email, password);
            } else {
               activity.b(email, accountType);
            }
         } else if (picker.needsResolution) {
            picker.resolve(activity);
         } else {
            activity.d(scheduler);
         }
      } else {
         activity.d(scheduler);
      }

   }

   public void onBillingSetupFinished(BillingResult outcome) {
      switch (this.kind) {
         case 2: {
            // Kind 2 path; response code 0 is the billing library's OK value.
            int responseCode = outcome.getResponseCode();
            Activity_Beer beer = (Activity_Beer) this.target;
            if (responseCode == 0) {
               beer.billingClient.startConnection(this);
               ArrayList products = Activity_Beer.skuDetailsList;
               // Products are queried only when the static list is null or empty, so a list filled
               // earlier is reused by later Activity_Beer instances in the same process.
               if (products == null || products.isEmpty()) {
                  Activity_Beer.skuDetailsList = new ArrayList<>();
                  ArrayList productIds = new ArrayList<>();
                  // The three product ids come from string resources, so changing the offered
                  // products means changing those strings.
                  productIds.add(beer.getString(2131952829));
                  productIds.add(beer.getString(2131952830));
                  productIds.add(beer.getString(2131952831));
                  ArrayList queryIds = new ArrayList<>(productIds);
                  BillingClient client = beer.billingClient;
                  SkuDetailsParams query = SkuDetailsParams.newBuilder().setSkusList(queryIds)
                          .setType(BillingClient.SkuType.INAPP).build();
                  client.querySkuDetailsAsync(query, new ProductListCallback(beer, 0));
               }
            } else {
               // On any non-OK setup result the user sees the error string, and the shared client
               // is ended and dropped.
               DialogHelper.showErrorMessage(beer, beer.getString(2131952036));
               beer.billingManager.getClass();
               BillingClient client = FitParser.sharedClient;
               if (client != null) {
                  try {
                     client.endConnection();
                  } catch (Exception ignored) {
                  }
               }
               // Cleared even when endConnection threw, since its exception is ignored above.
               FitParser.sharedClient = null;
            }
            // Runs after both outcomes, so the progress indicator never stays up after setup
            // reports back.
            beer.billingLoader.dismissProgress();
            return;
         }
         default:
            // For other kinds, target is the FitParser, and FitParser.sharedClient must be
            // non-null when setup succeeds.
            if (outcome.getResponseCode() == 0) {
               FitParser.sharedClient.startConnection(this);
            }
      }
   }

   @Override
   public void onCompleted(Bundle values, FacebookException error) {
      // FacebookDialogFragment, an androidx DialogFragment once jetified.
      Activity activity = ((androidx.fragment.app.DialogFragment) this.target).getActivity();
      int resultCode;
      if (error == null) {
         // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, so any FacebookException turns the
         // result into a cancellation.
         resultCode = -1;
      } else {
         resultCode = 0;
      }

      // The result intent is built from the activity's own launch intent plus the values or the
      // error, then the hosting activity finishes with it.
      activity.setResult(resultCode, NativeProtocol.createProtocolResultIntent(activity.getIntent(), values, error));
      activity.finish();
   }

   /**
    * Kind 8: the bottom navigation of the screens (setOnItemSelectedListener).
    */
   @Override
   public boolean onNavigationItemSelected(MenuItem item) {
      return onMenuItemSelected(item);
   }

   // Menu ids below are raw resource ids of the navigation menus.
   public boolean onMenuItemSelected(MenuItem item) {
      // Each case either acts on the current screen and may set handled, or prepares an intent;
      // after the switch a prepared intent is started, handled becomes true and a sound plays,
      // while an unknown id returns false.
      int itemId = item.getItemId();
      BaseActivity activity = (BaseActivity) this.target;
      // Starts true for every screen except MainActivity, so opening another screen normally
      // replaces the current one; some cases set it false to keep the caller on the back stack.
      boolean finishCaller = !(activity instanceof MainActivity);
      boolean handled = false;
      Intent intent = null;
      // Many cases open their screen only when it is not already showing, so selecting the current
      // screen's item does nothing and returns false.
      switch (itemId) {
         case R.id.action_workouts:
            // Workouts and the workout filter also touch the NavigationTracker and force the
            // caller to finish.
            if (activity.getClass() != Activity_Activities.class) {
               intent = new Intent(activity, Activity_Activities.class);
               NavigationTracker tracker = NavigationTracker.getInstance();
               activity.getTrackingName();
               tracker.getClass();
               finishCaller = true;
            }
            break;
         case R.id.action_plan_search_form:
            // From the plan or GPX filter, the search form starts for result code 121 with its own
            // sound; handled stays false, so the common sound does not also play.
            if (activity.getClass() == Activity_PlanFilter.class || activity.getClass() == Activity_GpxFilter.class) {
               activity.startActivityForResult(new Intent(activity.getApplicationContext(),
                     Activity_PlanSearchForm.class), 121);
               ToastHelper.getInstance().getClass();
               ToastHelper.playSound(activity, R.raw.menu_show);
            }
            // In the workout filter, an active helper is switched off, Vin.reloadWorkouts is set
            // and the filter closes; otherwise the filter dialog opens.
            if (activity.getClass() == Activity_WorkoutFilter.class) {
               if (BaldomeroHelper.getInstance().isOn()) {
                  BaldomeroHelper.getInstance().off();
                  Vin.reloadWorkouts = true;
                  activity.finish();
                  break;
               }
               DialogHelper.showWorkoutFilterDialog(activity);
            }
            break;
         case R.id.action_club:
            if (activity.getClass() != Activity_Club.class) {
               intent = new Intent(activity, Activity_Club.class);
            }
            break;
         case R.id.action_powercurve:
            if (activity.getClass() != Activity_Charts.class) {
               intent = new Intent(activity, Activity_Charts.class);
            }
            break;
         case R.id.action_coached_activities:
            if (activity.getClass() != Activity_CoachedActivities.class) {
               intent = new Intent(activity.getApplicationContext(), Activity_CoachedActivities.class);
            }
            break;
         case R.id.action_coached_nutrition:
            if (activity.getClass() != Activity_CoachedNutrition.class) {
               intent = new Intent(activity.getApplicationContext(), Activity_CoachedNutrition.class);
            }
            break;
         case R.id.action_coached_plan:
            if (activity.getClass() != Activity_CoachedPlan.class) {
               intent = new Intent(activity.getApplicationContext(), Activity_CoachedPlan.class);
               // Opening the coached plan from the coach dashboard keeps the dashboard alive; from
               // any other screen the caller finishes.
               finishCaller = !(activity instanceof Activity_CoachDashboard);
            }
            break;
         case R.id.action_dispatcher_view:
            if (activity.getClass() == Activity_PlanFilter.class) {
               // The static filter is reset before customising, and the plan filter finishes
               // itself, with an empty PLANS extra passed on.
               Activity_PlanFilter.selectedFilter = 0;
               Intent customizeIntent = new Intent(activity, Activity_Customize_Plan.class);
               customizeIntent.putExtra("PLANS", "");
               activity.startActivity(customizeIntent);
               activity.finish();
            }
            break;
         case R.id.action_multi_device_search:
            if (activity.getClass() != Activity_MultiDeviceSearch.class) {
               intent = new Intent(activity, Activity_MultiDeviceSearch.class);
               // The extra tells the search screen it was opened from navigation.
               intent.putExtra("NAVIGATION_COMPONENT", "NAVIGATION_COMPONENT");
            }
            break;
         case R.id.action_dispatcher_view_6d:
            // The drawer toggle marks the item handled so the selection sound plays.
            activity.toggleDrawer();
            handled = true;
            break;
         case R.id.action_dispatcher_view_6e:
            // Only the plan filter exports; on other screens the item does nothing.
            if (activity instanceof Activity_PlanFilter) {
               Activity_PlanFilter filter = (Activity_PlanFilter) activity;
               filter.getClass();
               SAFHelper.getInstance().exportFiles(filter);
            }
            break;
         case R.id.workout_filter_view_6f:
            activity.shareApp();
            break;
         case R.id.action_health:
            if (activity.getClass() != Activity_Fitness.class) {
               intent = new Intent(activity, Activity_Fitness.class);
            }
            break;
         case R.id.action_gpx_filter:
            if (activity.getClass() != Activity_GpxFilter.class) {
               intent = new Intent(activity, Activity_GpxFilter.class);
            }
            break;
         case R.id.action_help:
            if (activity.getClass() != Activity_Help.class) {
               intent = new Intent(activity, Activity_Help.class);
            }
            break;
         case R.id.workout_filter_view_77:
            // The workout filter shows its import dialog, while every other screen opens the file
            // picker directly.
            if (activity.getClass() == Activity_WorkoutFilter.class) {
               DialogHelper.showWorkoutImportDialog(activity);
               break;
            }
            activity.openFilePicker();
            break;
         case R.id.action_plan_filter:
            if (activity.getClass() == Activity_PlanFilter.class) {
               // Import needs a stored zip key; an empty key shows the error message instead of
               // the picker, the same rule handleFileIntent applies to .vin files.
               if (TextUtils.isEmpty(PreferencesHelper.getInstance().getZipKey())) {
                  DialogHelper.showMessage(activity, activity.getString(R.string.plan_error_4a4));
                  break;
               }
               activity.openFilePicker();
            }
            break;
         case R.id.action_workout_filter_80:
            if (activity.getClass() != Activity_WorkoutFilter.class) {
               intent = new Intent(activity, Activity_WorkoutFilter.class);
               NavigationTracker tracker = NavigationTracker.getInstance();
               activity.getTrackingName();
               tracker.getClass();
               finishCaller = true;
            }
            break;
         case R.id.action_dispatcher_view_82:
            // On the maps screen this item and action_maps switch the same three views in opposite
            // directions.
            if (activity.getClass() == Activity_Maps.class) {
               AppCompatActivity maps = (Activity_Maps) activity;
               // This case and the next one toggle the same
               // three views in opposite directions.
               maps.findViewById(R.id.action_dispatcher_view_2a6).setVisibility(View.VISIBLE);
               maps.findViewById(R.id.action_dispatcher_view_398).setVisibility(View.GONE);
               maps.findViewById(R.id.action_dispatcher_view_399).setVisibility(View.GONE);
               handled = true;
            }
            break;
         case R.id.action_maps: {
            // From another screen action_maps opens maps and finishes the caller; on maps itself
            // it restores the view set that the item above hides.
            if (activity.getClass() != Activity_Maps.class) {
               intent = new Intent(activity, Activity_Maps.class);
               finishCaller = true;
               break;
            }
            AppCompatActivity maps = (Activity_Maps) activity;
            maps.findViewById(R.id.action_dispatcher_view_2a6).setVisibility(View.GONE);
            maps.findViewById(R.id.action_dispatcher_view_398).setVisibility(View.VISIBLE);
            maps.findViewById(R.id.action_dispatcher_view_399).setVisibility(View.VISIBLE);
            handled = true;
            break;
         }
         case R.id.action_messages:
            if (activity.getClass() != Activity_Messages.class) {
               intent = new Intent(activity, Activity_Messages.class);
               // Opened from maps, messages get TAG_MAPS "true" and the maps screen stays alive
               // under them.
               if (activity.getClass() == Activity_Maps.class) {
                  intent.putExtra("TAG_MAPS", "true");
                  finishCaller = false;
               }
            }
            break;
         case R.id.action_coach:
            // The coach screen never finishes its caller.
            if (!(activity instanceof Activity_Coach)) {
               intent = new Intent(activity.getApplicationContext(), Activity_Coach.class);
               finishCaller = false;
            }
            break;
         case R.id.action_dispatcher_view_8d:
            activity.signOut();
            break;
         case R.id.action_menu:
            // The menu opens even when it is already showing, with CALLER_ACTIVITY 1, and the
            // caller finishes unless it is MainActivity.
            intent = new Intent(activity, Activity_Menu.class);
            intent.putExtra("CALLER_ACTIVITY", 1);
            break;
         case R.id.action_workout_outdoor:
            intent = new Intent(activity, Activity_WorkoutOutdoor.class);
            // CALLER_ACTIVITY is 3 from the GPX filter and 2 from anywhere else.
            if (activity.getClass() == Activity_GpxFilter.class) {
               intent.putExtra("CALLER_ACTIVITY", 3);
               break;
            }
            intent.putExtra("CALLER_ACTIVITY", 2);
            break;
         case R.id.sponsor:
            if (activity.getClass() == Activity_Beer.class) {
               Activity_Beer beer = (Activity_Beer) activity;
               // On the sponsor screen, type 1 starts a subscription and any other type a one-time
               // purchase.
               if (beer.type == 1) {
                  beer.startSubscription();
                  break;
               }
               beer.startPurchase();
            }
            break;
         case R.id.action_plan_filter_9b:
            // The plan filter opens from every screen except the plan filter and the plan itself.
            if (activity.getClass() != Activity_PlanFilter.class && activity.getClass() != Activity_Plan.class) {
               intent = new Intent(activity, Activity_PlanFilter.class);
               finishCaller = true;
            }
            break;
         case R.id.action_records:
            if (activity.getClass() != Activity_Records.class) {
               intent = new Intent(activity, Activity_Records.class);
               finishCaller = true;
            }
            break;
         case R.id.restore_purchases:
            if (activity.getClass() == Activity_Beer.class) {
               ((Activity_Beer) activity).restorePurchases();
            }
            break;
         case R.id.action_settings_a7:
            if (activity.getClass() == Activity_Maps.class) {
               Activity_Maps maps = (Activity_Maps) activity;
               // The maps settings dialog is built from a layout whose inputs and switches are
               // filled from maps.user.
               View view = maps.getLayoutInflater().inflate(R.layout.action_dispatcher_item, null);
               EditText firstInput = (EditText) view.findViewById(R.id.firstInput);
               EditText secondInput = (EditText) view.findViewById(R.id.secondInput);
               EditText thirdInput = (EditText) view.findViewById(R.id.view_3f6);
               EditText fourthInput = (EditText) view.findViewById(R.id.fourthInput);
               EditText thresholdInput = (EditText) view.findViewById(R.id.thresholdInput);
               SwitchCompat shareEmailSwitch = (SwitchCompat) view.findViewById(R.id.shareEmailSwitch);
               SwitchCompat mapsAlertSwitch = (SwitchCompat) view.findViewById(R.id.mapsAlertSwitch);
               SwitchCompat denyNotificationSwitch = (SwitchCompat) view.findViewById(R.id.denyNotificationSwitch);
               SwitchCompat shareDistanceSwitch = (SwitchCompat) view.findViewById(R.id.shareDistanceSwitch);
               // These three switches are seeded before the listener is attached, so their initial
               // values do not fire it.
               shareEmailSwitch.setChecked(maps.user.isShareEmail());
               denyNotificationSwitch.setChecked(maps.user.isDenyNotification());
               shareDistanceSwitch.setChecked(maps.user.isShareDistance());
               thresholdInput.setText(NumberFormats.format(maps.user.getMapsAlertThreshold()));
               thresholdInput.setEnabled(maps.user.isMapsAlert());
               // The same listener, with mode 1 and the threshold field, serves all four switches.
               SettingsToggleListener switchListener = new SettingsToggleListener(maps, thresholdInput, 1);
               shareEmailSwitch.setOnCheckedChangeListener(switchListener);
               denyNotificationSwitch.setOnCheckedChangeListener(switchListener);
               shareDistanceSwitch.setOnCheckedChangeListener(switchListener);
               mapsAlertSwitch.setOnCheckedChangeListener(switchListener);
               // The maps alert switch is seeded after its listener is attached, so a change to
               // true fires the listener, which holds the threshold field.
               mapsAlertSwitch.setChecked(maps.user.isMapsAlert());
               TaggedValue3 loading = new TaggedValue3(maps, 15);
               loading.showDefaultProgress();
               AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(maps,
                     R.style.workout_filter_filter_dialog)).setTitle(R.string.workout_editor_choice_dialog).setView(view)
                     .setPositiveButton(R.string.workout_editor_choice_dialog,
                     new DialogClickListener3(maps, firstInput, secondInput, thirdInput, fourthInput,
                     thresholdInput));
               // The dialog is only created here. It is handed to LocationLookupListener together
               // with the loading indicator, and this method never shows it.
               AlertDialog dialog = builder.setNegativeButton(R.string.workout_filter_negative_button, null).create();
               LocationLookupListener callback = new LocationLookupListener(maps, firstInput, secondInput, thirdInput,
                     fourthInput, loading, dialog);
               // The location lookup by the user's uuid runs asynchronously, and handled is set at
               // once without waiting for it.
               LocationRepository.getInstance().loadByUuid(maps.user.getUuid(), callback);
               handled = true;
               break;
            }
            // Outside maps this item opens the settings screen and finishes the caller.
            if (activity.getClass() != Activity_Settings.class) {
               intent = new Intent(activity, Activity_Settings.class);
               finishCaller = true;
            }
            break;
         case R.id.menu_view_b2: {
            Workout workoutOfTheDay = BaldomeroHelper.getInstance().getWorkoutOfTheDay(activity);
            // No workout or a free ride opens spinning. A special day (outdoor, rest, gym ...) shows
            // its dialog; any other day opens the workout by file name.
            if (workoutOfTheDay != null && !workoutOfTheDay.isNoneOrFreeRide()) {
               if (workoutOfTheDay.isSpecialType()) {
                  // A special day is turned into a PlanDay so the same planned-day dialog as the
                  // plan screens can show it.
                  PlanDay day = PlanDay.fromWorkout(workoutOfTheDay);
                  DialogHelper.showPlannedDayDialog(activity, day);
                  break;
               }
               intent = new Intent(activity.getApplicationContext(), Activity_Workout.class);
               intent.putExtra("WORKOUT", workoutOfTheDay.getFileName());
               break;
            }
            intent = new Intent(activity.getApplicationContext(), Activity_WorkoutSpinning.class);
            break;
         }
         case R.id.action_dispatcher_view_bb:
            activity.openProfile();
            break;
         case R.id.action_week_history:
            // Opens even from the week history itself, finishing the caller.
            intent = new Intent(activity.getApplicationContext(), Activity_WeekHistory.class);
            finishCaller = true;
            break;
         default:
            break;
      }

      // A prepared intent always counts as handled, even when the case left handled false.
      if (intent != null) {
         activity.startActivity(intent);
         // MainActivity is never finished here, whatever finishCaller holds.
         if (finishCaller && !(activity instanceof MainActivity)) {
            activity.finish();
         }

         handled = true;
      }

      // Only handled selections play the sound; paths that act but leave handled false stay
      // silent.
      if (handled) {
         ToastHelper.getInstance().getClass();
         ToastHelper.playSound(activity, R.raw.main_toast);
      }

      return handled;
   }

   @Override
   public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
      // A closing submenu is mapped to its root, because panels are registered by their root menu.
      MenuBuilder rootMenu = menu.getRootMenu();
      boolean isSubMenu = rootMenu != menu;
      if (isSubMenu) {
         menu = rootMenu;
      }

      CompatDelegate delegate = (CompatDelegate) this.target;
      CompatDelegate.PanelFeatureState[] panels = delegate.panels;
      // A null panel array counts as no panels, so the loop is skipped and nothing closes.
      int count = panels != null ? panels.length : 0;
      CompatDelegate.PanelFeatureState panel = null;
      for (int i = 0; i < count; i++) {
         CompatDelegate.PanelFeatureState candidate = panels[i];
         // Panels are matched by menu identity, not equality.
         if (candidate != null && candidate.menu == menu) {
            panel = candidate;
            break;
         }
      }

      // For a submenu the panel-closed callback gets the root menu and the panel is closed fully;
      // a root menu passes allMenusAreClosing through.
      if (panel != null) {
         if (isSubMenu) {
            delegate.dispatchPanelClosed(panel.featureId, panel, rootMenu);
            delegate.closePanel(panel, true);
         } else {
            delegate.closePanel(panel, allMenusAreClosing);
         }
      }

   }

   @Override
   public boolean onOpenSubMenu(MenuBuilder menu) {
      // Only root menus are reported, and only when the delegate has an action bar, a window
      // callback and is not destroyed; 108 is AppCompat's support action bar feature id. The
      // method always returns true.
      if (menu == menu.getRootMenu()) {
         CompatDelegate delegate = (CompatDelegate) this.target;
         if (delegate.hasActionBar) {
            Window.Callback callback = delegate.window.getCallback();
            if (callback != null && !delegate.destroyed) {
               callback.onMenuOpened(108, menu);
            }
         }
      }

      return true;
   }

   public void onServiceDisconnected() {
      // Kind 2 dismisses progress, ends and drops the shared client, and posts SwitchRunnable mode
      // 4 to the UI thread; every other kind only drops the client and logs.
      switch (kind) {
         case 2: {
            Activity_Beer beer = (Activity_Beer) this.target;
            beer.billingLoader.dismissProgress();
            beer.billingManager.getClass();
            BillingClient client = FitParser.sharedClient;
            if (client != null) {
               try {
                  client.endConnection();
               } catch (Exception ignored) {
               }
            }
            FitParser.sharedClient = null;
            // Posted with runOnUiThread, so the follow-up runs on the main thread whichever thread
            // delivered the disconnect.
            beer.runOnUiThread(new SwitchRunnable(this, 4));
            return;
         }
         default:
            // Dropping the reference without endConnection leaves any cleanup of the old client to
            // other code.
            FitParser.sharedClient = null;
            ActivityBoxHelper.logDebug("BillingClienteHandler", "onBillingServiceDisconnected");
      }
   }

   /**
    * Target must be the kind 21 map delegate; the camera move is animated, not applied at once.
    */
   public void sendPacket(CameraUpdate update) {
      try {
         IGoogleMapDelegate delegate = (IGoogleMapDelegate) this.target;
         IObjectWrapper wrapper = update.zza();
         // Transaction 5 (animateCamera) carries the wrapped object. A RemoteException becomes the
         // unchecked RuntimeRemoteException.
         delegate.animateCamera(wrapper);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public String toJson(Object value) {
      StringWriter writer = new StringWriter();

      try {
         // target is the DataEncoder that JsonDataEncoderBuilder.build() gives; its encode closes
         // the JSON writer, which emits everything it still buffers. An IOException is swallowed
         // and whatever reached the StringWriter is returned.
         DataEncoder settings = (DataEncoder) this.target;
         settings.encode(value, writer);
      } catch (IOException ignored) {
      }

      return writer.toString();
   }

   @Override
   public String toString() {
      // Kind 19 prints its FlexBuffers vector as [a, b, c], using each element's appendTo; an
      // empty vector gives "[]". Every other kind uses Object.toString.
      switch (kind) {
         case 19:
            StringBuilder result = new StringBuilder();
            result.append('[');
            // The separator is skipped after the last element by comparing the index with length
            // minus one.
            for (int i = 0; i < ((FlexBuffers.TypedVector) target).length; i++) {
               ((FlexBuffers.TypedVector) target).get(i).appendTo(result);
               if (i != ((FlexBuffers.TypedVector) target).length - 1) {
                  result.append(", ");
               }
            }
            result.append("]");
            return result.toString();
         default:
            return super.toString();

      }
   }

   /**
    * Absolute read at offset that leaves the position alone; -1 comes back when fewer than two
    * bytes remain from offset, so with 6 remaining, offset 4 reads bytes 4 and 5 while offset 5
    * gives -1.
    */
   public short readShortAt(int offset) {
      ByteBuffer buffer = (ByteBuffer) this.target;
      return buffer.remaining() - offset >= 2 ? buffer.getShort(offset) : (short) -1;
   }

   /**
    * Out-of-range indexes give Key.EMPTY instead of throwing; otherwise element i sits at position
    * plus i times elementSize, and indirect follows the offset stored there to the key bytes.
    */
   public FlexBuffers.Key sliceAt(int i) {
      FlexBuffers.TypedVector block = (FlexBuffers.TypedVector) this.target;
      if (i >= block.length) {
         return FlexBuffers.Key.EMPTY;
      } else {
         int position = block.position;
         // Worked example: with position 100 and elementSize 4, index 2 starts at byte 108.
         int start = i * block.elementSize + position;
         Object data = block.data;
         return new FlexBuffers.Key(data, FlexBuffers.indirect(data, start, block.elementSize), 1);
      }
   }

   public void handleFileIntent(Intent intent) {
      // Routes an opened file by extension and MIME type to the matching MainActivity screen; the
      // labelled block lets each successful branch skip the rest and still clear the intent data.
      MainActivity main = (MainActivity) this.target;
      try {
         Uri data;
         if (intent != null) {
            data = intent.getData();
         } else {
            data = null;
         }
         if (data != null) {
            String fileName = FileHandler.getInstance().getFileName(data);
            String mimeType = FileHandler.getInstance().getMimeType(data);
            FileHandler.getInstance().getClass();
            dispatch: {
               // A .vin file needs an empty MIME type or one in the zip list, plus a stored zip
               // key; with the wrong type it falls through the later checks and ends in the error
               // message.
               if (FileNames.getExtension(fileName).equalsIgnoreCase("vin")) {
                  FileHandler dao = FileHandler.getInstance();
                  dao.getClass();
                  if (TextUtils.isEmpty(mimeType) || ((ArrayList) dao.zipMimeTypes).contains(mimeType)) {
                     if (TextUtils.isEmpty(PreferencesHelper.getInstance().getZipKey())) {
                        DialogHelper.showMessage(main, main.getString(R.string.plan_error_4a4));
                        break dispatch;
                     }
                     Intent planIntent = new Intent(main, Activity_PlanFilter.class);
                     planIntent.putExtra("PLANS", fileName);
                     planIntent.setData(data);
                     main.startActivity(planIntent);
                     break dispatch;
                  }
               }
               FileHandler.getInstance().getClass();
               // A .gpx file opens the GPX filter when FileHandler accepts its MIME type, and the
               // NavigationTracker is touched.
               if (FileNames.getExtension(fileName).equalsIgnoreCase("gpx") && FileHandler.getInstance().isAllowedType(mimeType)) {
                  Intent gpxIntent = new Intent(main, Activity_GpxFilter.class);
                  gpxIntent.setData(data);
                  gpxIntent.putExtra("GPX", fileName);
                  main.startActivity(gpxIntent);
                  NavigationTracker tracker = NavigationTracker.getInstance();
                  main.getTrackingName();
                  tracker.getClass();
               } else {
                  FileHandler.getInstance().getClass();
                  if (FileNames.getExtension(fileName).equalsIgnoreCase("mrc")) {
                     FileHandler dao = FileHandler.getInstance();
                     dao.getClass();
                     // A .mrc file needs an empty MIME type or one in the xml list; otherwise it
                     // falls through to the fit check and then to the error message.
                     if (TextUtils.isEmpty(mimeType) || ((ArrayList) dao.xmlMimeTypes).contains(mimeType)) {
                        Intent workoutIntent = new Intent(main, Activity_WorkoutFilter.class);
                        workoutIntent.setData(data);
                        workoutIntent.putExtra("MRC", fileName);
                        main.startActivity(workoutIntent);
                        break dispatch;
                     }
                  }
                  FileHandler.getInstance().getClass();
                  // The fit extension comes from AppConstants and no MIME type is checked.
                  if (FileNames.getExtension(fileName).equalsIgnoreCase(AppConstants.fitExtension)) {
                     Intent fitIntent = new Intent(main, Activity_Activities.class);
                     fitIntent.setData(data);
                     fitIntent.putExtra("FIT", fileName);
                     main.startActivity(fitIntent);
                  } else {
                     // Any other extension shows the error message with the file name filled in.
                     DialogHelper.showMessage(main, String.format(main.getString(R.string.workout_filter_error), fileName));
                  }
               }
            }
            // Clearing the data makes a second call with the same intent do nothing, since null
            // data skips all routing; an exception thrown earlier leaves the data in place.
            intent.setData(null);
         }
      } catch (Exception e) {
         // Any failure is logged and shown with an empty name, since the name may not have been
         // read yet.
         ActivityBoxHelper.logError("MainActivityUtils", "error handleFileIntentEvent " + e);
         DialogHelper.showMessage(main, String.format(main.getString(R.string.workout_filter_error), ""));
      }
   }

   /**
    * A null or empty workout returns before the sound, so nothing is played or started.
    */
   public void openGpxWorkout(String workout) {
      if (TextUtils.isEmpty(workout)) {
         return;
      }
      ToastHelper toast = ToastHelper.getInstance();
      Context main = (MainActivity) this.target;
      Context applicationContext = main.getApplicationContext();
      toast.getClass();
      ToastHelper.playSound(applicationContext, R.raw.main_toast);
      Intent intent;
      // An active multiplayer GPX session takes priority over the stored box, which is then not
      // looked up.
      if (MultiplayerCtrl.getGpxInstance().hasActiveSession()) {
         intent = new Intent(main.getApplicationContext(), Activity_GpxMultiplayer.class);
      } else {
         WpmBox box = ValueWriter.findWpmBox();
         // An indoor box opens the video player with its title and hrvValue as VIDEO_ID and
         // VIDEO_TIME; an outdoor box or no box opens the GPX screen. WORKOUT is added in all
         // three cases.
         if (box != null) {
            ActivityFileSaver model = box.getModel();
            if (model.viewModel.isIndoor) {
               intent = new Intent(main.getApplicationContext(), Activity_YoutubePlayer.class);
               ActivityViewModelBase viewModel = model.viewModel;
               intent.putExtra("VIDEO_ID", viewModel.workoutTitle);
               intent.putExtra("VIDEO_TIME", viewModel.hrvValue);
            } else {
               intent = new Intent(main.getApplicationContext(), Activity_Gpx.class);
            }
         } else {
            intent = new Intent(main.getApplicationContext(), Activity_Gpx.class);
         }
      }

      intent.putExtra("WORKOUT", workout);
      main.startActivity(intent);
   }

   public void onPlannedDaySelected(PlanDay day) {
      // Expired days, and custom days with a link, always end in the planned-day dialog.
      boolean expired = day.isExpired();
      MainActivity main = (MainActivity) this.target;
      if (!expired) {
         boolean custom = day.workout.custom;
         PlanDayWorkout workout = day.workout;
         // Within this branch a skipped day returns without any action.
         if (!custom || TextUtils.isEmpty(workout.link)) {
            if (!day.skipped) {
               if (day.workout.custom) {
                  if (TextUtils.isEmpty(workout.link)) {
                     // A custom day without a link switches the bottom navigation to the workout
                     // filter, which then runs through onMenuItemSelected.
                     main.bottomNavigation.setSelectedItemId(R.id.action_workout_filter_80);
                     return;
                  }
                  DialogHelper.showPlannedDayDialog(main, day);
                  return;
               }
               // With GPS workouts on and TV fields off, the user confirms first; two
               // PlanDayGpsDialogListener instances with the day and modes 0 and 1 handle the
               // buttons.
               if (PreferencesHelper.getInstance().isWorkoutGps() && !PreferencesHelper.getInstance().isWorkoutFieldsTv()) {
                  DialogHelper.showConfirmDialog(main, main.getString(R.string.action_dispatcher_confirm_dialog),
                        new PlanDayGpsDialogListener(this, day, 0), new PlanDayGpsDialogListener(this, day, 1));
                  return;
               }
               String fileName = workout.fileName;
               // Otherwise the day's intensity becomes the tune and its file name the workout.
               startWorkoutWithTune(day.getIntensity(), fileName);
            }
            return;
         }
      }
      // Reached for expired days and for custom days whose link is not empty.
      DialogHelper.showPlannedDayDialog(main, day);
   }

   /**
    * Reports no virtual view for any id.
    */
   public AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId) {
      return null;
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      // Last applied insets are stored per layout in a WeakHashMap, so the map does not keep
      // discarded layouts alive.
      AppBarLayout layout = (AppBarLayout) this.target;
      layout.getClass();
      WeakHashMap tags = ViewTagStore.tags;
      WindowInsetsCompat newInsets;
      // Insets count only when the layout fits system windows; otherwise null is stored, which
      // disables the foreground check below.
      if (layout.getFitsSystemWindows()) {
         newInsets = insets;
      } else {
         newInsets = null;
      }

      // AppBarLayout keeps its last insets in a private field; here they are kept per layout in tags.
      if (!Objects.equals(tags.get(layout), newInsets)) {
         tags.put(layout, newInsets);
         // Drawing turns on only with a status bar foreground and a positive top inset; with a
         // foreground and a top inset of 24, willNotDraw becomes false.
         layout.setWillNotDraw(!(layout.getStatusBarForeground() != null && (newInsets != null ? newInsets.getSystemWindowInsetTop() : 0) > 0));
         layout.requestLayout();
      }

      // The insets are returned unconsumed, so children still receive them.
      return insets;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
      // A null kind 20 client, meaning no provider was found, gives a null cursor instead of
      // throwing.
      ContentProviderClient client = (ContentProviderClient) this.target;
      if (client == null) {
         return null;
      } else {
         try {
            // The selection is always "query = ?", so selectionArgs must hold exactly one value;
            // the caller owns and must close the returned cursor.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
         } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
         }
      }
   }

   public ComponentGraph buildComponents() {
      // A null module throws IllegalStateException naming ComponentModule before any provider is
      // built.
      ComponentModule module = (ComponentModule) this.target;
      if (module == null) {
         throw new IllegalStateException(ComponentModule.class.getCanonicalName() + " must be set");
      } else {
         ComponentGraph result = new ComponentGraph();
         // The shared and cached module providers are wrapped by SingletonProviders.of, while the
         // direct provider at mode 1 is used bare.
         result.sharedProvider = SingletonProviders.of(new ModuleProvider(module, 0));
         result.cachedProvider = SingletonProviders.of(new ModuleProvider(module, 2));
         result.directProvider = new ModuleProvider(module, 1);
         // The four combined bindings share the same three providers and differ only in mode, 3,
         // 2, 0 and 1, each also wrapped by SingletonProviders.of.
         result.mainBinding = SingletonProviders.of(new CombinedProvider((Provider) result.sharedProvider, (Provider) result.cachedProvider, (ModuleProvider) result.directProvider, 3));
         result.auxBinding = SingletonProviders.of(new CombinedProvider((Provider) result.sharedProvider, (Provider) result.cachedProvider, (ModuleProvider) result.directProvider, 2));
         result.baseBinding = SingletonProviders.of(new CombinedProvider((Provider) result.sharedProvider, (Provider) result.cachedProvider, (ModuleProvider) result.directProvider, 0));
         result.extraBinding = SingletonProviders.of(new CombinedProvider((Provider) result.sharedProvider, (Provider) result.cachedProvider, (ModuleProvider) result.directProvider, 1));
         return result;
      }

   }

   public void startSpinningWorkout() {
      // The sound plays before the screen is chosen, and the spinning screen is the default.
      ToastHelper toast = ToastHelper.getInstance();
      Context main = (MainActivity) this.target;
      Context applicationContext = main.getApplicationContext();
      toast.getClass();
      ToastHelper.playSound(applicationContext, R.raw.main_toast);
      Intent intent = new Intent(main.getApplicationContext(), Activity_WorkoutSpinning.class);
      // An indoor stored box swaps in the video spinning screen with its title and hrvValue as
      // extras.
      WpmBox box = ValueWriter.findWpmBox();
      if (box != null) {
         ActivityFileSaver model = box.getModel();
         if (model.viewModel.isIndoor) {
            intent = new Intent(main.getApplicationContext(), Activity_YoutubeSpinning.class);
            ActivityViewModelBase viewModel = model.viewModel;
            intent.putExtra("VIDEO_ID", viewModel.workoutTitle);
            intent.putExtra("VIDEO_TIME", viewModel.hrvValue);
         }
      }

      main.startActivity(intent);
   }

   /**
    * The cast to T is erased, so any Throwable, checked ones included, is thrown without being
    * declared; the RuntimeException return type only lets callers write throw rethrow(x).
    */
   private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
      throw (T) thrown;
   }

   public Intent buildWorkoutIntent(String workout, boolean skipTvLayout) {
      // The workout is loaded only to inspect it; the returned intent carries no extras yet.
      MainActivity main = (MainActivity) this.target;
      try {
         WorkoutChart definition = new WorkoutChart(workout);
         definition.loadWorkout(main);
         // A Test20 workout gets its own screen whatever skipTvLayout holds.
         if (definition.workout.isTest20()) {
            return new Intent(main, Activity_WorkoutTest20.class);
         }
         // The TV layout preference is honoured only when skipTvLayout is false.
         if (!skipTvLayout && PreferencesHelper.getInstance().isWorkoutFieldsTv()) {
            return new Intent(main.getApplicationContext(), Activity_YoutubeWorkout.class);
         }
         return new Intent(main.getApplicationContext(), Activity_Workout.class);
      } catch (Exception e) {
         // Any load failure shows the error with the workout name and returns null, which
         // startWorkoutWithTune checks.
         DialogHelper.showMessage(main, main.getString(R.string.workout_filter_error, workout));
         return null;
      }
   }

   /**
    * Picks the workout screen and starts it with TAG_TUNE and WORKOUT extras; the sound plays even
    * when no screen ends up starting.
    */
   public void startWorkoutWithTune(int tune, String workout) {
      ToastHelper toast = ToastHelper.getInstance();
      Context main = (MainActivity) this.target;
      Context applicationContext = main.getApplicationContext();
      toast.getClass();
      ToastHelper.playSound(applicationContext, R.raw.main_toast);
      Intent intent;
      // This one file name is matched exactly and opens its dedicated screen without loading the
      // workout.
      if ("niLgDKK4VrIPpgi0sAyT.xml".equals(workout)) {
         intent = new Intent(main.getApplicationContext(), Activity_WorkoutLambert.class);
      } else {
         WpmBox box = ValueWriter.findWpmBox();
         // An indoor box opens the video workout with its title and hrvValue as extras.
         if (box != null) {
            ActivityFileSaver model = box.getModel();
            if (model.viewModel.isIndoor) {
               intent = new Intent(main.getApplicationContext(), Activity_YoutubeWorkout.class);
               ActivityViewModelBase viewModel = model.viewModel;
               intent.putExtra("VIDEO_ID", viewModel.workoutTitle);
               intent.putExtra("VIDEO_TIME", viewModel.hrvValue);
            } else {
               // An outdoor box skips the TV layout, so only Test20 or the plain workout screen
               // can come back.
               intent = buildWorkoutIntent(workout, true);
            }
         } else {
            // With no box, the TV-fields preference may choose the video workout layout.
            intent = buildWorkoutIntent(workout, false);
         }
      }

      // A null intent means the workout failed to load and its message is already shown, so
      // nothing starts.
      if (intent != null) {
         intent.putExtra("TAG_TUNE", tune);
         intent.putExtra("WORKOUT", workout);
         main.startActivity(intent);
      }

   }

   /** The billing client's side of kinds 2 and 7: a lost connection is handled as onServiceDisconnected. */
   @Override
   public void onBillingServiceDisconnected() {
      onServiceDisconnected();
   }

   /** An in-app message's triggering condition matched the event (TaskDispatcher2's trigger test); logged only. */
   public static void onTriggerMatched() {
      Log.isLoggable("FIAM.Headless", 3);
   }

    /** The future a work-runtime callable completes (DispatchRunnable kind 23). */
    public Object result;
}

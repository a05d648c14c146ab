/*
 * Runs one of many unrelated deferred actions through a single Function0: the constructor stores a
 * target object and a kind number, and invoke switches on kind to cast target and act on it. The
 * actions range from wrapping an array as a list, reporting an activity fully drawn, and building
 * SQLite helpers, through binding a Karoo extension, to enqueuing a WorkManager continuation
 * inside a database transaction. Actions with no value of their own return Unit, except kind 1,
 * which returns null. Nothing is cached, so every invoke repeats its action.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.webkit.WebChromeClient;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.work.Configuration;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;


import es.zalreto.xproject.hammerhead.extension.HammerheadExtension;

import io.hammerhead.karooext.extension.KarooExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

/**
 * kind selects one action on target, and target must be the type that branch casts to, otherwise
 * ClassCastException. Every kind above 14 takes the WorkContinuationImpl branch.
 */
public final class TaskSupplier implements Function0 {
   /**
    * Picks the branch in invoke; 0 to 14 each have their own case.
    */
   public final int kind;
   /**
    * Object that the chosen branch casts and acts on; the type it needs depends on kind.
    */
   public final Object target;

   public TaskSupplier(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      // Result for the actions that only have side effects: kinds 7 and 11 and the default branch.
      Unit unit = Unit.INSTANCE;
      Object target = this.target;
      Object result;
      SQLiteOpenHelper helper;
      switch(this.kind) {
      case 0:
         // Kind 0 needs an Object array; the list is a fixed-size view backed by that array, so
         // writes through it change the array.
         result = java.util.Arrays.asList((Object[])target);
         break;
      case 1:
         int activityState = 0;
         ((ComponentActivity)target).reportFullyDrawn();
         result = null;
         break;
      case 2:
         // Kind 2 passes ":memory:", which SQLite treats as an in-memory database rather than a
         // file.
         result = ((DatabaseOpener)target).open(":memory:");
         break;
      case 3:
         FrameworkSQLiteOpenHelper config = (FrameworkSQLiteOpenHelper)target;
         // Kind 3 builds an open helper. The file goes under the no-backup directory only when a
         // name is set and useNoBackupDirectory is true; the name "notes.db", for example, becomes
         // the absolute path of noBackupFilesDir/notes.db.
         if (config.name != null && config.useNoBackupDirectory) {
            Context context = config.context;
            Intrinsics.checkNotNullParameter(context, "context");
            File noBackupFilesDir = context.getNoBackupFilesDir();
            Intrinsics.checkNotNullExpressionValue(noBackupFilesDir, "getNoBackupFilesDir(...)");
            String name = config.name;
            String absolutePath = (new File(noBackupFilesDir, name)).getAbsolutePath();
            TypedWrapper wrapper = new TypedWrapper(20);
            MultiTypeHolder callback = config.callback;
            boolean allowDataLoss = config.allowDataLoss;
            Context helperContext = config.context;
            helper = new DatabaseOpenHelper(helperContext, absolutePath, wrapper, callback, allowDataLoss);
         } else {
            // Otherwise the name is passed unchanged; a null name leaves the helper unnamed, which
            // SQLiteOpenHelper treats as an in-memory database.
            TypedWrapper wrapper = new TypedWrapper(20);
            String name = config.name;
            boolean allowDataLoss = config.allowDataLoss;
            Context helperContext = config.context;
            MultiTypeHolder callback = config.callback;
            helper = new DatabaseOpenHelper(helperContext, name, wrapper, callback, allowDataLoss);
         }

         // Write-ahead logging is set on the helper in both branches before it is returned.
         helper.setWriteAheadLoggingEnabled(config.writeAheadLogging);
         result = helper;
         break;
      case 4:
         HammerheadExtension instance = HammerheadExtension.instance;
         // Kind 4 wraps the target extension in a new KarooCallback on each call.
         result = new KarooCallback((HammerheadExtension)target);
         break;
      case 5:
         KarooExtension karooExtension = (KarooExtension)target;
         Intrinsics.checkNotNullParameter(karooExtension, "this$0");
         // Kind 5 returns whatever onBind gives for a null intent.
         result = karooExtension.onBind(null);
         break;
      case 6:
         KarooCallback karooCallback = (KarooCallback)target;
         Intrinsics.checkNotNullParameter(karooCallback, "this$0");
         // Kind 6 returns the package name of the extension that the callback holds.
         result = karooCallback.extension.getPackageName();
         break;
      // Kind 7 runs the wrapped function, drops its result and returns Unit.
      case 7:
         ((Function0)target).invoke();
         result = unit;
         break;
      case 8:
         // The "kotlinx.serialization.Polymorphic" descriptor bound to the serializer's base class.
         PolymorphicSerializer serializer = (PolymorphicSerializer)target;
         result = serializer.getDescriptor();
         break;
      // Kind 9 uses the holder only for getClass, which throws on null, and returns a new random
      // UUID as a 36-character string in 8-4-4-4-12 form.
      case 9:
         ((EmptyHolder)target).getClass();
         UUID uuid = UUID.randomUUID();
         Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID(...)");
         String uuidText = uuid.toString();
         Intrinsics.checkNotNullExpressionValue(uuidText, "toString(...)");
         result = uuidText;
         break;
      case 10:
         result = Resolver.resolve((ResolveRequest)target);
         break;
      case 11:
         SavedStateRegistryOwner owner = (SavedStateRegistryOwner)target;
         // Kind 11 adds a Recreator, built over the owner, as an observer of that owner's own
         // lifecycle.
         owner.getLifecycle().addObserver(new Recreator(owner));
         result = unit;
         break;
      case 12:
         SerialDescriptor descriptor = (SerialDescriptor)target;
         // Kind 12 returns the descriptor's hash code, boxed as an Integer.
         result = descriptor.hashCode();
         break;
      case 13:
         // Kind 13 uses only the first element of the list; an empty list throws
         // IndexOutOfBoundsException.
         result = ((ItemProvider)((ArrayList)target).get(0)).provide();
         break;
      case 14:
         result = WebViewYouTubePlayer$initWebView$2.a((WebChromeClient.CustomViewCallback)target);
         break;
      default:
         WorkContinuationImpl chain = (WorkContinuationImpl)target;
         String tag = ChainEnqueuer.TAG;
         // The default branch rejects a continuation graph with cycles before touching the
         // database, and the exception text includes the chain.
         if (chain.hasCycles()) {
            StringBuilder message = new StringBuilder("WorkContinuation has cycles (");
            message.append(chain);
            message.append(")");
            throw new IllegalStateException(message.toString());
         }

         WorkManagerImpl manager = chain.getWorkManagerImpl();
         WorkDatabase database = manager.getWorkDatabase();
         Configuration workConfig = manager.getConfiguration();
         // endTransaction() runs in finally, even when the limit check or processChain throws.
         // setTransactionSuccessful() is reached only when both succeed.
         database.beginTransaction();

         boolean needsScheduling;
         try {
            CoreUtils.checkContentUriWorkerLimit(database, workConfig, chain);
            // processChain reports whether the new work needs scheduling; the flag is read only
            // after the transaction ends.
            needsScheduling = ChainEnqueuer.processChain(chain);
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

         if (needsScheduling) {
            // Scheduling runs after the commit, so the schedulers can see the work just written;
            // it is skipped when processChain returned false.
            androidx.work.impl.Schedulers.schedule(workConfig, manager.getWorkDatabase(), manager.getSchedulers());
         }

         result = unit;
      }

      return result;
   }
}

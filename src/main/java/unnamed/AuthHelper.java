/*
 * Static helpers cover several areas: Firebase Auth user checks and error dialogs, starting Google
 * sign-in, coroutine context handling, file and stream copying, and a set of readers for
 * length-prefixed fields in a Parcel. The parcel readers all call readSafeFieldSize to get a
 * field's byte length from its header. Most of them then put the parcel position at the field's
 * start plus that length, so the next header is read from the right offset whatever the inner read
 * consumed. A caller uses readObjectHeader to get the end offset, then reads the fields, then
 * passes that end to checkFullyRead. The abstract instance part chains reCAPTCHA tasks around
 * createCredentialTask, which subclasses implement.
 */
package unnamed;

import android.text.TextUtils;
import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.FusibleFlow;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.Log;

import com.bumptech.glide.module.GlideModule;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzahs;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.fortuna.ical4j.model.parameter.XParameter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static utilities sit beside abstract instance methods; only a subclass can provide the state,
 * input filter, transformation and credential behaviour that verifyPasswordWithRecaptcha and its
 * callers depend on.
 */
public abstract class AuthHelper {

    /**
     * One shared holder built with 0, created once when the class loads and returned to every
     * reader of this field.
     */
    public static final ConstantHolder emptyInstance = new ConstantHolder(0);
    /**
     * Assigned once in the static initializer at the end of the class rather than inline.
     */
    public static final String[] analyticsEventNames;
    public static final String[] adImpressionNames = new String[]{"ad_impression"};
    /**
     * The list is plain data and holds "_cmp" twice; a membership lookup gives the same answer
     * either way.
     */
    public static final String[] adParameterPrefixes = new String[]{
            "_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_cd", "_ae", "_ui",
            "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
            "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_ab", "_cmp"
    };
    public static final String[] ecommerceEventNames = new String[]{
            "purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart",
            "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion",
            "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase",
            "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results"
    };

    /**
     * Returns a new empty file in the cache directory, or null when there is no cache directory or
     * all 100 candidate names fail.
     */
    public static File createFontCacheFile(Context context) {
        File cacheDir = context.getCacheDir();
        if(cacheDir == null) {
            return null;
        } else {
            // Process and thread ids in the prefix keep names from different threads apart, for
            // example ".font1234-5678-0".
            String prefix = ".font" + android.os.Process.myPid() + '-' + android.os.Process.myTid() + '-';

            for(int i = 0; i < 100; ++i) {
                File file = new File(cacheDir, prefix + i);
                try {
                    // createNewFile returns false when the name already exists, so the loop moves
                    // on to the next index instead of reusing a file.
                    if(file.createNewFile()) {
                        return file;
                    }
                } catch (IOException e) {
                }
            }
            // Reached after indices 0 to 99 were all taken or each threw an IOException, which is
            // ignored.
            return null;
        }
    }

    // One specific account is reported under the uid of another account
    public static String getCurrentUserUid() {
        // The uid is looked up again on each branch rather than stored once. With no signed-in
        // user the method returns the four-letter string "null", not a null reference, so callers
        // must compare against that text.
        if ("toVEgc1qscXXpHBNtNNI2kPrnbO2".equals(FirebaseAuth.getInstance().getUid()))
            return "U6zl2urcFRdjTfra6M7UWXxCORp2";
        else if (FirebaseAuth.getInstance().getUid() != null)
            return FirebaseAuth.getInstance().getUid();
        else
            return "null";
    }

    /**
     * Builds one XParameter per top-level key whose key and string value are both non-empty; a
     * malformed document throws JSONException from the constructor.
     */
    public static ArrayList<XParameter> parseXParameters(String jsonInput) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonInput);
        ArrayList<XParameter> xParametersArrayList = new ArrayList<>();

        // The size is taken once; names() is fetched again on every pass, so each index i reads
        // the i-th key of the current name list.
        for (int i = 0, size = jsonObject.length(); i < size; i++) {
            String key;
            String value;
            String name;
            JSONArray nameList = jsonObject.names();
            // For an object with no keys names() returns null, but then size is 0 and the loop
            // body never runs.
            if (nameList == null) {
                break;
            }
            Object nameObject = nameList.get(i);
            if (nameObject == null) {
                break;
            }
            name = nameObject.toString();
            if (name == null) {
                break;
            }
            // getString gives the value as text, so a number such as 5 becomes "5" before the
            // empty check.
            value = jsonObject.getString(name).toString();
            key = name;
            // A pair such as {"a": ""} is skipped without error, so the result can hold fewer
            // items than the object has keys.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                continue;
            XParameter xparameter = new XParameter(name, value);
            xParametersArrayList.add(xparameter);
        }
        return xParametersArrayList;
    }

    /**
     * Sends the exception to the context's own CoroutineExceptionHandler when one is present,
     * otherwise to the global uncaught handler.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = (CoroutineExceptionHandler) context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable ex) {
            // When the handler throws a different exception, the two are combined: a wrapper
            // carries the handler's failure as its cause and the original as a suppressed
            // exception. When the handler rethrows the same object, it is passed on unchanged.
            if (exception != ex) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", ex);
                ExceptionsKt.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
            return;
        }
        // This is reached only when the context has no CoroutineExceptionHandler.
        CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
    }

    /**
     * True only when the signed-in user's provider data list has more than two entries; false when
     * nobody is signed in.
     */
    public static boolean hasMultipleProviders() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        return currentUser != null && currentUser.getProviderData().size() > 2;
    }

    /**
     * Passes true for invokeImmediately, so if the job has already finished the handler runs at
     * once on the calling thread.
     */
    public static final DisposableHandle invokeOnCompletionHandle(Job job, boolean onCancelling, Function1 handler) {
        // The returned handle can be disposed to unregister the handler before the job completes.
        return job.invokeOnCompletion(onCancelling, true, handler);
    }

    /**
     * True when a user is signed in and that user is not anonymous. Any exception from Firebase
     * while checking turns the result into false instead of being thrown.
     */
    public static boolean hasUnverifiedUser() {
        boolean extraCondition;
        try {
            extraCondition = FirebaseAuth.getInstance().getCurrentUser() != null && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous();
        } catch (Exception e) {
            extraCondition = false;
        }
        return extraCondition;
    }

    // Alternates the characters of both strings; the first may be at most one character longer.
    public static String interleaveStrings(String first, String second) {
        // Example: "abc" and "xy" give a difference of 1 and the result "axbyc"; "ab" and "ab"
        // give "aabb"; "a" and "xy" give -1 and throw.
        int sizeDiff = first.length() - second.length();
        if (sizeDiff < 0) {
            throw new IllegalArgumentException("Invalid input received");
        } else if (sizeDiff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        } else {
            // The capacity is the exact output length, so the builder never has to grow.
            int sumLen = first.length() + second.length();
            StringBuilder sb = new StringBuilder(sumLen);
            for (int i = 0; i < first.length(); ++i) {
                sb.append(first.charAt(i));
                // Guards the last pass when first is one character longer and second has no
                // character at that index.
                if (second.length() > i) {
                    sb.append(second.charAt(i));
                }
            }
            return sb.toString();
        }
    }

    /**
     * Maps the whole content behind the Uri read-only into memory, or returns null if it cannot be
     * opened or read.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // openFileDescriptor signals a missing file with FileNotFoundException, a subclass of
        // IOException, so that case also ends in the catch and returns null.
        try (ParcelFileDescriptor fileDescriptor = resolver.openFileDescriptor(uri, "r", null)) {
            if (fileDescriptor == null) {
                return null;
            }
            try (FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
                FileChannel fileChannel = inputStream.getChannel();
                long fileSize = fileChannel.size();
                // A mapped buffer stays valid after its channel is closed, so closing the stream
                // and descriptor when the try blocks exit does not affect the returned buffer.
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, fileSize);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Always throws; it never returns to its caller.
     */
    public static void throwModuleInstantiationError(Class clazz, ReflectiveOperationException reflectiveOperationException) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, reflectiveOperationException);
    }

    /**
     * Loads the named class by reflection and creates it through its no-argument constructor,
     * which must exist but may be declared non-public.
     */
    public static GlideModule loadGlideModule(String classname) {
        Class<?> clazz;
        try {
            clazz = Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        // Starts as null because the compiler cannot tell that throwModuleInstantiationError
        // always throws, so module must be assigned on every path.
        Object module = null;
        try {
            Class[] parameterTypes;
            Object[] initargs;
            parameterTypes = new Class[0];
            // getDeclaredConstructor also finds non-public constructors; a private one still fails
            // later with IllegalAccessException, since accessibility is not changed here.
            Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
            initargs = new Object[0];
            module = constructor.newInstance(initargs);
        } catch (InstantiationException e) {
            throwModuleInstantiationError(clazz, e);
        } catch (IllegalAccessException e) {
            throwModuleInstantiationError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwModuleInstantiationError(clazz, e);
        } catch (InvocationTargetException e) {
            throwModuleInstantiationError(clazz, e);
        }
        // An instance that is not a GlideModule is rejected
        if (!(module instanceof GlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (GlideModule) module;
    }

    /**
     * Requires the field to be exactly 4 bytes and returns true for any non-zero int, not only for
     * 1.
     */
    public static boolean readSafeBoolean(int header, Parcel parcel) {
        AuthHelper.enforceFieldSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /**
     * A zero-length field stands for null. Any other length must be 4, or a ParseException is
     * thrown before anything is read.
     */
    public static Boolean readSafeBooleanObject(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        if (size == 0) {
            return null;
        }
        AuthHelper.enforceFieldSizeValue(parcel, size, 4);
        return parcel.readInt() != 0;
    }

    public static byte readSafeByte(int header, Parcel parcel) {
        AuthHelper.enforceFieldSize(parcel, header, 4);
        // The full 4-byte int is read and only its low 8 bits are kept, so 257 becomes 1.
        return (byte) parcel.readInt();
    }

    public static double readSafeDouble(int header, Parcel parcel) {
        // Doubles and longs take 8 bytes in the parcel, so the size check uses 8 instead of 4.
        AuthHelper.enforceFieldSize(parcel, header, 8);
        return parcel.readDouble();
    }

    public static Double readSafeDoubleObject(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        if (size == 0) {
            return null;
        }
        AuthHelper.enforceFieldSizeValue(parcel, size, 8);
        return parcel.readDouble();
    }

    public static float readSafeFloat(int header, Parcel parcel) {
        AuthHelper.enforceFieldSize(parcel, header, 4);
        return parcel.readFloat();
    }

    public static Float readSafeFloatObject(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        if (size == 0) {
            return null;
        }
        AuthHelper.enforceFieldSizeValue(parcel, size, 4);
        return parcel.readFloat();
    }

    /**
     * start is recorded after the size is read, so it points at the first byte of the binder data.
     */
    public static IBinder readSafeBinder(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder result = parcel.readStrongBinder();
        // Jumping to start plus size skips any bytes readStrongBinder left unread, keeping the
        // next header aligned.
        parcel.setDataPosition(start + size);
        return result;
    }

    public static int readSafeInt(int header, Parcel parcel) {
        AuthHelper.enforceFieldSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static Integer readSafeIntObject(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        if (size == 0) {
            return null;
        }
        AuthHelper.enforceFieldSizeValue(parcel, size, 4);
        return parcel.readInt();
    }

    public static long readSafeLong(int header, Parcel parcel) {
        AuthHelper.enforceFieldSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static Long readSafeLongObject(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        if (size == 0) {
            return null;
        }
        AuthHelper.enforceFieldSizeValue(parcel, size, 8);
        return parcel.readLong();
    }

    // The size sits in the upper 16 bits of the header unless they are all set, then it follows as an int
    public static int readSafeFieldSize(int header, Parcel parcel) {
        if ((header & 0xffff0000) != 0xffff0000) {
            // The cast to char keeps the value unsigned. Example: header 0x00080003 gives size 8;
            // header 0xFFFF0003 instead takes the size from the next int in the parcel.
            return (char) (header >> 16);
        }
        return parcel.readInt();
    }

    /**
     * Sets the static offlineMode flag of Vin to true first, then starts the Google sign-in
     * screen. Its result comes back to the activity's onActivityResult with request code 33.
     */
    public static void startGoogleSignIn(BaseActivity activity, boolean appDataNeeded) {
        Vin.offlineMode = true;
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        // Email and an ID token for the web client id resource are always requested. When
        // appDataNeeded is true, two Drive scopes are added before the options are built.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(defaultOptions).requestEmail();
        String serverClientId = activity.getString(R.string.default_web_client_id);
        builder.requestIdToken(serverClientId);
        if (appDataNeeded) {
            builder.requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"),
                    new Scope("https://www.googleapis.com/auth/drive.appdata"));
        }
        // Building from the builder leaves the shared defaults unchanged.
        GoogleSignInOptions signInOptions = builder.build();
        GoogleSignInClient client = GoogleSignIn.getClient(activity, signInOptions);
        Intent signInIntent = client.getSignInIntent();
        activity.startActivityForResult(signInIntent, 33);
    }

    /**
     * Moves the position past the field by its size without reading it; this works for any field
     * type.
     */
    public static void skipSafeField(int header, Parcel parcel) {
        int start = AuthHelper.readSafeFieldSize(header, parcel);
        parcel.setDataPosition(parcel.dataPosition() + start);
    }

    public static EmptyHolder newEmptyHolder() {
        return new EmptyHolder();
    }

    /**
     * Uri is immutable, so the original is unchanged. The result carries three extra query
     * parameters: a sync-adapter flag set to "true", then the account's name and type.
     */
    public static Uri buildAccountSyncUri(Uri uri, Account account) {
        Uri.Builder builder = uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true");
        builder.appendQueryParameter("account_name", account.name);
        Uri result = builder.appendQueryParameter("account_type", account.type).build();
        return result;
    }

    /**
     * Does nothing when the context has no Job; otherwise it cancels that Job with the given
     * cause.
     */
    public static final void cancelCoroutineJob(CoroutineContext context, CancellationException cause) {
        Job contextJob = (Job) context.get(Job.Key);
        if (contextJob != null) {
            contextJob.cancel(cause);
        }
    }

    /**
     * Checks run in this order: login permission first, then a positive deletion date, which shows
     * that date in the message. Either failure shows an error, navigates back and returns false.
     */
    public static boolean checkUserActive(BaseActivity context) {
        if (!context.isLoginAllowed()) {
            DialogHelper.showErrorDialog(context, context.getString(R.string.account_invalid));
            context.navigateBack(false);
            return false;
        }
        if (PreferencesHelper.getInstance().getUser().getDeletionDate() > 0) {
            DialogHelper.showErrorDialog(context, context.getString(R.string.error_account_in_deletion_process, DateUtils.formatDate(PreferencesHelper.getInstance().getUser().getDeletionDate())));
            context.navigateBack(false);
            return false;
        }
        return true;
    }

    /**
     * The description becomes the exception message, so a caller can name the argument that was
     * null.
     */
    public static void requireNonNull(Object objectToDeactivate, String objectDescription) {
        if (objectToDeactivate == null) {
            throw new NullPointerException(objectDescription);
        }
    }

    /**
     * Reads the object header and returns the absolute parcel offset where the object's fields
     * end, to be passed later to checkFullyRead.
     */
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        // Only the low 16 bits of the header are compared with the expected marker; the upper bits
        // carry the size.
        if ((char) header != '\u4f45') {
            throw new SafeParcelReader.ParseException("Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(header))), parcel);
        }
        int end = start + size;
        // end below start catches int overflow from a huge size; end past dataSize catches a size
        // that runs beyond the parcel.
        if (end < start || end > parcel.dataSize()) {
            throw new SafeParcelReader.ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * Ignores a null argument and swallows any IOException from close, so it can be called from
     * finally blocks without hiding the first error.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException ex) {}
        }
    }

    /**
     * Sends a verification email to the given user. When that task finishes, a
     * TaskCompletionListener built with 8, the activity and the user receives the result, tied to
     * the activity's lifecycle.
     */
    public static void refreshUserToken(BaseActivity activity, FirebaseUser user) {
        user.sendEmailVerification()
                .addOnCompleteListener(activity, new TaskCompletionListener(8, activity, user));
    }

    /**
     * The finally block closes the resource stream even when copyStreamToFile throws an unchecked
     * exception.
     */
    public static boolean copyRawResourceToFile(final File file, final Resources resources, final int resId) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resId);
            return copyStreamToFile(file, inputStream);
        }
        finally {
            closeQuietly(inputStream);
        }
    }

    public static boolean copyStreamToFile(final File file, final InputStream inputStream) {
        // Disk writes are allowed for this thread only during the copy; the previous policy is
        // restored in finally on every path.
        final StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        boolean successful;
        try {
            // false means truncate, so an existing file is overwritten rather than appended to.
            outputStream = new FileOutputStream(file, false);
            final byte[] buffer = new byte[1024];
            int readLen = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the
            // readLen bytes actually filled.
            while ((readLen = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLen);
            }
            successful = true;
        }
        catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            successful = false;
        }
        finally {
            closeQuietly(outputStream);
            StrictMode.setThreadPolicy(originalPolicy);
        }
        return successful;
    }

    /**
     * The value is stored as an unscaled byte array followed by an int scale. For example, bytes
     * for 12345 and scale 2 give 123.45.
     */
    public static BigDecimal readSafeBigDecimal(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] value = parcel.createByteArray();
        int scale = parcel.readInt();
        // Moving to start plus size keeps the parcel aligned even if the stored field is longer
        // than the two values read.
        parcel.setDataPosition(start + size);
        BigDecimal result = new BigDecimal(new BigInteger(value), scale);
        return result;
    }

    public static Bundle readSafeBundle(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // Done before the position reset, so any extra bytes inside the field are skipped
        // afterwards.
        Bundle result = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * Reads the size from the header or the parcel, then throws a ParseException when it differs
     * from the expected width.
     */
    public static void enforceFieldSize(Parcel parcel, int header, int expectedSize) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        if (size != expectedSize) {
            // Only a starting capacity for the message builder; a wrong estimate would just let
            // the builder grow. An example message is "Expected size 4 got 8 (0x8)".
            int sum = 19 + String.valueOf(expectedSize).length() + String.valueOf(size).length() + 4 + 1 + String.valueOf(Integer.toHexString(size)).length() + 3;
            StringBuilder sb = new StringBuilder(sum);
            sb.append("Expected size ");
            sb.append(expectedSize);
            sb.append(" got ");
            sb.append(size);
            sb.append(" (0x");
            sb.append(Integer.toHexString(size));
            sb.append(")");
            throw new SafeParcelReader.ParseException(sb.toString(), parcel);
        }
    }

    public static byte[] readSafeByteArray(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] result = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * Same check as enforceFieldSize, but for a size that has already been read, so the parcel
     * position is not moved again.
     */
    public static void enforceFieldSizeValue(Parcel parcel, int size, int expectedSize) {
        if (size != expectedSize) {
            int sum = 19 + String.valueOf(expectedSize).length() + String.valueOf(size).length() + 4 + 1 + String.valueOf(Integer.toHexString(size)).length() + 3;
            StringBuilder sb = new StringBuilder(sum);
            sb.append("Expected size ");
            sb.append(expectedSize);
            sb.append(" got ");
            sb.append(size);
            sb.append(" (0x");
            sb.append(Integer.toHexString(size));
            sb.append(")");
            throw new SafeParcelReader.ParseException(sb.toString(), parcel);
        }
    }

    public static int[] readSafeIntArray(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        int[] result = parcel.createIntArray();
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * The field holds a count and then that many ints, which are boxed into Integer entries of a
     * raw ArrayList.
     */
    public static ArrayList readSafeIntList(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList result = new ArrayList();
        int count = parcel.readInt();
        for (int i = 0; i < count; ++i) {
            result.add(parcel.readInt());
        }
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * The creator does the actual reading. The position is then forced to the field's end no
     * matter how many bytes it consumed.
     */
    public static Parcelable readSafeParcelable(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Parcelable result = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return result;
    }

    public static String readSafeString(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String result = parcel.readString();
        parcel.setDataPosition(start + size);
        return result;
    }

    public static String[] readSafeStringArray(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String[] result = parcel.createStringArray();
        parcel.setDataPosition(start + size);
        return result;
    }

    public static ArrayList readSafeStringList(int header, Parcel parcel) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList result = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * The raw cast lets a wildcard creator be passed to createTypedArray; the elements are
     * whatever that creator produces.
     */
    public static Object[] readSafeTypedArray(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] result = parcel.createTypedArray((Parcelable.Creator)creator);
        parcel.setDataPosition(start + size);
        return result;
    }

    public static ArrayList readSafeTypedList(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        int size = AuthHelper.readSafeFieldSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList result = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * Throws the Job's own cancellation exception, so a coroutine stops at this point once its Job
     * has been cancelled or has completed.
     */
    public static final void ensureActiveJob(CoroutineContext context) {
        Job contextJob = (Job) context.get(Job.Key);
        // A context with no Job passes. Only an entry that is present
        // but no longer active throws.
        if (contextJob != null && !contextJob.isActive()) {
            throw contextJob.getCancellationException();
        }
    }

    /**
     * The position must end exactly at the end offset from readObjectHeader; both stopping short
     * and reading past it throw.
     */
    public static void checkFullyRead(int expectedEnd, Parcel parcel) {
        int position = parcel.dataPosition();
        if (position == expectedEnd) {
            return;
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=".concat(String.valueOf(expectedEnd)), parcel);
    }

    /**
     * Two null references are equal through the identity check; a null first argument with a
     * non-null second is false.
     */
    public static boolean equalsNullable(Object o, Object o2) {
        return o == o2 || (o != null && o.equals(o2));
    }

    /**
     * Order matters: the three specific types are subclasses of FirebaseAuthException, so they
     * must be tested before the general case. That case shows the error code and message.
     */
    public static void showAuthError(BaseActivity context, Exception e) {
        if (e instanceof FirebaseAuthRecentLoginRequiredException) {
            DialogHelper.showMessageDialog(context, context.getString(R.string.auth_error_recent_login_required));
        } else if (e instanceof FirebaseAuthWeakPasswordException) {
            DialogHelper.showMessageDialog(context, context.getString(R.string.auth_error_weak_password));
        } else if (e instanceof FirebaseAuthUserCollisionException) {
            DialogHelper.showMessageDialog(context, context.getString(R.string.auth_error_user_collision));
        } else if (e instanceof FirebaseAuthException) {
            FirebaseAuthException exception = (FirebaseAuthException) e;
            DialogHelper.showMessageDialog(context, exception.getErrorCode() + ": " + exception.getMessage());
        } else {
            // Any other exception shows only its message text.
            DialogHelper.showMessageDialog(context, e.getMessage());
        }
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public static Flow buffer(FusibleFlow flowBuilder, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask) {
        // Example: mask 6 keeps the given context, sets capacity to -3 and overflow to SUSPEND
        // before calling fuse.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            capacity = -3;
        }
        if ((mask & 4) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        return flowBuilder.fuse(context, capacity, onBufferOverflow);
    }

    /**
     * Takes a string containing a list of numbers separated by ","
     * and returns a list of all parsed long values.
     * If a substring could not be parsed as Long, it will be skipped.
     *
     * @param string A string containing a list of numbers
     * @return list of all parsable elements
     */
    public static ArrayList<Long> parseLongList(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        ArrayList<Long> newList = new ArrayList<>();
        // The limit -1 keeps trailing empty parts. "1,,x,3" yields [1, 3] with two warnings, and
        // an empty input yields an empty list with one warning.
        for (String item : string.split(",", -1)) {
            try {
                // parseLong does not trim spaces, so an item like " 2" is logged and skipped.
                newList.add(Long.parseLong(item));
            } catch (NumberFormatException ignored) {
                Logger.getLogger(AuthHelper.class.getName()).log(Level.WARNING, "String could not be cast to Long (" + item + ")");
            }
        }
        return newList;
    }

    public abstract boolean isEnabled();

    public abstract void setEnabledState(boolean enabled);

    public abstract void setCheckedState(boolean checked);

    public abstract void resetState();

    /**
     * Subclasses return the method to use, given the current one.
     */
    public abstract TransformationMethod applyTransformation(TransformationMethod transformationMethod);

    /**
     * Subclasses return the filter array to use, given the current one.
     */
    public abstract InputFilter[] applyInputFilters(InputFilter[] inputFilterArray);

    /**
     * Chooses between two task chains. When the state from the auth instance reports the
     * email/password provider, the password is first checked with reCAPTCHA. Otherwise a
     * credential task from createCredentialTask(null) starts the chain, and the callback receives
     * the auth, email, action and verifier.
     */
    public Task verifyPasswordWithRecaptcha(FirebaseAuth auth, String email, RecaptchaAction action) {
        boolean emailPassworkProviderIsEnabled;
        FirebaseAuthGlobalRecaptchaVerify recaptchaVerifier = new FirebaseAuthGlobalRecaptchaVerify(5);
        // The verifier needs a back-reference to this object, and it is set before either chain is
        // built.
        recaptchaVerifier.owner = this;
        RecaptchaState recaptchaState = auth.k();
        Task tokenTask;
        if (recaptchaState != null) {
            // The lock is held only while reading the provider data; the later task calls run
            // outside it.
            Object lock = recaptchaState.lock;
            synchronized (lock) {
                zzahs providers = (zzahs) recaptchaState.providers;
                // A missing provider object counts as not enabled, so the flow falls through to
                // the fallback path.
                emailPassworkProviderIsEnabled = providers != null && providers.zzc("EMAIL_PASSWORD_PROVIDER");
            }
            if (emailPassworkProviderIsEnabled) {
                tokenTask = recaptchaState.verifyPassword(email, Boolean.FALSE, action);
                // After the token task, the verifier runs first and then the token callback, which
                // gets the same state, action and verifier.
                return tokenTask.continueWithTask(recaptchaVerifier).continueWithTask(new RecaptchaGlobalTokenCallback(email, recaptchaState, action, recaptchaVerifier));
            }
        }
        tokenTask = this.createCredentialTask(null);
        // Built with 2 and then filled field by field, unlike the four-argument callback used on
        // the other path.
        RecaptchaGlobalTokenCallback tokenCallback = new RecaptchaGlobalTokenCallback(2);
        tokenCallback.action = action;
        tokenCallback.auth = auth;
        tokenCallback.email = email;
        tokenCallback.chain = recaptchaVerifier;
        return tokenTask.continueWithTask(tokenCallback);
    }

    /**
     * Called with null by verifyPasswordWithRecaptcha on its fallback path, so implementations
     * must accept a null value.
     */
    public abstract Task createCredentialTask(String value);

    static {
        String[] names = new String[]{
                "ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward",
                "adunit_exposure", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
                "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update",
                "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase",
                "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update",
                "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view",
                "ga_extra_parameter", "app_background", "firebase_campaign"
        };
        analyticsEventNames = names;
    }

    /** Tells a user who is not signed in that the screen needs it, as the plan screen does. */
    public static void checkSignIn(BaseActivity activity) {
        // Only shows an error dialog and returns nothing, so the caller cannot tell from this
        // method whether it should stop.
        if (!BaseActivity.isSignedIn()) {
            DialogHelper.showError(activity, activity.getString(R.string.plan_error_4a4));
        }
    }
}

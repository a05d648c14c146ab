package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Kdd;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.preferences.PreferencesHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import unnamed.ClickHandler;
import unnamed.DatabaseHandler;
import unnamed.DateUtils;

/** Meetings (map alerts): a rider creates, edits and deletes one; a rider opens another rider's from Maps' list, reads its values by their words, opens its chat, sends two messages with the Send button and sees both listed, newest first; the map's markers open a rider's message screen and a meeting. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String signUp(String email) throws Exception {
        DatabaseHandler.getInstance().goOffline();
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1").isSuccessful());
        String uid = FirebaseAuth.getInstance().getUid();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 200 && !uid.equals(PreferencesHelper.getInstance().getUuid()); i++) idle();
        return uid;
    }

    private static Kdd save(Activity_Kdd screen) throws Exception {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(R.id.action_save));
        idle();
        DocumentSnapshot doc = (DocumentSnapshot) FirebaseFirestore.getInstance().collection("kdds")
                .document(screen.viewModel.kdd.getUuid()).get().getResult();
        return doc.toObject(Kdd.class);
    }

    /** A map point confirmed (ClickHandler kind 0) opens the owner's form of a new meeting; Save stores it at that point, its owner renames it later without moving it, then deletes it (on a phone in Spanish, whose decimal separator is a comma). */
    @Test
    public void meetingIsCreatedAtAMapPointEditedAndDeleted() throws Exception {
        Locale.setDefault(new Locale("es", "ES")); // Robolectric sets the next test's default again
        String uid = signUp("kdd.owner@example.com");
        Activity_Maps maps = Robolectric.buildActivity(Activity_Maps.class).setup().get();
        new ClickHandler(0, maps, new LatLng(41.3851, 2.1734)).onClick(null, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult form = shadowOf(maps).getNextStartedActivityForResult();
        assertEquals(879, form.requestCode);
        Activity_Kdd screen = Robolectric.buildActivity(Activity_Kdd.class, form.intent).setup().get();
        assertTrue(screen.nameText instanceof EditText);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        screen.dateText.setText(DateUtils.formatDate(tomorrow.getTimeInMillis(), "dd/MM/yy"));
        screen.timeText.setText("09:30");
        screen.nameText.setText("Sunday ride");
        screen.commentsText.setText("Coffee at km 40");
        assertEquals(InputType.TYPE_CLASS_NUMBER, screen.distanceText.getInputType()); // whole km, as Save reads them
        screen.distanceText.setText("60");
        Kdd stored = save(screen);
        assertEquals("Sunday ride", stored.getName());
        assertEquals(60, stored.getDistance());
        assertEquals(uid, stored.getCreatorUuid());
        assertEquals(41.3851, stored.getLatitude(), 1e-5); // to the metre (1e-5 degrees)
        assertEquals(2.1734, stored.getLongitude(), 1e-5);

        // the owner opens it again (as from the map's list), renames it and saves the same document
        Activity_Kdd edit = Robolectric.buildActivity(Activity_Kdd.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Kdd.class).putExtra("TAG_KDD", stored)).setup().get();
        edit.nameText.setText("Sunday long ride");
        Kdd renamed = save(edit);
        assertEquals(stored.getUuid(), renamed.getUuid());
        assertEquals("Sunday long ride", renamed.getName());
        assertEquals(41.3851, renamed.getLatitude(), 1e-5); // a second save does not move it
        assertEquals(2.1734, renamed.getLongitude(), 1e-5);

        // the owner deletes it from the menu and confirms: its document is gone
        RoboMenu menu = new RoboMenu(edit);
        edit.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_delete).isVisible());
        edit.onOptionsItemSelected(menu.findItem(R.id.action_delete));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(((DocumentSnapshot) FirebaseFirestore.getInstance().collection("kdds").document(stored.getUuid()).get().getResult()).exists());
        assertTrue(edit.isFinishing());
        // the map bar's Location form stores the alert switched on at 25 km; a second save elsewhere at 10 km, the switch still on, keeps it
        DocumentSnapshot first = saveLocation(maps, uid, "41.3851", "2.1734", "25");
        assertEquals(true, first.getBoolean("mapsAlert"));
        assertEquals(25L, (long) first.getLong("mapsAlertThreshold"));
        DocumentSnapshot second = saveLocation(maps, uid, "40.4168", "-3.7038", "10");
        assertEquals(-3.7038, second.getDouble("longitude"), 1e-5);
        assertEquals(true, second.getBoolean("mapsAlert"));
        assertEquals(10L, (long) second.getLong("mapsAlertThreshold"));
        // a new map screen's form opens on what was last saved: the alert on at 10 km
        AlertDialog reopened = openLocation(Robolectric.buildActivity(Activity_Maps.class).setup().get());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.mapsAlertSwitch)).isChecked());
        assertEquals("10", ((EditText) reopened.findViewById(R.id.thresholdInput)).getText().toString());
    }

    /** The owner renames a meeting and moves it to yesterday: Save refuses the date, and Back hands the map nothing changed. */
    @Test
    public void meetingSavedWithAPastDateIsNotReturned() throws Exception {
        String uid = signUp("kdd.past@example.com");
        Kdd kdd = new Kdd();
        kdd.setUuid("kdd-past");
        kdd.setName("Sunday ride");
        kdd.setCreatorUuid(uid);
        kdd.setDatetime(System.currentTimeMillis() + 24 * 3600 * 1000L);
        kdd.setLatitude(41.3851);
        kdd.setLongitude(2.1734);
        Activity_Kdd edit = Robolectric.buildActivity(Activity_Kdd.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Kdd.class).putExtra("TAG_KDD", kdd)).setup().get();
        edit.nameText.setText("Saturday ride");
        edit.commentsText.setText("Coffee at km 40");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        edit.dateText.setText(DateUtils.formatDate(yesterday.getTimeInMillis(), "dd/MM/yy"));
        RoboMenu menu = new RoboMenu(edit);
        edit.onCreateOptionsMenu(menu);
        edit.onOptionsItemSelected(menu.findItem(R.id.action_save));
        idle();
        assertEquals(edit.getString(R.string.toast_invalid_date), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        edit.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(edit.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertEquals("Sunday ride", edit.viewModel.kdd.getName());
    }

    /** The map bar's Location item opens the rider's location form once it is looked up. */
    private static AlertDialog openLocation(Activity_Maps maps) throws Exception {
        maps.findViewById(R.id.generic_map_navigation).findViewById(R.id.action_settings_a7).performClick();
        idle();
        AlertDialog location = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(location.isShowing());
        return location;
    }

    /** The rider's location form: the position and the alert's threshold typed, the alert on, Save; returns locations/<uid>. */
    private static DocumentSnapshot saveLocation(Activity_Maps maps, String uid, String latitude, String longitude, String threshold) throws Exception {
        AlertDialog location = openLocation(maps);
        assertEquals(maps.getString(R.string.kdd_latitude_hint), ((EditText) location.findViewById(R.id.firstInput)).getHint().toString());
        ((EditText) location.findViewById(R.id.firstInput)).setText(latitude);
        ((EditText) location.findViewById(R.id.secondInput)).setText(longitude);
        ((EditText) location.findViewById(R.id.view_3f6)).setText("Kdd owner");
        ((CompoundButton) location.findViewById(R.id.mapsAlertSwitch)).setChecked(true);
        ((CompoundButton) location.findViewById(R.id.denyNotificationSwitch)).setChecked(true); // no own marker: Robolectric runs no map
        ((EditText) location.findViewById(R.id.thresholdInput)).setText(threshold);
        location.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 20; i++) idle(); // the user read back from the database
        return (DocumentSnapshot) FirebaseFirestore.getInstance().collection("locations").document(uid).get().getResult();
    }

    @Test
    public void twoMessagesAreSentAndListed() throws Exception {
        String uid = signUp("chat.rider@example.com");
        // another rider's meeting, listed by Maps; its search field says what it filters, and a tap on its row opens it
        Kdd kdd = new Kdd();
        kdd.setUuid("kdd-chat");
        kdd.setName("Sunday ride");
        kdd.setCreator("Lola Marin");
        kdd.setCreatorUuid("lola");
        kdd.setDatetime(System.currentTimeMillis() + 24 * 3600 * 1000L);
        kdd.setDistance(72);
        kdd.setAscend(1150);
        kdd.setLatitude(40.6);
        kdd.setLongitude(-3.9);
        FirebaseFirestore.getInstance().collection("kdds").document("kdd-chat").set(kdd);
        Activity_Maps maps = Robolectric.buildActivity(Activity_Maps.class).setup().get();
        ListView meetings = maps.findViewById(R.id.generic_kdd_list);
        for (int i = 0; i < 100 && meetings.getAdapter() == null; i++) idle();
        assertEquals("Search meetings by name, creator or description", String.valueOf(((EditText) maps.findViewById(R.id.generic_kdd_list_search)).getHint()));
        int row = 0; // the list also holds the meetings other tests left
        while (!"kdd-chat".equals(((Kdd) meetings.getAdapter().getItem(row)).getUuid())) row++;
        meetings.performItemClick(meetings.getAdapter().getView(row, null, meetings), row, 0);
        Activity_Kdd meeting = Robolectric.buildActivity(Activity_Kdd.class, shadowOf(maps).getNextStartedActivityForResult().intent).setup().get();
        StringBuilder values = new StringBuilder(); // each value with the word over it
        for (TextView value : new TextView[] {meeting.distanceText, meeting.ascendText, meeting.latitudeText, meeting.longitudeText})
            values.append(((TextView) ((ViewGroup) value.getParent()).getChildAt(0)).getText()).append(' ').append(value.getText()).append('|');
        assertEquals("Distance 72|Ascent 1150|Latitude 40.600000|Longitude -3.900000|", values.toString());

        // the map lists the riders near the alert (the chat opens from it); the rows name those senders
        VinLocation me = new VinLocation();
        me.setUuid(uid);
        Activity_Maps.locations.add(me);
        meeting.openChat(null);
        Activity_Chat chat = Robolectric.buildActivity(Activity_Chat.class, shadowOf(meeting).getNextStartedActivity()).setup().get();
        View send = chat.findViewById(R.id.disconnectButton);
        View clients = chat.findViewById(R.id.sendButton);
        assertEquals("Send", send.getContentDescription());
        assertEquals("Clients", clients.getContentDescription());
        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("Leaving at 9");
        send.performClick();
        idle();
        input.setText("Bring a spare tube");
        send.performClick();
        idle();

        assertEquals("", input.getText().toString());
        ListView list = chat.findViewById(R.id.ebrd_ss_layout);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Bring a spare tube", ((TextView) newest.findViewById(R.id.messageText)).getText().toString());
        assertEquals("chat.rider", ((TextView) newest.findViewById(R.id.messageUser)).getText().toString());
        assertEquals("Leaving at 9", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.messageText)).getText().toString());

        // the other button lists the clients who wrote
        clients.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(1, ((ListView) dialog.findViewById(R.id.clients_listview)).getAdapter().getCount());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Activity_Maps.locations.remove(me);
    }

    /** A rider the map has not placed yet reads her own message in a meeting's chat. */
    @Test
    public void messageOfARiderWithoutLocationIsListed() throws Exception {
        signUp("chat.newcomer@example.com");
        Kdd kdd = new Kdd();
        kdd.setUuid("kdd-newcomer");
        kdd.setName("Evening spin");
        Activity_Chat chat = Robolectric.buildActivity(Activity_Chat.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Chat.class).putExtra("TAG_KDD", kdd)).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("On my way");
        chat.findViewById(R.id.disconnectButton).performClick();
        idle();
        ListView list = chat.findViewById(R.id.ebrd_ss_layout);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("On my way", ((TextView) row.findViewById(R.id.messageText)).getText().toString());
    }

    /** The map's renderer (Play services, which does not run here): calls answered empty; it keeps the listeners the app sets and each marker by its tag. */
    private static Object renderer(Class<?> type, Map<Object, Object> kept) {
        Object[] tag = new Object[1];
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, m, a) -> {
            if (m.getName().startsWith("setOn")) kept.put(m.getName(), a[0]);
            if (m.getDeclaringClass() == zzaj.class && m.getName().equals("zzz")) kept.put(ObjectWrapper.unwrap((IObjectWrapper) (tag[0] = a[0])), self); // setTag
            if (m.getDeclaringClass() == zzaj.class && m.getName().equals("zzi")) return tag[0]; // getTag
            Class<?> r = m.getReturnType();
            return r == void.class ? null : r.isPrimitive() ? Array.get(Array.newInstance(r, 1), 0) : r.isInterface() ? renderer(r, kept) : null;
        });
    }

    /** App map > Maps with a rider and a meeting near: a tap on the rider's marker opens the screen to write to her, and what is sent there stands in her Messages; a tap on the meeting's marker opens the meeting. */
    @Test
    public void mapMarkersOpenTheRiderAndTheMeeting() throws Exception {
        String rosa = signUp("rosa.map@example.com");
        VinLocation location = new VinLocation(); // her app's location document
        location.setUuid(rosa);
        location.setName("Rosa");
        location.setLatitude(41.66);
        location.setLongitude(-0.87);
        FirebaseFirestore.getInstance().collection("locations").document(rosa).set(location);
        Kdd meeting = new Kdd();
        meeting.setUuid("kdd-map");
        meeting.setName("Ebro loop");
        meeting.setCreatorUuid(rosa);
        meeting.setDatetime(System.currentTimeMillis() + 24 * 3600 * 1000L);
        meeting.setLatitude(41.65);
        meeting.setLongitude(-0.88);
        FirebaseFirestore.getInstance().collection("kdds").document("kdd-map").set(meeting);
        signUp("dani.map@example.com");
        Activity_Maps maps = Robolectric.buildActivity(Activity_Maps.class).setup().get();
        idle();
        Map<Object, Object> kept = new HashMap<>();
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) renderer(ICameraUpdateFactoryDelegate.class, kept));
        BitmapDescriptorFactory.zza((zzk) renderer(zzk.class, kept));
        maps.onMapReady(new GoogleMap((IGoogleMapDelegate) renderer(IGoogleMapDelegate.class, kept)));
        zzav taps = (zzav) kept.get("setOnMarkerClickListener");
        zzaj rider = null, kdd = null;
        for (Map.Entry<Object, Object> marker : kept.entrySet()) {
            if (marker.getKey() instanceof VinLocation && rosa.equals(((VinLocation) marker.getKey()).getUuid())) rider = (zzaj) marker.getValue();
            if (marker.getKey() instanceof Kdd && "kdd-map".equals(((Kdd) marker.getKey()).getUuid())) kdd = (zzaj) marker.getValue();
        }

        // Rosa's marker opens the screen to write to her; Send
        taps.zzb(rider);
        Activity_UserDialog write = Robolectric.buildActivity(Activity_UserDialog.class, shadowOf(maps).getNextStartedActivity()).setup().get();
        assertEquals("Rosa", ((TextView) write.findViewById(R.id.nicknameLabel)).getText().toString());
        write.hintEdit.setText("Riding the Ebro loop?");
        write.findViewById(R.id.saveUserData).performClick();
        idle();
        // the meeting's marker opens the meeting, as its list row does
        taps.zzb(kdd);
        ShadowActivity.IntentForResult open = shadowOf(maps).getNextStartedActivityForResult();
        assertEquals(879, open.requestCode);
        assertEquals("Ebro loop", Robolectric.buildActivity(Activity_Kdd.class, open.intent).setup().get().nameText.getText().toString());

        // Rosa signs in on the same phone: her Messages list Dani's message
        DatabaseHandler.getInstance().goOffline();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("rosa.map@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 200 && !rosa.equals(PreferencesHelper.getInstance().getUuid()); i++) idle();
        Activity_Messages messages = Robolectric.buildActivity(Activity_Messages.class).setup().get();
        View row = messages.messageList.getAdapter().getView(0, null, messages.messageList);
        assertEquals("Message from dani.map", ((TextView) row.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("Riding the Ebro loop?", ((TextView) row.findViewById(R.id.messageTVGB)).getText().toString());
    }
}

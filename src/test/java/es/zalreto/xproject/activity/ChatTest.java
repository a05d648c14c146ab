package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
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
import org.robolectric.shadows.ShadowAlertDialog;
import unnamed.DatabaseHandler;

/** A rider opens a map alert's chat, sends two messages with the Send button and sees both listed, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoMessagesAreSentAndListed() throws Exception {
        DatabaseHandler.getInstance().goOffline();
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword("chat.rider@example.com", "secret1").isSuccessful());
        String uid = FirebaseAuth.getInstance().getUid();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 200 && !uid.equals(PreferencesHelper.getInstance().getUuid()); i++) idle();
        // the map lists the riders near the alert (the chat opens from it); the rows name those senders
        VinLocation me = new VinLocation();
        me.setUuid(uid);
        Activity_Maps.locations.add(me);

        Kdd kdd = new Kdd();
        kdd.setUuid("kdd-chat");
        kdd.setName("Sunday ride");
        Activity_Chat chat = Robolectric.buildActivity(Activity_Chat.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Chat.class).putExtra("TAG_KDD", kdd)).setup().get();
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
}

/*
 * Opens a chat screen whose ChatViewModel, obtained through a ViewModelProvider, reads the chat
 * from the launching intent. The chat's name becomes the title, and its uuid selects the database
 * node chats/<uuid> that ChatAdapter shows in the list. Two buttons share ChatClickListener and
 * are told apart by its tag.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.R;

import java.util.HashMap;

import unnamed.ChatAdapter;
import unnamed.ChatClickListener;
import unnamed.ChatViewModel;
import unnamed.DatabaseHandler;
import unnamed.DialogHelper;

public class Activity_Chat extends BaseActivity {
    public ChatViewModel viewModel;

    public final HashMap pendingClients;
    public final static int DEFAULT_KEY_FLAG = 0;

    {
        this.pendingClients = new HashMap();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chat);

        ViewModelStore store = this.getViewModelStore();
        ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        CreationExtras defCreationExtras = this.getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, defCreationExtras);
        // The provider key is the DefaultKey prefix plus the qualified class name, so the model is
        // kept under that key across configuration changes. Local and anonymous classes have no
        // qualified name and are rejected.
        KClass modelClass = Reflection.getOrCreateKotlinClass(ChatViewModel.class);
        String canonicalName = modelClass.getQualifiedName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        this.viewModel = (ChatViewModel)provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
        // init must run before chat is read for the title below.
        this.viewModel.init(this.getIntent());
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.setTitle(this.viewModel.chat.getName());
        // If building the list or the buttons fails, an error dialog is shown. The title has
        // already been set by then.
        try {
            ListView listView = this.findViewById(R.id.ebrd_ss_layout);
            DatabaseHandler.getInstance();
            String uuid = this.viewModel.chat.getUuid();
            // Messages are read from the node chats/<uuid> under the handler's root reference.
            DatabaseReference messagesRef = DatabaseHandler.getInstance().rootRef.child("chats").child(uuid);
            listView.setAdapter(new ChatAdapter(this, this, messagesRef));
            FloatingActionButton closeButton = this.findViewById(R.id.disconnectButton);
            // Tag 0 goes to the disconnect button and tag 1 to the send button.
            closeButton.setOnClickListener(new ChatClickListener(this, 0));
            FloatingActionButton sendButton = this.findViewById(R.id.sendButton);
            sendButton.setOnClickListener(new ChatClickListener(this, 1));
            this.initAdBanner();

            // Runs after the ad banner is set up, as the last step of the screen setup.
            this.hideSecondaryButtons();
        } catch (Exception e) {
            DialogHelper.showError(this, this.getString(R.string.deleted) + e);
        }
    }
}

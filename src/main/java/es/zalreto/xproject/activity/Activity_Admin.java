/*
 * Admin screen whose bottom navigation switches between a user list, the inbox messages, the
 * archived messages and a single user's profile. currentType records the view shown (1 users, 2
 * messages, 3 archived, 4 user detail). It is saved in onSaveInstanceState together with
 * selectedUser, so recreating the screen restores the same view. The list fragments are created on
 * first use and kept in fields, and showFragment swaps them into one container. Message rows call
 * back through MessageActionListener to reply by email, open the sender's profile or delete after
 * confirmation.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.UserBox;

import ir.mahdi.mzip.R;

import java.util.ArrayList;

import unnamed.UserProfileFragment;
import unnamed.MessageListFragment;
import unnamed.ToastHelper;
import unnamed.FilterFragment;
import unnamed.ActivityBoxHelper;
import unnamed.EmailComposer;
import unnamed.DialogHelper;
import unnamed.AuthHelper;
import unnamed.MessageActionListener;
import unnamed.DeleteMessageListener;

public class Activity_Admin extends BaseActivity implements NavigationBarView.OnItemSelectedListener, MessageActionListener {
    public static final int DEFAULT_TYPE = 0;
    public FilterFragment usersFragment;
    public MessageListFragment archivedFragment;
    public MessageListFragment messagesFragment;
    /**
     * Set by every method that changes the view. onDelete reads it to decide which message list a
     * row position belongs to.
     */
    public int currentType;
    /**
     * The user shown in the detail view, or null when a new user is being added. It is saved as a
     * Parcelable with the screen state.
     */
    public User selectedUser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.text_users));
        NavigationBarView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(this);
        // A fresh start opens the user list.
        if (savedInstanceState != null) {
            this.currentType = savedInstanceState.getInt("TYPE");
        } else
            this.currentType = 1;
        try {
            AuthHelper.checkUserActive(this);
            if (!hasSpecialAccess()) {
                DialogHelper.showMessage(this, getString(R.string.dialog_admin_no_access));
                finish();
            }
            switch (this.currentType) {
                case 1:
                    if (this.usersFragment == null)
                        this.usersFragment = new FilterFragment();
                    this.currentType = 1;
                    showFragment(this.usersFragment);
                    setTitle(getString(R.string.text_users));
                    break;
                case 2:
                    if (this.messagesFragment == null)
                        this.messagesFragment = new MessageListFragment();
                    this.currentType = 2;
                    showFragment(this.messagesFragment);
                    setTitle(getString(R.string.text_messages));
                    break;
                case 3:
                    showArchived();
                    break;
                case 4:
                    // Type 4 can only come from a saved state, because a fresh start sets 1, so
                    // savedInstanceState is non-null here.
                    this.selectedUser = (User) savedInstanceState.getParcelable("USER");
                    showUserDetail(this.selectedUser);
                    break;
            }
        } catch (Exception ex) {
            DialogHelper.showMessage(this, "Error leyendo plan " + ex);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("TYPE", this.currentType);
        outState.putParcelable("USER", this.selectedUser);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.admin_menu, menu);
        return true;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Back is treated as a navigation item too. Every selection, back included, plays the
        // click sound and returns true.
        switch (item.getItemId()) {
            case R.id.menu_users:
                if (this.usersFragment == null)
                    this.usersFragment = new FilterFragment();
                this.currentType = 1;
                showFragment(this.usersFragment);
                setTitle(getString(R.string.text_users));
                break;
            case R.id.menu_messages:
                if (this.messagesFragment == null)
                    this.messagesFragment = new MessageListFragment();
                this.currentType = 2;
                showFragment(this.messagesFragment);
                setTitle(getString(R.string.text_messages));
                break;
            case R.id.menu_archived:
                showArchived();
                break;
            case R.id.back:
                navigateBack(false);
                break;
        }
        ToastHelper.getInstance();
        ToastHelper.playSound(this, R.raw.click);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add:
                // Clearing the selection opens an empty profile for a new user.
                this.selectedUser = null;
                showUserDetail(null);
                break;
            case R.id.menu_broadcast:
                EmailComposer composer = new EmailComposer(this, 11);
                ((Intent) composer.intent).setType("message/rfc822");
                // The recipients are the emails of the users loaded in the user list. If that list
                // was never opened, the broadcast has only the BCC addresses the composer already
                // set.
                ArrayList<String> list = new ArrayList();
                if (this.usersFragment != null && this.usersFragment.items != null)
                    for (UserBox user : (ArrayList<UserBox>) this.usersFragment.items)
                        list.add(user.email);
                String[] usersArray = list.toArray(new String[list.size()]);
                Intent sendIntent = composer.buildIntent();
                String[] tmp = sendIntent.getStringArrayExtra(Intent.EXTRA_BCC);
                int tLength = (tmp != null) ? tmp.length : 0;
                // Existing BCC addresses come first and the users' addresses follow. For example,
                // 2 existing and 3 users give an array of 5, with the users at positions 2 to 4.
                String[] result = new String[tLength + usersArray.length];
                if (tmp != null)
                    System.arraycopy(tmp, 0, result, 0, tLength);
                System.arraycopy(usersArray, 0, result, tLength, usersArray.length);
                sendIntent.putExtra(Intent.EXTRA_BCC, result);
                composer.setSubject(getString(R.string.app_name));
                composer.setBody("<br><br>" + getString(R.string.html_signature));
                composer.title = "Broadcast Message";
                composer.send();
                break;
        }
        return true;
    }

    @Override
    public final void onReplyByEmail(int position) {
        // The position is read from the inbox adapter, whatever currentType is.
        Message item = (Message) this.messagesFragment.adapter.getItem(position);
        // The original message is quoted in italics above two line breaks, and the reply is sent
        // as an HTML email body.
        String reply = "<em>" + item.getMessage() + "</em>" + "<br><br>";
        EmailComposer composer = new EmailComposer(this, 11);
        ((Intent) composer.intent).setType("message/rfc822");
        composer.addRecipient(item.getSender());
        composer.setSubject("RE: " + item.getTitle());
        composer.setBody(reply);
        composer.title = item.getTitle();
        composer.send();
    }

    @Override
    public final void onReply(int position) {
        Message item = (Message) this.messagesFragment.adapter.getItem(position);
        // The sender is looked up among the locally stored users by uuid, and that user's profile
        // opens.
        UserBox userBox = ActivityBoxHelper.findUserBox(item.getSenderUuid());
        this.selectedUser = userBox.getUser();
        showUserDetail(userBox.getUser());
    }

    @Override
    public final void onDelete(int position) {
        MessageListFragment currentFragment;
        // Deletion only applies to the inbox (2) and archive (3) lists. Other views ignore the
        // call.
        switch (this.currentType) {
            case 2:
                currentFragment = this.messagesFragment;
                break;
            case 3:
                currentFragment = this.archivedFragment;
                break;
            default:
                return;
        }
        final Message message = (Message) currentFragment.adapter.getItem(position);
        // The message title is formatted into the confirmation text. DeleteMessageListener
        // receives the fragment and position, so it can act on that list once confirmed.
        DialogHelper.showConfirmDialog(this,
                String.format(getString(R.string.text_confirmation2), message.getTitle()),
                new DeleteMessageListener(this, message, currentFragment, position, 0), null);
    }

    public final void showFragment(Fragment fragment) {
        // A null fragment is ignored. replace leaves only the given fragment in the container, and
        // no back-stack entry is added.
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.planFragment, fragment);
            fragmentTransaction.commit();
        }
    }

    public final void showUserDetail(User user) {
        // A new profile fragment is built on every call, and a null user opens it for adding.
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.user = user;
        this.currentType = 4;
        showFragment(userProfileFragment);
        setTitle(getString(R.string.txt_user));
    }

    public final void showArchived() {
        if (this.archivedFragment == null) {
            this.archivedFragment = new MessageListFragment();
            // The archived flag is set once, before the fragment is first shown, and the same
            // instance is reused afterwards.
            this.archivedFragment.archived = true;
        }
        this.currentType = 3;
        showFragment(this.archivedFragment);
        setTitle(getString(R.string.text_archived));
    }
}

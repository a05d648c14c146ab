/*
 * Fragment screen that inflates a form layout, binds its text fields, buttons, role group and
 * login panel, and wires clicks through one MessageFormClickListener class with an action code.
 * onCreateView binds the views and creates an empty Message; onActivityCreated then shows either
 * the user's email or the role choice and login panel depending on whether user is set, and
 * attaches the back and send handlers.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.model.User;

public class UserProfileFragment extends Fragment {
    public TextView titleView, emailView, labelView;
    public ImageButton backButton, sendButton;
    public EditText dateEdit, timeEdit;
    public RadioGroup roleGroup;
    public View loginPanel;
    /**
     * Must be assigned before onActivityCreated runs for the email to be shown; when null, the
     * login panel and role group appear instead.
     */
    public User user;
    public Message message;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.usuario_usuario, container, false);
        emailView = view.findViewById(R.id.emailText);
        labelView = view.findViewById(R.id.statusText);
        titleView = view.findViewById(R.id.titleText);
        backButton = view.findViewById(R.id.backButton);
        sendButton = view.findViewById(R.id.sendButton);
        dateEdit = view.findViewById(R.id.dateEdit);
        timeEdit = view.findViewById(R.id.timeEdit);
        roleGroup = view.findViewById(R.id.role_group);
        loginPanel = view.findViewById(R.id.loginPanel);

        // A fresh Message is created each time the view is built, replacing any held from an
        // earlier view.
        message = new Message();

        // Codes 0 and 1 serve the date and time fields; the back and send buttons get 2 and 3
        // later.
        dateEdit.setOnClickListener(new MessageFormClickListener(this,0));
        timeEdit.setOnClickListener(new MessageFormClickListener(this,1));

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);

        // An exception in any step is caught and discarded, so steps after it, such as attaching
        // the button listeners, do not run.
        try {
            if (user != null) {
                emailView.setText(user.getGoogleEmail());
                emailView.setVisibility(View.VISIBLE);
                roleGroup.setVisibility(View.GONE);
                loginPanel.setVisibility(View.GONE);
            }
            else {
                emailView.setVisibility(View.GONE);
                loginPanel.setVisibility(View.VISIBLE);
                roleGroup.setVisibility(View.VISIBLE);
            }

            backButton.setOnClickListener(new MessageFormClickListener(this,2));
            sendButton.setOnClickListener(new MessageFormClickListener(this,3));

        } catch (Exception e) {
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import es.zalreto.xproject.activity.Activity_PremiumData;
import es.zalreto.xproject.model.User;

/**
 * Premium buttons of a user row in the admin list (UserList): kind 0 (change premium) and kind 1
 * (the premium badge) open the premium screen of that user, which reads the user by its uuid.
 */
public final class UserActionListener implements View.OnClickListener {
    public final UserList adapter;
    public final User user;
    public final int kind;

    public UserActionListener(UserList adapter, User user, int kind) {
        this.adapter = adapter;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (user == null) {
            return;
        }
        Context context = adapter.getContext();
        Intent intent = new Intent(context, Activity_PremiumData.class);
        intent.putExtra("USER", user.getUuid());
        context.startActivity(intent);
    }
}

// Stand-in for com.google.android.recaptcha.Recaptcha (recaptcha, not served here): a plain stand-in;
// no challenge is run and the token it hands out means nothing to any server.
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {
    private Recaptcha() {
    }

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        return Tasks.forResult(new RecaptchaTasksClient() {
            @Override
            public Task<String> executeTask(RecaptchaAction action) {
                return Tasks.forResult("local-recaptcha-token-" + action.getAction());
            }

            @Override
            public Task<String> executeTask(RecaptchaAction action, long timeout) {
                return executeTask(action);
            }
        });
    }
}

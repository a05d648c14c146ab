package unnamed;

import android.content.Intent;
import android.view.View;

import es.zalreto.xproject.activity.Activity_Beer;
import es.zalreto.xproject.activity.Activity_PremiumIntro;
import es.zalreto.xproject.activity.Activity_Ratings;

/**
 * Button listener picked by kind: 0 the delete button of an appreciation row of RecordsAdapter
 * (value is the row position), 1 the in-app purchase button of Activity_PremiumIntro's shop dialog
 * (value is the screen that opened the intro, passed on as CALLER_ACTIVITY).
 */
public final class AppreciationDeleteListener implements View.OnClickListener {
    public final int value;
    public final int kind;
    public final Object owner;

    public AppreciationDeleteListener(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((Activity_Ratings) ((RecordsAdapter) owner).owner).removeAppreciation(value);
                break;
            case 1: {
                Activity_PremiumIntro intro = (Activity_PremiumIntro) owner;
                Intent intent = new Intent(intro, Activity_Beer.class);
                intent.putExtra("CALLER_ACTIVITY", value);
                intro.startActivity(intent);
                intro.finish();
                break;
            }
            default:
                break;
        }
    }
}

package unnamed;

import android.view.View;
import android.widget.RatingBar;

import androidx.emoji2.widget.EmojiEditText;

import es.zalreto.xproject.activity.Activity_Ratings;
import es.zalreto.xproject.model.Appreciation;

import java.util.Calendar;

/**
 * The send button of the user's own appreciation row (RecordsAdapter on Activity_Ratings): the
 * typed message and the stars are put on the appreciation, dated now, and the screen stores it.
 */
public final class AppreciationUpdateListener implements View.OnClickListener {
    public final RecordsAdapter adapter;
    public final Appreciation appreciation;
    public final EmojiEditText input;
    public final RatingBar ratingBar;
    public final int position;
    public final int kind;

    public AppreciationUpdateListener(RecordsAdapter adapter, Appreciation appreciation, EmojiEditText input, RatingBar ratingBar, int position, int kind) {
        this.adapter = adapter;
        this.appreciation = appreciation;
        this.input = input;
        this.ratingBar = ratingBar;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        appreciation.setMessage(input.getText().toString());
        appreciation.setRating(ratingBar.getRating());
        appreciation.setDate(Calendar.getInstance().getTimeInMillis());
        ((Activity_Ratings) adapter.owner).insertAppreciation(position);
    }
}

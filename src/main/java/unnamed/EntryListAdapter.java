/*
 * RecyclerView adapter with two modes fixed by the constructor used: viewType 0 lists AltimetryBox
 * entries for a BaseActivity, and viewType 1 lists YoutubeVideoBox entries for a
 * WithDevicesBaseActivity. Every overridden method switches on viewType, and any value other than
 * 0 takes the video branch. In altimetry mode, rows for .xml files bind at once from a cached
 * ActivityStats through bindEntry, or else start a background parse on the activity's task queue.
 * The fields hold different things per mode, so code that reads one of them must first know which
 * mode built the adapter.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.objectbox.model.AltimetryBox;
import es.zalreto.xproject.objectbox.model.YoutubeVideoBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class EntryListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Mode 0: the BaseActivity, cast back when binding. Mode 1: the list given to the constructor,
     * not the copy kept in items.
     */
    public final Object host;
    /**
     * Mode 1: the activity. Mode 0: a ProfileFormatter.
     */
    public final Object context;
    /**
     * AltimetryBuilder that bindEntry uses to draw the profile preview; set only in mode 0 and
     * null in mode 1.
     */
    public Object presenter;
    /**
     * 0 selects altimetry rows and 1 selects video rows; it never changes after construction.
     */
    public final int viewType;
    /**
     * Mode 1: a fresh copy of the caller's list. Mode 0: the caller's own list, the same object as
     * altimetryEntries.
     */
    public final ArrayList items;
    /**
     * Mode 0: the entry list read by getItemCount, getItemId and onBindViewHolder. Mode 1: the
     * activity's Lifecycle, which no video branch reads as a list.
     */
    public Object altimetryEntries;
    public String label;

    /**
     * Video mode: the rows come from a copy, so later changes to the caller's list don't change
     * what this adapter shows.
     */
    public EntryListAdapter(WithDevicesBaseActivity context, List items) {
        int viewType = 1;
        this.viewType = viewType;
        this.items = new ArrayList(items);
        this.context = context;
        this.altimetryEntries = context.getLifecycle();
        this.host = items;
    }

    /**
     * Altimetry mode: items and altimetryEntries both point to the caller's list, so the adapter
     * always reads that list's current contents.
     */
    public EntryListAdapter(BaseActivity host, ArrayList altimetryEntries) {
        int viewType = 0;
        this.viewType = viewType;
        this.context = new ProfileFormatter();
        this.items = altimetryEntries;
        this.altimetryEntries = altimetryEntries;
        this.presenter = new AltimetryBuilder();
        this.host = host;
    }

    // Copies the altimetry file and its companion .gpx file to the routes folder (getExportPath)
    public static void copyAltimetryFiles(AltimetryBox box) {
        File file = box.getFile();
        FileManager fileManager = FileManager.getInstance();
        // The copy keeps the original file name and goes under getExportPath, which is joined to
        // the name with no separator added.
        File copy = new File(FileManager.getInstance().getExportPath() + file.getName());
        fileManager.copyFile(file, copy);
        // The .gpx name comes from FileNames.removeExtension of the file name plus ".gpx", and the
        // file is looked for in the same directory as the source.
        String gpxName = FileNames.removeExtension(file.getName()) + ".gpx";
        File gpxFile = new File(file.getParent() + File.separator + gpxName);
        FileManager gpxManager = FileManager.getInstance();
        File gpxCopy = new File(FileManager.getInstance().getExportPath() + gpxFile.getName());
        gpxManager.copyFile(gpxFile, gpxCopy);
        // exportFile receives only a bare name (the .gpx name with its extension replaced by
        // .xml), not a path.
        FileExporter.exportFile(FileNames.removeExtension(gpxFile.getName()) + ".xml");
    }

    /**
     * Fills an altimetry row from parsed stats; onBindViewHolder calls it directly when the entry
     * already has a cache.
     */
    public void bindEntry(AltimetryViewHolder holder, ActivityStats stats) {
        // Any failure, such as a view that stayed null because its lookup failed in
        // onCreateViewHolder, is only logged, and the row may be left partly filled.
        try {
            holder.separator.setVisibility(View.GONE);
            ((AltimetryBuilder) this.presenter).drawProfileImage(holder.preview, stats, false, 0.0F);
            // Flat entries show their own name next to the flat label; other entries show the
            // localized label of their GPX type instead.
            if (stats.flat) {
                holder.flatLabel.setVisibility(View.VISIBLE);
                holder.name.setText(stats.name);
            } else {
                holder.flatLabel.setVisibility(View.GONE);
                holder.name.setText(((BaseActivity) this.host).getText(stats.getGpxType().getLabelRes()));
            }
            // Empty or null comments hide the view, so a recycled row does not keep a previous
            // entry's comment.
            if (!TextUtils.isEmpty(stats.comment)) {
                holder.comment.setVisibility(View.VISIBLE);
                holder.comment.setText(stats.comment);
            } else {
                holder.comment.setVisibility(View.GONE);
            }
            holder.title.setText(stats.name);
            long distance = stats.distance;
            // Above 1000 m the distance is shown in km, e.g. 2500 becomes 2.5 and is then
            // formatted by NumberFormats.DISTANCE with " km" appended; 1000 or less prints whole
            // metres, e.g. "1000 m".
            if (distance > 1000L) {
                double km = stats.distance / 1000.0;
                holder.distance.setText(NumberFormats.DISTANCE.format(km) + " km");
            } else {
                holder.distance.setText(String.format("%d m", Long.valueOf(distance)));
            }
            // Elevation is always printed in whole metres, without switching to km.
            holder.altitude.setText(String.format("%d m", Long.valueOf(stats.elevation)));
        } catch (Throwable e) {
            Log.e("GpxFilter", "unable to parse entry" + e);
        }
    }

    /**
     * Each call returns a new ListFilter bound to this adapter; mode 0 passes 1 as the second
     * argument and any other mode passes 9.
     */
    @Override
    public final Filter getFilter() {
        switch(viewType) {
            case 0: {
                return new ListFilter(this, 1);
            }
            default: {
                return new ListFilter(this, 9);
            }
        }
    }

    /**
     * Counts the list that the current mode binds from; a null list gives 0 instead of throwing.
     */
    @Override
    public final int getItemCount() {
        switch(viewType) {
            case 0: {
                ArrayList entries = (ArrayList) this.altimetryEntries;
                if(entries == null) {
                    return 0;
                }
                return entries.size();
            }
            default: {
                ArrayList items = this.items;
                if(items == null) {
                    return 0;
                }
                return items.size();
            }
        }
    }

    /**
     * The id is the stored box's id field; a position outside the current list throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    @Override
    public final long getItemId(int position) {
        switch(this.viewType) {
            case 0: {
                return ((AltimetryBox) ((ArrayList) this.altimetryEntries).get(position)).id;
            }
            default: {
                return ((YoutubeVideoBox) this.items.get(position)).id;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch(this.viewType) {
            case 0: {
                AltimetryViewHolder holder = (AltimetryViewHolder) viewHolder;
                AltimetryBox item = (AltimetryBox) ((ArrayList) this.altimetryEntries).get(position);
                BaseActivity activity = (BaseActivity) this.host;
                try {
                    // Single-player entries show the preview and text views; multiplayer entries
                    // hide them and show only the multiplayer info and the link icon.
                    if (!item.isMultiplayer()) {
                        holder.preview.setVisibility(View.VISIBLE);
                        holder.linkIcon.setVisibility(View.GONE);
                        holder.multiplayerInfo.setVisibility(View.GONE);
                        holder.title.setVisibility(View.VISIBLE);
                        holder.distance.setVisibility(View.VISIBLE);
                        holder.altitude.setVisibility(View.VISIBLE);
                        holder.name.setVisibility(View.VISIBLE);
                        holder.flatLabel.setVisibility(View.VISIBLE);
                        holder.comment.setVisibility(View.VISIBLE);
                        DataFile file = item.getFile();
                        // Only names ending in .xml, in any letter case, get parsed stats; any
                        // other file just shows its name as the title.
                        if (file.getName().toLowerCase().endsWith(".xml")) {
                            ActivityStats cache = item.cache;
                            if (cache != null) {
                                bindEntry(holder, cache);
                            } else {
                                // Parse the file in the background and bind the result on the main thread
                                CompositeDisposable taskQueue = activity.taskQueue;
                                AltimetryParseCallable callable = new AltimetryParseCallable(this, file, position);
                                Observable source = Observable.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                                Disposable3 onSuccess = new Disposable3(19, this, holder);
                                // Parse errors are only logged, and the row keeps whatever it
                                // showed before.
                                Consumer onError = e -> Log.e("GpxFilter", "error loading altimetry " + e);
                                // The observer has no-op completion and subscribe hooks; adding it
                                // to the activity's CompositeDisposable means disposing that
                                // container cancels every pending parse and its callback.
                                LambdaObserver observer = new LambdaObserver(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                source.subscribe(observer);
                                taskQueue.add(observer);
                            }
                        } else {
                            holder.title.setText(file.getName());
                        }
                    } else {
                        holder.separator.setVisibility(View.GONE);
                        holder.multiplayerInfo.setVisibility(View.VISIBLE);
                        holder.title.setVisibility(View.GONE);
                        holder.distance.setVisibility(View.INVISIBLE);
                        holder.altitude.setVisibility(View.INVISIBLE);
                        holder.name.setVisibility(View.INVISIBLE);
                        holder.flatLabel.setVisibility(View.GONE);
                        holder.comment.setVisibility(View.INVISIBLE);
                        holder.preview.setVisibility(View.GONE);
                        holder.linkIcon.setVisibility(View.VISIBLE);
                        // The link icon's drawable follows the white-theme preference.
                        if(PreferencesHelper.getInstance().isWhiteTheme()) {
                            holder.linkIcon.setImageDrawable(activity.getDrawable(R.drawable.entry_list_adapter_image_drawable_399));
                        } else {
                            holder.linkIcon.setImageDrawable(activity.getDrawable(R.drawable.entry_list_adapter_image_drawable));
                        }
                    }
                    // Set in both branches, but skipped if an earlier step threw, because the
                    // catch jumps past it.
                    holder.root.setOnClickListener(new ActivityClickListener(6, this, item));
                } catch (Throwable e) {
                    Log.e("GpxFilter", "error loading altimetry " + e);
                }
                return;
            }
            default: {
                VideoViewHolder holder = (VideoViewHolder) viewHolder;
                YoutubeVideoBox item = (YoutubeVideoBox) this.items.get(position);
                // The video id is stored on the holder even when no player exists yet; only an
                // existing player is cued, starting at 0 seconds.
                String videoId = holder.videoId = item.getVideoId();
                YouTubePlayer player = holder.player;
                if (player != null) {
                    player.cueVideo(videoId, 0.0F);
                }
                String title = item.title;
                holder.titleView.setText(title);
                // Both icons are hidden at the start of every bind, so a recycled holder that last
                // showed a non-standard video does not keep its icons for a standard one.
                ImageView editIcon = (ImageView) holder.itemView.findViewById(R.id.editIcon);
                editIcon.setVisibility(View.GONE);
                ImageView deleteIcon = (ImageView) holder.itemView.findViewById(R.id.deleteIcon);
                deleteIcon.setVisibility(View.GONE);
                // Non-standard videos get a delete action keyed by position and an edit action
                // that receives the item and the holder.
                if (!item.isStandard()) {
                    deleteIcon.setVisibility(View.VISIBLE);
                    deleteIcon.setOnClickListener(new PositionClickListener(position, 2, this));
                    editIcon.setVisibility(View.VISIBLE);
                    editIcon.setOnClickListener(new ItemClickListener(this, item, holder, 8));
                    deleteIcon.setVisibility(View.VISIBLE);
                }
                // Each icon's word (its button_word frame) hides and shows with it.
                ButtonWords.followButtons(editIcon, deleteIcon);
                return;
            }
        }
    }

    /**
     * Mode 0 inflates the altimetry row and looks up each view once into the holder. If a lookup
     * fails, it is logged and the holder is still returned, with the fields after the failure left
     * unset.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        switch(this.viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_list_adapter_item, parent, false);
                AltimetryViewHolder holder = new AltimetryViewHolder(view);
                try {
                    holder.root = view;
                    holder.multiplayerInfo = (TextView) view.findViewById(R.id.multiplayerInfo);
                    holder.title = (TextView) view.findViewById(R.id.view_3f6);
                    holder.distance = (TextView) view.findViewById(R.id.metricLabel27);
                    holder.altitude = (TextView) view.findViewById(R.id.lapText);
                    holder.name = (TextView) view.findViewById(R.id.timer);
                    holder.flatLabel = (TextView) view.findViewById(R.id.flatLabel);
                    holder.comment = (TextView) view.findViewById(R.id.view1);
                    holder.preview = (ImageView) view.findViewById(R.id.preview);
                    holder.linkIcon = (ImageView) view.findViewById(R.id.linkIcon);
                    holder.separator = view.findViewById(R.id.separator);
                } catch (Exception e) {
                    ErrorLogger.log(e, "Error GpxAdapterViewHolder ", "GpxFilter");
                }
                return holder;
            }
            default: {
                // Video rows get a VideoViewHolder that is also given this adapter.
                return new VideoViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_list_adapter_item_163, parent, false));
            }
        }
    }

    /**
     * Altimetry mode ignores detach events; video mode uses the RecyclerView default.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch(this.viewType) {
            case 0: {
                return;
            }
            default: {
                super.onViewDetachedFromWindow(holder);
            }
        }
    }
}

/*
 * Lists the ways to buy a song, one row per SongItem showing the mobile operator's name, the price
 * in Ks and the song code. Items are added one at a time through addSongBuyList, which skips
 * duplicates and leaves redrawing to the caller. Each bind turns the item's operator id into a
 * display name by querying the operator table through the content resolver.
 */
package com.rentera.monetune.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentera.monetune.R;
import com.rentera.monetune.data.database.DataContents;
import com.rentera.monetune.data.vos.SongItem;

import java.util.ArrayList;
import java.util.List;

public class SongBuyRvAdapter extends RecyclerView.Adapter<SongBuyRvAdapter.SongBuyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<SongItem> songItemList;
    boolean isSaved = false;

    public SongBuyRvAdapter(Context context) {
        this.context = context;
        songItemList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public SongBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_song_buy, parent, false);
        return new SongBuyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongBuyViewHolder holder, int position) {
        SongItem songItem = songItemList.get(position);
        holder.tvOperator.setText(getOperatorName(songItem.getOperatorid()));
        // Example: a price of 500 is shown as "500 Ks".
        holder.tvSongAmount.setText(songItem.getPrice() + " Ks");
        holder.tvSongCode.setText(songItem.getSongcode());
    }

    /**
     * Returns null when no operator row has that _id, so the text view then receives null.
     */
    private String getOperatorName(String operatorid) {
        String operatorName = null;
        Cursor operatorCursor = context.getContentResolver().query(DataContents.TABLE_MOBILE_OPERATOR.getUri(), null, "_id = ?", new String[]{operatorid}, null);
        try {
            if (operatorCursor != null && operatorCursor.getCount() > 0 && operatorCursor.moveToFirst()) {
                operatorName = operatorCursor.getString(operatorCursor.getColumnIndex("operatorname"));
            }
        } finally {
            // Closing in finally releases the cursor even when reading the column throws.
            operatorCursor.close();
        }
        return operatorName;
    }

    /**
     * Duplicates are judged by SongItem's equals. Nothing is notified here, so items added after
     * the list is on screen appear only once the RecyclerView is told of the change elsewhere.
     */
    public void addSongBuyList(SongItem songItem) {
        if (!songItemList.contains(songItem)) {
            songItemList.add(songItem);
        }
    }

    @Override
    public int getItemCount() {
        return songItemList.size();
    }

    public class SongBuyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_operator)
        TextView tvOperator;
        @BindView(R.id.tv_song_amount)
        TextView tvSongAmount;
        @BindView(R.id.tv_song_code)
        TextView tvSongCode;

        public SongBuyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
